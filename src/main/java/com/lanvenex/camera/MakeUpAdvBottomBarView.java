package com.lanvenex.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import unnamed.CrazyCrossDataManager;
import unnamed.CrazyCrossLook;
import unnamed.DecorateInfo;
import unnamed.DisplayUtil;
import unnamed.ImageWorker;
import unnamed.MakeUpItem;
import unnamed.MakeUpLayer;
import unnamed.MakeUpType;
import unnamed.MakeupPatch;
import unnamed.MakeupTemplate;

/**
 * The advanced editor's bottom bar. Its tabs are the whole looks, each part of the face and the
 * stickers; the row above them holds the tab's items: "none", then the looks (the locked and
 * not yet downloaded ones marked, a tap fetches them), or the part as each look draws it, its
 * templates and its colours (a long press previews a colour), or the stickers. The editor hears
 * every choice through the listeners.
 */
public class MakeUpAdvBottomBarView extends LinearLayout {

    public interface DownloadInfoListener {
        void onNeedUpdate();

        void onNeedRate(CrazyCrossLook look);

        void onNoNetwork(CrazyCrossLook look);

        void onDownloadFailed(CrazyCrossLook look);
    }

    public interface Listener {
        /** item: a MakeUpItem when isGlobal, else the MakeUpLayer of one part. */
        void onLookSelected(Object item, boolean isGlobal, boolean customized);

        void onDecorateSelected(Object decorateInfo, MakeUpType type);

        void onMakeUpTypeSelected(MakeUpType type, boolean customized, boolean isGlobal);

        void onAdjustTypeSelected(MakeUpType type);

        void onPendingLayerAdded(Object layer);

        void onPendingLayerRemoved(Object layer);

        void onTemplateSelected(Object template, int index);

        void onTemplateApplied(Object template, int index);

        void onPatchSelected(Object patch, boolean global, int index);
    }

    public interface WuListener {
        void onMakeUpCleared(MakeUpType type, boolean isGlobal);

        void onDecorateCleared(MakeUpType type);

        void onPendingLayersCleared();
    }

    public interface SeekBarListener {
        void onHide();

        void onShow(MakeUpType type, boolean global, boolean customized);
    }

    public interface DownloadButtonListener {
        void onDownloadClicked();

        void onManageClicked();
    }

    private static final MakeUpType[] TABS = {MakeUpType.NONE, MakeUpType.EYEBROW, MakeUpType.EYE_LINE, MakeUpType.EYE_SHADOW,
            MakeUpType.EYELASH, MakeUpType.LIPSTICK, MakeUpType.BLUSH, MakeUpType.DECORATION};
    private static final int[] TAB_NAMES = {R.string.tab_looks, R.string.tab_eyebrow, R.string.tab_eye_line, R.string.tab_eye_shadow,
            R.string.tab_eyelash, R.string.tab_lipstick, R.string.tab_blush, R.string.tab_stickers};

    private final LinearLayout items;
    private final LinearLayout tabs;
    private ImageWorker imageWorker;
    private DownloadInfoListener downloadInfoListener;
    private Listener listener;
    private WuListener wuListener;
    private SeekBarListener seekBarListener;
    private DownloadButtonListener downloadButtonListener;
    private MakeUpType tab = MakeUpType.NONE;
    /** The name of the chosen whole look, or null. */
    private String selectedLook;
    private ArrayList<DecorateInfo> selectedDecorations = new ArrayList<DecorateInfo>();
    private final ArrayList<String> previews = new ArrayList<String>();
    private int selectedTemplate = -1;
    private boolean patchApplied;
    private boolean downloadsRead;

