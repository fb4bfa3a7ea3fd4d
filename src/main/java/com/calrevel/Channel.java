/*
 * Maps each ad network constant to a short lowercase code and to the fully qualified names of that
 * network's interstitial and native wrapper classes. fromString turns a code back into a constant.
 * The class-name getters return plain strings, so the wrapper classes are not referenced directly
 * here.
 */
package com.calrevel;

public enum Channel {

    FAN("fan"), ADMOB("gad"), YM("ym"), MOBVISTA("mvt");

    private String name;

    Channel(String name) {
        this.name = name;
    }

    /**
     * Matching ignores case, so "GAD" and "gad" both give ADMOB. Constants are scanned in
     * declaration order and the first match wins.
     */
    public static Channel fromString(String text) {
        for (Channel b : Channel.values()) {
            if (b.getName().equalsIgnoreCase(text)) {
                return b;
            }
        }
        // Any text with no match ends here instead of returning null, and null input does too,
        // since equalsIgnoreCase(null) is false.
        throw new IllegalArgumentException("No constant with text " + text + " found!");
    }

    public String getInterstitialClassName() {

        // Each of the four constants has a case below, so the empty default is returned only for a
        // constant added without one.
        String name = "";

        switch (this) {
            case FAN:
                name = "com.calrevel.channel.fan.FanInterstitialCalreVel";
                break;
            case ADMOB:
                name = "com.calrevel.channel.admob.AdMobInterstitialCalreVel";
                break;
            case MOBVISTA:
                name = "com.calrevel.channel.mobvista.MobVistaInterstitialCalreVel";
                break;
            case YM:
                name = "com.calrevel.channel.yeahmobi.YeahMobiInterstitialCalreVel";
                break;
        }

        return name;
    }

    public String getName() {
        return name;
    }

    public String getNativeClassName() {

        String name = "";

        switch (this) {
            case FAN:
                name = "com.calrevel.channel.fan.FanNativeCalreVel";
                break;
            case ADMOB:
                name = "com.calrevel.channel.admob.AdMobNativeCalreVel";
                break;
            case MOBVISTA:
                name = "com.calrevel.channel.mobvista.MobVistaNativeCalreVel";
                break;
            case YM:
                name = "com.calrevel.channel.yeahmobi.YeahMobiNativeCalreVel";
                break;
        }

        return name;
    }
}
