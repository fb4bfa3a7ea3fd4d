package unnamed;

import com.brinedor.beautyui.newui.CameraTabGroup;

/**
 * A tab of the camera's tab strip: its name and group, and whether it is chosen or a battle tab.
 */
public class TabGroupItem {

    public String name;
    public boolean battle;
    public boolean selected;
    public CameraTabGroup group;
}
