package unnamed;

/**
 * The packages of the maker's other apps, which some ad code treats apart. This app is none of
 * them.
 */
public class AppInfoConst {

    public static final String APP_LOCKER = "com.brinedor.locker";
    public static final String APP_NEW_LOCKER = "com.brinedor.newlocker";
    public static final String APP_CAMERA360 = "com.brinedor.camera360";
    public static final String APP_SWITCH = "com.brinedor.switcher";
    public static final String APP_DNC = "com.brinedor.dnc";
    public static final String APP_WIDGET = "com.brinedor.widget";
    public static final String APP_WALLPAPER = "com.brinedor.wallpaper";
    public static final String APP_Search = "com.brinedor.search";
    public static final String APP_YOUQUAN = "com.brinedor.youquan";
    public static final String APP_MATERIAL = "com.brinedor.material";
}