    public MakeUpAdvBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.makeupbottombg));
        items = addRow();
        tabs = addRow();
        for (int i = 0; i < TABS.length; i++) {
            final MakeUpType type = TABS[i];
            MMakeupBottomBarAdvItemView tabView = new MMakeupBottomBarAdvItemView(context);
            tabView.setResourceID(TAB_NAMES[i], R.color.unselected_bg, R.drawable.ic_makeup_tab);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(type);
                }
            });
            tabs.addView(tabView);
        }
        tabs.getChildAt(0).setSelected(true);
        showLooks();
    }

    private LinearLayout addRow() {
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        scroll.addView(row);
        addView(scroll);
        return row;
    }

    public void setImageWorker(ImageWorker imageWorker) {
        this.imageWorker = imageWorker;
    }

    public void setDownloadInfoListener(DownloadInfoListener listener) {
        downloadInfoListener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setWuListener(WuListener listener) {
        wuListener = listener;
    }

    public void setSeekBarListen(SeekBarListener listener) {
        seekBarListener = listener;
    }

    public void setDownLoadButtonListener(DownloadButtonListener listener) {
        downloadButtonListener = listener;
    }

    private void showTab(MakeUpType type) {
        clearPreviews();
        tab = type;
        for (int i = 0; i < TABS.length; i++) {
            tabs.getChildAt(i).setSelected(TABS[i] == type);
        }
        if (type == MakeUpType.NONE) {
            listener.onMakeUpTypeSelected(type, false, true);
            showLooks();
            if (selectedLook != null) {
                seekBarListener.onShow(type, true, false);
            } else {
                seekBarListener.onHide();
            }
        } else {
            listener.onMakeUpTypeSelected(type, false, false);
            if (type == MakeUpType.DECORATION) {
                showDecorations();
            } else {
                showPart(type);
            }
        }
    }

    private MMakeUpAdvItemView addTile(String text, Object tag, boolean selected, OnClickListener click) {
        MMakeUpAdvItemView tile = new MMakeUpAdvItemView(getContext());
        tile.setIconAndTitle(null, text);
        tile.setTag(tag);
        tile.setSelectWithTepyIsOneKey(selected, true);
        tile.showOrHiddenDownloadFlag(false);
        tile.showOrHiddenNewFlag(false);
        tile.showOrHiddenFiveFlag(false);
        tile.showOrHiddenUpdateFlag(false);
        tile.showOrHiddenProgressBar(false);
        tile.setOnClickListener(click);
        items.addView(tile);
        return tile;
    }

    /** Marks the tile with this tag as the chosen one. */
    private void mark(Object tag) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof MMakeUpAdvItemView) {
                ((MMakeUpAdvItemView) child).setSelectWithTepyIsOneKey(tag != null && tag.equals(child.getTag()), true);
            } else {
                ((MMakeUpAdvColorItemView) child).setSelectWithTepy(tag != null && tag.equals(child.getTag()));
            }
        }
    }

    private static String displayName(MakeUpItem item) {
        return DisplayUtil.isTraditionalChinese() ? item.nameTw : DisplayUtil.isChinese() ? item.nameCn : item.nameEn;
    }

    /** The built-in looks, then the custom ones (downloaded or not), then the manager. */
    private void showLooks() {
        items.removeAllViews();
        final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        addTile(getResources().getString(R.string.wu), "", selectedLook == null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLook = null;
                mark("");
                wuListener.onMakeUpCleared(MakeUpType.NONE, true);
            }
        });
        for (MakeUpItem item : manager.getLooks(getContext())) {
            addLookTile(item, false);
        }
        for (final CrazyCrossLook look : manager.getCustomLooks()) {
            MakeUpItem item = manager.isLookDownloaded(look) ? manager.loadLook(look) : null;
            if (item != null) {
                addLookTile(item, true);
                continue;
            }
            MMakeUpAdvItemView tile = addTile(look.getNameEn(), look.getName(), false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDownload(look);
                }
            });
            boolean offered = manager.isLookOffered(look);
            tile.showOrHiddenDownloadFlag(offered);
            tile.showOrHiddenFiveFlag(!offered && "rate".equals(look.getLock()));
            tile.showOrHiddenUpdateFlag(!offered && "update".equals(look.getLock()));
        }
        addTile(getResources().getString(R.string.material_manage), "manage", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButtonListener.onManageClicked();
            }
        });
        downloadsRead = true;
    }

    private void addLookTile(final MakeUpItem item, final boolean customized) {
        addTile(displayName(item), item.name, item.name.equals(selectedLook), new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLook = item.name;
                mark(item.name);
                listener.onLookSelected(item, true, customized);
            }
        });
    }

    /** Fetches a custom look and chooses it, unless it is locked or the device is offline. */
    private void requestDownload(final CrazyCrossLook look) {
        final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        downloadButtonListener.onDownloadClicked();
        if (!manager.isLookOffered(look)) {
            if ("update".equals(look.getLock())) {
                downloadInfoListener.onNeedUpdate();
            } else {
                downloadInfoListener.onNeedRate(look);
            }
            return;
        }
        if (!DisplayUtil.isNetworkAvailable(getContext())) {
            downloadInfoListener.onNoNetwork(look);
            return;
        }
        final MMakeUpAdvItemView tile = (MMakeUpAdvItemView) items.findViewWithTag(look.getName());
        if (tile != null) {
            tile.showOrHiddenProgressBar(true);
            tile.setProgressBarProgress(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = manager.downloadLook(look);
                post(new Runnable() {
                    @Override
                    public void run() {
                        MakeUpItem item = done ? manager.loadLook(look) : null;
                        if (item == null) {
                            if (tile != null) {
                                tile.showOrHiddenProgressBar(false);
                            }
                            downloadInfoListener.onDownloadFailed(look);
                            return;
                        }
                        selectedLook = item.name;
                        if (tab == MakeUpType.NONE) {
                            showLooks();
                        }
                        listener.onLookSelected(item, true, true);
                    }
                });
            }
        }).start();
    }

    /** "None", the part as each look draws it, the part's templates, then its colours. */
    private void showPart(final MakeUpType type) {
        items.removeAllViews();
        selectedTemplate = -1;
        patchApplied = false;
        final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        addTile(getResources().getString(R.string.wu), "", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mark("");
                clearPreviews();
                wuListener.onMakeUpCleared(type, false);
            }
        });
        ArrayList<MakeUpItem> looks = new ArrayList<MakeUpItem>(manager.getLooks(getContext()));
        for (CrazyCrossLook look : manager.getDownloadedLooks()) {
            MakeUpItem item = manager.loadLook(look);
            if (item != null) {
                looks.add(item);
            }
        }
        for (MakeUpItem item : looks) {
            for (final MakeUpLayer layer : item.layers) {
                if (layer.type == type) {
                    final String tag = "look:" + item.name;
                    addTile(displayName(item), tag, false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mark(tag);
                            clearPreviews();
                            listener.onLookSelected(new MakeUpLayer(layer), false, false);
                        }
                    });
                }
            }
        }
        final List<MakeupTemplate> templates = templates(type);
        for (int i = 0; i < templates.size(); i++) {
            final int index = i;
            MMakeUpAdvItemView tile = addTile(templates.get(i).name, "template:" + i, false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(v.getTag());
                    clearPreviews();
                    if (selectedTemplate == index) {
                        listener.onTemplateApplied(templates.get(index), index);
                    } else {
                        selectedTemplate = index;
                        patchApplied = false;
                        listener.onTemplateSelected(templates.get(index), index);
                    }
                }
            });
            if (imageWorker != null) {
                imageWorker.loadImage(templates.get(i).path, tile.getImgview());
            }
        }
        int index = 0;
        for (final Map.Entry<String, Integer> color : new TreeMap<String, Integer>(manager.getColorMap()).entrySet()) {
            final int patchIndex = index++;
            MMakeUpAdvColorItemView swatch = new MMakeUpAdvColorItemView(getContext());
            swatch.setColorIcon(color.getValue());
            swatch.setSelectWithTepy(false);
            swatch.setTag("color:" + color.getKey());
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(v.getTag());
                    clearPreviews();
                    MakeupTemplate template = templates.isEmpty() ? null : templates.get(Math.max(selectedTemplate, 0));
                    MakeupPatch patch = new MakeupPatch();
                    patch.name = color.getKey();
                    patch.templateName = template != null ? template.name : "";
                    patch.path = template != null ? template.path : partPath(type);
                    patch.color = color.getValue();
                    patch.strength = 0.7f;
                    boolean global = template != null && !patchApplied;
                    patchApplied = true;
                    listener.onPatchSelected(patch, global, patchIndex);
                }
            });
            swatch.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    togglePreview(type, color.getKey(), color.getValue());
                    return true;
                }
            });
            items.addView(swatch);
        }
    }

    private static List<MakeupTemplate> templates(MakeUpType type) {
        CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        switch (type) {
            case EYEBROW:
                return manager.getEyebrowTemplates();
            case EYE_LINE:
                return manager.getEyeLineTemplates();
            case EYE_SHADOW:
                return manager.getEyeShadowTemplates();
            case EYELASH:
                return manager.getEyelashTemplates();
            default:
                return new ArrayList<MakeupTemplate>();
        }
    }

    private static String partPath(MakeUpType type) {
        return CrazyCrossDataManager.getInstance().getConfigRoot() + "parts/" + type.name().toLowerCase() + ".png";
    }

    /** A long press lays the colour over the part as a preview, or takes its preview away. */
    private void togglePreview(MakeUpType type, String colorName, int color) {
        MakeUpLayer layer = new MakeUpLayer();
        layer.type = type;
        layer.name = "preview_" + colorName;
        layer.color = color;
        layer.paths.add(partPath(type));
        layer.strengths.add(0.5f);
        if (!previews.remove(layer.name)) {
            previews.add(layer.name);
            listener.onPendingLayerAdded(layer);
        } else if (previews.isEmpty()) {
            wuListener.onPendingLayersCleared();
        } else {
            listener.onPendingLayerRemoved(layer);
        }
    }

    private void clearPreviews() {
        if (!previews.isEmpty()) {
            previews.clear();
            wuListener.onPendingLayersCleared();
        }
    }

    /** "None", the stickers, then the button that lets the stickers be moved. */
    private void showDecorations() {
        items.removeAllViews();
        seekBarListener.onHide();
        addTile(getResources().getString(R.string.wu), "", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mark("");
                wuListener.onDecorateCleared(MakeUpType.DECORATION);
            }
        });
        for (final DecorateInfo decoration : CrazyCrossDataManager.getInstance().getDecorations()) {
            MMakeUpAdvItemView tile = addTile(decoration.stickers.get(0).name, decoration.id, false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDecorateSelected(decoration, MakeUpType.DECORATION);
                }
            });
            if (imageWorker != null) {
                imageWorker.loadImage(decoration.stickers.get(0).path, tile.getImgview());
            }
        }
        addTile(getResources().getString(R.string.adjust_stickers), null, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdjustTypeSelected(MakeUpType.DECORATION);
            }
        });
        handleSelectedDecorateInfo(selectedDecorations);
    }

    /** Marks the stickers that are on the face. */
    public void handleSelectedDecorateInfo(ArrayList<DecorateInfo> decorations) {
        selectedDecorations = new ArrayList<DecorateInfo>(decorations);
        if (tab != MakeUpType.DECORATION) {
            return;
        }
        for (int i = 0; i < items.getChildCount(); i++) {
            boolean on = false;
            for (DecorateInfo decoration : decorations) {
                on |= Integer.valueOf(decoration.id).equals(items.getChildAt(i).getTag());
            }
            ((MMakeUpAdvItemView) items.getChildAt(i)).setSelectWithTepyIsOneKey(on, true);
        }
    }

    /** Shows the looks again; pick: a random built-in look is chosen, and told when notify. */
    public void showRandomOnkey(boolean pick, boolean notify) {
        if (tab == MakeUpType.NONE) {
            showLooks();
        }
        List<MakeUpItem> looks = CrazyCrossDataManager.getInstance().getLooks(getContext());
        if (pick && !looks.isEmpty()) {
            MakeUpItem item = looks.get(new Random().nextInt(looks.size()));
            selectedLook = item.name;
            mark(item.name);
            if (notify) {
                listener.onLookSelected(item, true, false);
            }
        }
    }

    /** Marks the look the editor applied itself. */
    public void setSelectedLookByInfo(MakeUpItem item) {
        selectedLook = item.name;
        mark(item.name);
    }

    /** Fetches the catalogue look with this id, then chooses it. */
    public void setSelectedLookByItemId(String id) {
        for (CrazyCrossLook look : CrazyCrossDataManager.getInstance().getCustomLooks()) {
            if (String.valueOf(look.getId()).equals(id)) {
                requestDownload(look);
            }
        }
    }

    /** Whether the bar has read which looks are downloaded. */
    public boolean isHadGetDownloadHasResult() {
        return downloadsRead;
    }

    /** The look's state changed (fetched again, or its lock opened): read it again. */
    public void resetDownloadOneKeyView(CrazyCrossLook look) {
        CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();
        if (!manager.isLookDownloaded(look)) {
            requestDownload(look);
            return;
        }
        manager.clear();
        if (tab == MakeUpType.NONE) {
            showLooks();
        }
    }
}
