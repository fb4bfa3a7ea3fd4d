package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrazyCrossDataManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CrazyCrossDataManager manager = CrazyCrossDataManager.getInstance();

    @Before
    public void freshData() {
        manager.clear();
    }

    @Test
    public void theShippedGroupsListTheirLooksWithLipsBlushBrowsAndEyes() {
        ArrayList<MakeUpGroup> groups = manager.getGroups(context);
        assertEquals(Arrays.asList("daily", "party"), Arrays.asList(groups.get(0).name, groups.get(1).name));
        assertEquals(Arrays.asList("natural", "office", "date"), names(manager.getItems("daily")));
        assertEquals(5, manager.getLooks(context).size());

        MakeUpItem natural = manager.getItems("daily").get(0);
        assertEquals("Natural", natural.nameEn);
        assertEquals(0.7f, natural.makeUpStrength, 0.001f);
        assertEquals(MakeUpType.LIPSTICK, natural.layers.get(0).type);
        assertEquals((int) manager.getColorMap().get("nude"), natural.layers.get(0).color);
        assertTrue(natural.layers.get(0).paths.get(0).endsWith("parts/lipstick.png"));
        assertTrue(new File(natural.layers.get(0).paths.get(0)).exists());
        assertEquals(Color.parseColor("#C98B7A"), natural.layers.get(0).color);
    }

    @Test
    public void onlyLooksOnDiskCountAsDownloadedAndADeletedLookGoes() {
        manager.getGroups(context);
        assertTrue(manager.getDownloadedLooks().isEmpty());
        assertTrue(manager.getCustomGroups().isEmpty());
        assertTrue(manager.getItems("festival").isEmpty());
        assertNull(manager.getItems("no such group"));

        CrazyCrossLook natural = manager.getGroups().get(0).getLooks().get(0);
        assertTrue(manager.isLookDownloaded(natural));
        File folder = new File(manager.getConfigRoot() + "makeupconfig/daily/natural/");
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        manager.clear();
        assertFalse(manager.isLookDownloaded(natural));
        assertEquals(Arrays.asList("office", "date"), names(manager.getItems("daily")));
        assertEquals(2, manager.getGroupById(1).items.size());
    }

    @Test
    public void aTemplateStartsALayerAndPatchesColourIt() {
        manager.getGroups(context);
        MakeupTemplate arch = manager.getEyebrowTemplates().get(1);
        MakeUpLayer layer = new MakeUpLayer();
        manager.applyTemplate(layer, arch, MakeUpType.BROW, 1);
        assertEquals(MakeUpType.EYEBROW, layer.type);
        assertEquals("brow_arch", layer.templateName);
        assertEquals(Arrays.asList(0.7f), layer.strengths);

        MakeupPatch red = patch(Color.RED, 0.4f);
        MakeupPatch blue = patch(Color.BLUE, 0.9f);
        manager.replacePatch(layer, red, MakeUpType.EYEBROW);
        manager.replacePatch(layer, blue, MakeUpType.EYEBROW);
        assertEquals(Arrays.asList(0.7f, 0.9f), layer.strengths);
        assertEquals(Color.BLUE, layer.color);
        manager.applyPatch(layer, red, MakeUpType.EYEBROW);
        assertEquals(3, layer.paths.size());
    }

    private static MakeupPatch patch(int color, float strength) {
        MakeupPatch patch = new MakeupPatch();
        patch.templateName = "brow_arch";
        patch.path = "patch.png";
        patch.color = color;
        patch.strength = strength;
        return patch;
    }

    private static ArrayList<String> names(ArrayList<MakeUpItem> items) {
        ArrayList<String> names = new ArrayList<String>();
        for (MakeUpItem item : items) {
            names.add(item.name);
        }
        return names;
    }
}
