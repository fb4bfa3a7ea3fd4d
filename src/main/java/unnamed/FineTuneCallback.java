package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What the fine-tune panel asks of the editor that opens it. The two editors answer under their
 * own names; each name the panel asks by hands on to the other editor's.
 */
public abstract class FineTuneCallback {

    /** The engine that draws the look. */
    public EditState getEditState() {
        return getEngine();
    }

    public EditState getEngine() {
        return null;
    }

    /** The picture as the editor shows it now. */
    public Bitmap getBitmap() {
        return null;
    }

    /** The fine-tuned picture is the editor's from now on. */
    public void onApply(Bitmap result) {
        onSave(result);
    }

    public void onSave(Bitmap result) {
    }

    /** The panel closes without a change. */
    public void onClose() {
        onBack();
    }

    public void onBack() {
    }

    /** The layers of the look being tuned. */
    public ArrayList<MakeUpLayer> getMakeUpLayers() {
        return getLayers();
    }

    public ArrayList<MakeUpLayer> getLayers() {
        return new ArrayList<MakeUpLayer>();
    }

    /** The look's strength. */
    public float getMakeUpStrength() {
        return getStrength();
    }

    public float getStrength() {
        return 1;
    }

    public FilterInfo getFilterInfo() {
        return new FilterInfo();
    }

    /** The name of the look being tuned. */
    public String getLookName() {
        return getFilterName();
    }

    public String getFilterName() {
        return "";
    }

    public int getMode() {
        return 0;
    }

    public int getFaceIndex() {
        return 0;
    }

    /** The part being tuned, or null for the whole look. */
    public MakeUpType getMakeUpType() {
        return null;
    }
}
