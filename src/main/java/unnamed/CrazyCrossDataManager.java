package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.brinedor.ad.ApplicationState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedor.sketch.info.TTieZhiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The looks data. GroupsInfo.json lists the groups of looks: the built-in ones, shipped with the
 * app, and the custom ones, offered for download. A look is downloaded when its folder,
 * makeupconfig/[category/]name/, holds its look.json. colors.json names the colours and
 * templates.json the shapes the parts can be drawn with. The data is read from the app's copy of
 * the "makeupres" assets, made when it is first needed.
 */
public class CrazyCrossDataManager {

    private static final String ASSET_DIR = "makeupres";
    private static final String GROUPS_FILE = "GroupsInfo.json";

    /** The system property that names the materials service the looks are downloaded from, ending in "/". */
    public static final String MATERIALS_END_POINT_PROPERTY = "lanvenex.materials.endpoint";
    public static final String MATERIALS_END_POINT = "http://localhost:8081/";

    private static CrazyCrossDataManager instance;

    private Context context;
    private ArrayList<CrazyCrossGroup> groups;
    private HashMap<String, Integer> colorMap;
    private JSONObject templates;
    private final HashMap<Integer, MakeUpItem> loadedLooks = new HashMap<Integer, MakeUpItem>();

    public static synchronized CrazyCrossDataManager getInstance() {
        if (instance == null) {
            instance = new CrazyCrossDataManager();
        }
        return instance;
    }

    private Context context() {
        return ApplicationState.getmContext() != null ? ApplicationState.getmContext() : context;
    }

    /** The folder the data is read from, ending in "/". */
    public String getConfigRoot() {
        Context context = context();
        File root = new File(context.getFilesDir(), ASSET_DIR);
        if (!new File(root, GROUPS_FILE).exists()) {
            AssetCopier.copyAssets(context.getAssets(), ASSET_DIR, context.getFilesDir().toString());
        }
        return root.getPath() + "/";
    }

    public boolean isFileExists(String name) {
        return new File(getConfigRoot(), name).exists();
    }

    /** Every group of the catalogue. */
    public ArrayList<CrazyCrossGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<CrazyCrossGroup>();
            try {
                JSONArray list = readJson(GROUPS_FILE).getJSONArray("groups");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject json = list.getJSONObject(i);
                    CrazyCrossGroup group = new CrazyCrossGroup(json.getInt("id"), json.getString("name"), json.optBoolean("custom"));
                    JSONArray looks = json.getJSONArray("looks");
                    for (int j = 0; j < looks.length(); j++) {
                        JSONObject look = looks.getJSONObject(j);
                        CrazyCrossLook entry = new CrazyCrossLook(look.getInt("id"), look.getString("name"), look.optString("nameEn"),
                                look.optString("nameCn"), look.optString("nameTw"), look.optString("category"));
                        entry.lock = look.optString("lock");
                        group.getLooks().add(entry);
                    }
                    groups.add(group);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return groups;
    }

    public ArrayList<CrazyCrossGroup> getCrazyCrossGroups() {
        return getGroups();
    }

    /** The looks the custom groups offer, downloaded or not. */
    public ArrayList<CrazyCrossLook> getCustomLooks() {
        ArrayList<CrazyCrossLook> looks = new ArrayList<CrazyCrossLook>();
        for (CrazyCrossGroup group : getGroups()) {
            if (group.custom) {
                looks.addAll(group.getLooks());
            }
        }
        return looks;
    }

    /** The looks of the custom groups that are downloaded. */
    public ArrayList<CrazyCrossLook> getDownloadedLooks() {
        ArrayList<CrazyCrossLook> looks = new ArrayList<CrazyCrossLook>();
        for (CrazyCrossLook look : getCustomLooks()) {
            if (isLookDownloaded(look)) {
                looks.add(look);
            }
        }
        return looks;
    }

    /** Whether the look may be downloaded: it has no lock, or its "rate" lock was opened. */
    public boolean isLookOffered(CrazyCrossLook look) {
        return look.getLock().length() == 0 || ("rate".equals(look.getLock()) && UsageCounter.hasRated());
    }

    public boolean isLookDownloaded(CrazyCrossLook look) {
        return new File(lookFolder(look), "look.json").exists();
    }

    private String lookFolder(CrazyCrossLook look) {
        String folder = getConfigRoot() + "makeupconfig/";
        if (look.getCategory() != null && look.getCategory().length() > 0) {
            folder += look.getCategory() + "/";
        }
        return folder + look.getName() + "/";
    }

