package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Scales a layout designed for a 320dp wide screen: the fixed sizes and margins of the group's
 * children are multiplied by the ratio.
 */
public class LayoutScaler {

    public static void scaleLayout(ViewGroup group, float ratio) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params.width > 0) {
                params.width = (int) (params.width * ratio);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * ratio);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins((int) (margins.leftMargin * ratio), (int) (margins.topMargin * ratio),
                        (int) (margins.rightMargin * ratio), (int) (margins.bottomMargin * ratio));
            }
            child.setLayoutParams(params);
        }
    }
}