    /**
     * Fetches the look's look.json from the materials service into the look's folder, so that the
     * look is downloaded; false when the service does not give it.
     */
    public boolean downloadLook(CrazyCrossLook look) {
        File target = new File(lookFolder(look), "look.json");
        File partial = new File(target.getPath() + ".part");
        try {
            String path = target.getPath().substring(getConfigRoot().length());
            URL url = new URL(System.getProperty(MATERIALS_END_POINT_PROPERTY, MATERIALS_END_POINT) + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            target.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            loadedLooks.remove(look.getId());
            return partial.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The stickers of decorations.json, each one a decoration of its own. */
    public ArrayList<DecorateInfo> getDecorations() {
        ArrayList<DecorateInfo> result = new ArrayList<DecorateInfo>();
        try {
            JSONArray list = readJson("decorations.json").getJSONArray("decorations");
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                TTieZhiInfo sticker = new TTieZhiInfo();
                sticker.id = json.getInt("id");
                sticker.type = MakeUpType.DECORATION.getValue();
                sticker.name = json.getString("name");
                sticker.path = getConfigRoot() + json.getString("path");
                sticker.anchor = json.getString("anchor");
                sticker.width = (float) json.getDouble("width");
                DecorateInfo decoration = new DecorateInfo();
                decoration.id = sticker.id;
                decoration.type = sticker.type;
                decoration.stickers.add(sticker);
                result.add(decoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The look as its files describe it, or null when they cannot be read. */
    public MakeUpItem loadLook(CrazyCrossLook look) {
        MakeUpItem item = loadedLooks.get(look.getId());
        if (item != null) {
            return item;
        }
        try {
            JSONObject json = readJson(new File(lookFolder(look), "look.json"));
            item = new MakeUpItem();
            item.name = look.getName();
            item.nameEn = look.getNameEn();
            item.nameCn = look.nameCn;
            item.nameTw = look.getNameTw();
            item.strength = (float) json.getDouble("strength");
            item.soften = (float) json.optDouble("soften", 0);
            item.makeUpStrength = item.strength;
            item.baseStrength = item.soften;
            item.slimFace = (float) json.optDouble("slimFace", 0);
            item.bigEye = (float) json.optDouble("bigEye", 0);
            item.whiteTeeth = (float) json.optDouble("whiteTeeth", 0);
            JSONArray layers = json.getJSONArray("layers");
            for (int i = 0; i < layers.length(); i++) {
                JSONObject layerJson = layers.getJSONObject(i);
                MakeUpLayer layer = new MakeUpLayer();
                layer.type = MakeUpType.valueOf(layerJson.getString("type"));
                layer.name = layerJson.getString("name");
                layer.templateName = layerJson.optString("templateName");
                layer.color = color(layerJson.getString("color"));
                JSONArray paths = layerJson.getJSONArray("paths");
                JSONArray strengths = layerJson.getJSONArray("strengths");
                for (int j = 0; j < paths.length(); j++) {
                    layer.paths.add(getConfigRoot() + paths.getString(j));
                    layer.strengths.add((float) strengths.getDouble(j));
                }
                item.layers.add(layer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        loadedLooks.put(look.getId(), item);
        return item;
    }

    /** The downloaded looks of the built-in groups. */
    public List<MakeUpItem> getLooks(Context context) {
        ArrayList<MakeUpItem> looks = new ArrayList<MakeUpItem>();
        for (MakeUpGroup group : getGroups(context)) {
            looks.addAll(group.items);
        }
        return looks;
    }

    /** The built-in groups, with their downloaded looks. */
    public ArrayList<MakeUpGroup> getGroups(Context context) {
        this.context = context.getApplicationContext();
        return makeUpGroups(false);
    }

    /** The custom groups that have downloaded looks. */
    public ArrayList<MakeUpGroup> getCustomGroups() {
        return makeUpGroups(true);
    }

    private ArrayList<MakeUpGroup> makeUpGroups(boolean custom) {
        ArrayList<MakeUpGroup> result = new ArrayList<MakeUpGroup>();
        for (CrazyCrossGroup group : getGroups()) {
            if (group.custom == custom) {
                MakeUpGroup makeUpGroup = toMakeUpGroup(group);
                if (!makeUpGroup.items.isEmpty()) {
                    result.add(makeUpGroup);
                }
            }
        }
        return result;
    }

    private MakeUpGroup toMakeUpGroup(CrazyCrossGroup group) {
        MakeUpGroup makeUpGroup = new MakeUpGroup();
        makeUpGroup.id = group.id;
        makeUpGroup.name = group.name;
        for (CrazyCrossLook look : group.getLooks()) {
            MakeUpItem item = isLookDownloaded(look) ? loadLook(look) : null;
            if (item != null) {
                makeUpGroup.items.add(item);
            }
        }
        return makeUpGroup;
    }

    /** The downloaded looks of the group with this name, or null when there is none. */
    public ArrayList<MakeUpItem> getItems(String groupName) {
        for (CrazyCrossGroup group : getGroups()) {
            if (group.name.equalsIgnoreCase(groupName)) {
                return toMakeUpGroup(group).items;
            }
        }
        return null;
    }

    public ArrayList<MakeUpItem> getCustomItems(String groupName) {
        for (MakeUpGroup group : getCustomGroups()) {
            if (group.name.equalsIgnoreCase(groupName)) {
                return group.items;
            }
        }
        return null;
    }

    public MakeUpGroup getGroupById(int id) {
        for (CrazyCrossGroup group : getGroups()) {
            if (group.id == id) {
                return toMakeUpGroup(group);
            }
        }
        return null;
    }

    /** The named colours of the looks. */
    public HashMap<String, Integer> getColorMap() {
        if (colorMap == null) {
            colorMap = new HashMap<String, Integer>();
            try {
                JSONObject json = readJson("colors.json");
                for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                    String name = names.next();
                    colorMap.put(name, Color.parseColor(json.getString(name)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return colorMap;
    }

    /** A colour of colors.json by name, or a "#rrggbb" colour. */
    private int color(String name) {
        Integer named = getColorMap().get(name);
        return named != null ? named : Color.parseColor(name);
    }

    public List<MakeupTemplate> getEyebrowTemplates() {
        return templates(MakeUpType.EYEBROW);
    }

    public List<MakeupTemplate> getEyeLineTemplates() {
        return templates(MakeUpType.EYE_LINE);
    }

    public List<MakeupTemplate> getEyeShadowTemplates() {
        return templates(MakeUpType.EYE_SHADOW);
    }

    public List<MakeupTemplate> getEyelashTemplates() {
        return templates(MakeUpType.EYELASH);
    }

    private List<MakeupTemplate> templates(MakeUpType type) {
        ArrayList<MakeupTemplate> result = new ArrayList<MakeupTemplate>();
        try {
            if (templates == null) {
                templates = readJson("templates.json");
            }
            JSONArray list = templates.getJSONArray(type.name());
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                MakeupTemplate template = new MakeupTemplate();
                template.name = json.getString("name");
                template.path = getConfigRoot() + json.getString("path");
                template.color = color(json.getString("color"));
                template.strength = (float) json.getDouble("strength");
                result.add(template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Makes the layer a part of this type drawn with the template alone; index is the template's place in its list. */
    public void applyTemplate(MakeUpLayer layer, MakeupTemplate template, MakeUpType type, int index) {
        layer.type = type;
        layer.name = template.name;
        layer.templateName = template.name;
        layer.color = template.color;
        layer.paths.clear();
        layer.paths.add(template.path);
        layer.strengths.clear();
        layer.strengths.add(template.strength);
    }

    /** Lays a patch over the layer's template: its colour is now the layer's. */
    public void applyPatch(MakeUpLayer layer, MakeupPatch patch, MakeUpType type) {
        layer.paths.add(patch.path);
        layer.strengths.add(patch.strength);
        layer.color = patch.color;
    }

    /** Puts this patch in place of the layer's last one. */
    public void replacePatch(MakeUpLayer layer, MakeupPatch patch, MakeUpType type) {
        if (layer.paths.size() > 1) {
            layer.paths.remove(layer.paths.size() - 1);
            layer.strengths.remove(layer.strengths.size() - 1);
        }
        applyPatch(layer, patch, type);
    }

    /** Forgets what was read, so the next call reads the files again. */
    public void clear() {
        groups = null;
        colorMap = null;
        templates = null;
        loadedLooks.clear();
    }

    public void release() {
        clear();
    }

    private JSONObject readJson(String name) throws IOException, JSONException {
        return readJson(new File(getConfigRoot(), name));
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        InputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) file.length()];
        int read = 0;
        while (read < data.length) {
            read += in.read(data, read, data.length - read);
        }
        in.close();
        return new JSONObject(new String(data, "UTF-8"));
    }
}
