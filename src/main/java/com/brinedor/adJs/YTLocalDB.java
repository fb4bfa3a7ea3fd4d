/*
 * Holds a built-in table of ad position settings and picks which set to load from the running
 * app's package name. initLocalDB must run before any lookup: it replaces the shared static list
 * and fills it through one per-package method. Each of those methods builds ADData rows from a
 * type index, a position id and a JSON string. Each ADData constructor parses that JSON, adds
 * posId and eventName fields, and keeps the re-serialized text, or null if parsing failed.
 * getAdConfigByPos then scans the list for a position id, and both public methods print and log
 * their failures through StaticFlurryEvent.logThrowable instead of throwing.
 */
package com.brinedor.adJs;

import android.content.Context;

import com.brinedor.ad.StaticFlurryEvent;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.SchemeLauncher;

/**
 * All members are static and no instance state exists, so the table is shared by every caller
 * until initLocalDB replaces it.
 */
public class YTLocalDB {
    /**
     * Constant order is load-bearing: the int constructors map an index through values()[index].
     * So 0 is NONE, 1 WALL, 2 CHARGE, 3 FULL, 4 GIFT, 5 INTERSTITIAL, 6 ICON and 7 BANNER.
     * Reordering or inserting constants silently changes the type of every table row below, and an
     * index outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    public static enum ADType {
        NONE,
        WALL,
        CHARGE,
        FULL,
        GIFT,
        INTERSTITIAL,
        ICON,
        BANNER
    }
    /**
     * A separate enum whose ordinals play no part in the ADData constructors or in the table built
     * here.
     */
    public static enum ADType_Inter {
        SAVE_INTER,
        ALBUM_INTER,
        MATERIAL_INTER
    }

    /**
     * One table row holding the position id, its type and the enriched JSON text. adConfig is null
     * when the input did not parse, so a caller of getAdConfigByPos must check that field as well
     * as the returned object.
     */
    public static class ADData {
        public String posId;
        public ADType adType;
        public String adConfig;
        /**
         * Enum-typed variant, where eventName comes from the type's name. For example, ADData("p",
         * ADType.FULL, "{}") stores JSON holding posId "p" and eventName "local_FULL" next to any
         * keys the input already had.
         */
        public ADData(String _posId,ADType _adType,String _adConfig) {
            this.posId = _posId;
            this.adType = _adType;
            this.adConfig = _adConfig;
            // Input that is not a JSON object, or a null type reaching adType.name(), ends in the
            // catch. adConfig becomes null, while posId and adType keep the values just assigned.
            try {
                JSONObject  jsonObject = new JSONObject(_adConfig);
                // put replaces an existing key, so a posId or eventName already present in the
                // input JSON is overwritten by these values.
                jsonObject.put("posId",_posId);
                jsonObject.put("eventName","local_" + this.adType.name());
                // The stored text is the re-serialized object, not the caller's string, so spacing
                // and key order can differ from the argument.
                this.adConfig = jsonObject.toString();
            } catch (Throwable e) {
                // The raw input was assigned before the try, so this reset is what turns a failed
                // parse into null instead of leaving unparsed text in adConfig.
                this.adConfig = null;
                e.printStackTrace();
                StaticFlurryEvent.logThrowable(e);
            }
        }

        /**
         * Index variant with posId first. eventName is built from the position id, not the type:
         * ADData("pos1", 5, "{}") gets adType INTERSTITIAL and eventName "local_pos1".
         */
        public ADData(String _posId,int   _adTypeint,String _adConfig) {
            this.posId      = _posId;
            // This lookup sits before the try, so an out-of-range index throws out of the
            // constructor instead of being caught and logged here.
            this.adType = ADType.values()[_adTypeint];
            this.adConfig   = _adConfig;
            try {
                JSONObject  jsonObject = new JSONObject(_adConfig);
                jsonObject.put("posId",posId);
                jsonObject.put("eventName","local_" + this.posId);
                this.adConfig = jsonObject.toString();
            } catch (Throwable e) {
                this.adConfig = null;
                e.printStackTrace();
                StaticFlurryEvent.logThrowable(e);
            }
        }


        /**
         * Same steps as the (String, int, String) constructor with the first two parameters
         * swapped. Every row the fill methods below create goes through this constructor, so each
         * stored eventName is "local_" plus that row's posId, e.g. "local_pos57348200272dd".
         */
        public ADData(int  _adTypeint,String _posId,String _adConfig) {
            this.posId      = _posId;
            // As in the other index constructor, an index outside 0..7 throws here before the try,
            // ahead of any JSON handling.
            this.adType = ADType.values()[_adTypeint];
            this.adConfig   = _adConfig;
            try {
                JSONObject  jsonObject = new JSONObject(_adConfig);
                jsonObject.put("posId",posId);
                jsonObject.put("eventName","local_" + this.posId);
                this.adConfig = jsonObject.toString();
            } catch (Throwable e) {
                this.adConfig = null;
                e.printStackTrace();
                StaticFlurryEvent.logThrowable(e);
            }
        }
    }

    /**
     * Shared table read by getAdConfigByPos. It is null until initLocalDB runs, then holds only
     * the rows for the matched package, in insertion order, which is also the order lookups scan.
     */
    private static ArrayList<ADData> adConfigs = null;
    /**
     * 初始化广告本地表
     */
    public static void initLocalDB(Context context) {
        // Rebuilds the table from scratch on every call, so calling it again never duplicates
        // rows. A context whose package matches none of the branches leaves an empty table.
        try {
            // Emptying and dropping the previous list keeps rows from an earlier call from mixing
            // with the new package's rows.
            if(adConfigs != null) {
                adConfigs.clear();
                adConfigs = null;
            }
            // The empty list exists before getPackageName is called, so a null context throws into
            // the catch below and leaves an empty table, not a null one.
            adConfigs = new ArrayList<>();
            // Package names are compared case-insensitively in this order. The first match runs
            // one fill method and skips the rest; a package that matches no branch keeps the empty
            // table, so every lookup returns null.
            if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.CALMEDEX_PACKAGE)) {
                initCalmedexLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.INSTAMAG_PACKAGE)) {
                initInstamagLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.PIP_PACKAGE)) {
                initPipLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.TELNOVEX_PACKAGE)) {
                initTelnovexLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.MAKEUP_PACKAGE)) {
                initMakeupLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.SELFIEPLUS_PACKAGE)) {
                initSelfieplusLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.PAINTLAB_PACKAGE)) {
                initPaintLabLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.FACESWAP_PACKAGE)) {
                initFaceSwapLocalDB();
            }  else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.PHOTOCOLLAGE_PACKAGE)) {
                initPhotoCollageLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.COOLART_PACKAGE)) {
                initCoolArtLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.SNAPFILTERS_PACKAGE)) {
                initSnapFiltersLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.ENSTYLE_PACKAGE)) {
                initEnstyleLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.LIVEEMOJI_PACKAGE)) {
                initLiveEmojiLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.LIVEEMOJI_NEW_PACKAGE)) {
                // This branch calls a fill method that adds no rows, so its package also ends with
                // an empty table.
                initLiveEmojiNewLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.AURACAM_PACKAGE)) {
                initAuraCamLocalDB();
            } else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.MIRRORGRAM_PACKAGE)) {
                initMirrorgramLocalDB();
            }else if (context.getPackageName().equalsIgnoreCase(SchemeLauncher.CARTOONCAM_PACKAGE)) {
                initCartoonCamLocalDB();
            }

        } catch (Throwable e) {
            // An exception thrown while filling, such as an out-of-range type index, stops the
            // fill at that row. Rows added before it stay in the table, and rows after it are
            // never added.
            e.printStackTrace();
            StaticFlurryEvent.logThrowable(e);
        }
    }

    /**
     * Thirteen rows: six WALL (index 1), then one each for CHARGE, FULL, GIFT, INTERSTITIAL, ICON
     * and BANNER (2 to 7). Each JSON has an adConfig object of named sub-objects, mostly with
     * level, mid and rate, plus an api field. All of it is passed to the constructor as written.
     */
    private static void initCalmedexLocalDB() {
        adConfigs.add(new ADData(1,"pos57348200272dd","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"11327\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5799f447e0003","{\"adConfig\":{\"fb\":{\"level\":0,\"mid\":\"\",\"rate\":80},\"du\":{\"level\":100,\"mid\":\"13955\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57a057666c719","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos59087c38c8e29","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos597081ca32fb1","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos597f2266542cb","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));



        // The only row in this table whose meta sub-object carries requestType; the constructor
        // stores it unchanged.
        adConfigs.add(new ADData(2,"pos5735b3a08c77e","{\"adConfig\":{\"du\":{\"level\":0,\"mid\":\"10966\",\"rate\":100},\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"requestType\":1}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos5775e32a2f2ec","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12400\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos5775e32a499d3","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        // Four named sub-objects with levels 80, 90, 100 and 0. The constructor does not read
        // these numbers, so whatever consumes adConfig is what interprets them.
        adConfigs.add(new ADData(5,"pos5786281aa8ec0","{\"adConfig\":{\"fb\":{\"level\":80,\"mid\":\"\",\"rate\":100},\"fbecpm2\":{\"level\":90,\"mid\":\"\",\"rate\":100},\"fbecpm\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        // Here and in the BANNER row below, api is an object holding an offer array rather than
        // the empty array the other rows use, so api does not always have one shape.
        adConfigs.add(new ADData(6,"pos5780a322e5178","{\"adConfig\":{\"fb\":{\"level\":0,\"mid\":\"\",\"rate\":0},\"du\":{\"level\":100,\"mid\":\"12306\",\"rate\":100}},\"api\":{\"offer\":[]}}"));

        adConfigs.add(new ADData(7,"pos577f8077493f9","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"12304\",\"rate\":100}},\"api\":{\"offer\":[]}}"));



    }
    /**
     * Seven rows: three WALL, then CHARGE, INTERSTITIAL, ICON and BANNER. No FULL or GIFT row is
     * defined for this package.
     */
    private static void initInstamagLocalDB() {
        adConfigs.add(new ADData(1,"pos573be9d63c74f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"11211\",\"rate\":0},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos59353028ea556","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos59cc6b4d9db7a","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos573bea0748526","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10965\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57835423de793","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57835423d43aa","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12334\",\"rate\":100}},\"api\":[]}"));

        // api is again an object with an offer array, as in the matching Calmedex rows.
        adConfigs.add(new ADData(7,"pos57835423a7b98","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"12335\",\"rate\":100}},\"api\":{\"offer\":[]}}"));

    }
    /**
     * Nine rows: three WALL, then one each for types 2 to 7.
     */
    private static void initPipLocalDB() {
        adConfigs.add(new ADData(1,"pos5742cb3603bc7","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10753\",\"rate\":0},\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos58f7628537add","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos595a3074ba46e","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));

        // Three named sub-objects with levels 100, 0 and 90, stored as written.
        adConfigs.add(new ADData(2,"pos577e46b21843b","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10937\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos5775e3ea263c3","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12403\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos5775e3ea4069a","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos578707b08a475","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos578707b0ab264","{\"adConfig\":{\"fb\":{\"level\":0,\"mid\":\"\",\"rate\":0},\"du\":{\"level\":0,\"mid\":\"12402\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos578707b0b4f82","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"12401\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Eleven rows: seven WALL, then CHARGE, INTERSTITIAL, ICON and BANNER. There is no FULL or
     * GIFT row.
     */
    private static void initTelnovexLocalDB() {
        // The first two WALL rows carry meta reqmode 5 and the next three carry reqmode 4. The
        // values are copied through untouched like every other field.
        adConfigs.add(new ADData(1,"pos5742cb35e4183","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10751\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"reqmode\":5}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5954d6b25e8dc","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"reqmode\":5}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos594bb9d078db1","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"reqmode\":4}},\"api\":[]}"));
        // fbecpm and fb both sit at level 100 in this row. Nothing in the constructor compares or
        // ranks the levels.
        adConfigs.add(new ADData(1,"pos594bb9d12aada","{\"adConfig\":{\"fbecpm\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"reqmode\":4}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos594bb9d150160","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{\"reqmode\":4}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5935302803180","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5975db894f180","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos577e46b1edb20","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10961\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57874f1ce2f05","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57874f1d1402f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12429\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57874f1d1f0d8","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"12428\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Eight rows, not grouped by type: three WALL, CHARGE, INTERSTITIAL and ICON, then two more
     * WALL rows at the end. The order does not affect getAdConfigByPos, which matches on posId
     * alone. There is no FULL, GIFT or BANNER row.
     */
    private static void initMakeupLocalDB() {
        adConfigs.add(new ADData(1,"pos5742cb36111a5","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"11328\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos591d17a96b4ec","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos596effa0e8148","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app-pub-3940256099942544/1033173712\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos577e46b22082c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10939\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57874ff426da9","{\"adConfig\":{\"fbecpm\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"fbecpm2\":{\"level\":90,\"mid\":\"\",\"rate\":100},\"fb\":{\"level\":80,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app-pub\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57874ff49b6fc","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12431\",\"rate\":100}},\"api\":[]}"));

        // Appended after the ICON row; being later in the list only matters if an earlier row had
        // the same posId.
        adConfigs.add(new ADData(1,"pos58b95ef76e05d","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos597b21c191aa3","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
    }
    /**
     * Ten rows: four WALL, then one each for types 2 to 7.
     */
    private static void initSelfieplusLocalDB() {
        adConfigs.add(new ADData(1,"pos5742e18fa291c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"11744\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos59353029f0db9","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57bd2e2d98fb4","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5981bb5e4c99c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos577c8452169df","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"11710\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos57751d75016a0","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12294\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos57751382e337e","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        // This INTERSTITIAL row uses styles arrays of objects with type, lt and rt in place of
        // rate, so not every sub-object carries rate. The constructor copies the structure through
        // unchanged.
        adConfigs.add(new ADData(5,"pos577e1b18df9d2","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"styles\":[{\"type\":\"native\",\"lt\":0,\"rt\":100},{\"type\":\"interstitial\",\"lt\":-1,\"rt\":0}]},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"styles\":[]}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos577f68c82e529","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"12295\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57de5416c9e67","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"12296\",\"rate\":100}},\"api\":[]}"));


    }
    /**
     * Ten rows: four WALL, then one each for types 2 to 7.
     */
    private static void initFaceSwapLocalDB() {
        adConfigs.add(new ADData(1,"pos574bc404e8e81","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"16276\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57bd2e2e1c7b2","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos595a30741a6c5","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5981bb5d945e1","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        // Same three-key layout as the first WALL row, with admob's mid given as a longer string.
        adConfigs.add(new ADData(2,"pos57bc33d39265e","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18416\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app-pub\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos5775e53234799","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"16277\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos5775e5324ed06","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57bc33d315592","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57df5f3289a0d","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18417\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57df5f32aafba","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"18418\",\"rate\":100}},\"api\":[]}"));


    }
    /**
     * Nine rows: five WALL, then CHARGE, INTERSTITIAL, ICON and BANNER. There is no FULL or GIFT
     * row.
     */
    private static void initPaintLabLocalDB() {
        adConfigs.add(new ADData(1,"pos57bc361659c8f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"14480\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos590c21aacbe09","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos58edccf7e2a76","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos597081c9707b7","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100},\"meta\":{}},\"api\":[]}"));
        // A WALL row whose adConfig has an fb sub-object and an empty meta object.
        adConfigs.add(new ADData(1,"pos598d5fd9ddd3f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"meta\":{}},\"api\":[]}"));


        adConfigs.add(new ADData(2,"pos57bc361703891","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"16615\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));


        adConfigs.add(new ADData(5,"pos57bc3616be110","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57c90c91da712","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"16614\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57df5f331d82a","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"16614\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Five rows: three WALL, one CHARGE and one INTERSTITIAL.
     */
    private static void initPhotoCollageLocalDB() {

        adConfigs.add(new ADData(1,"pos5742cb361b305","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10803\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos593530293d04f","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos598d603f1e10f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        // This CHARGE row keys a mopub sub-object, a key that appears in no other table in this
        // class.
        adConfigs.add(new ADData(2,"pos57bc3511c701a","{\"adConfig\":{\"mopub\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"10838\",\"rate\":100},\"admob\":{\"level\":90,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57bc35110fe7b","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
    }
    /**
     * Eight rows: three WALL, then one each for types 2 to 6. There is no BANNER row.
     */
    private static void initCoolArtLocalDB() {
        adConfigs.add(new ADData(1,"pos57c8fd11c6e2c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17413\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5935302ab377f","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos598d600812c50","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos57c8fd1332b81","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17416\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(3,"pos57c8fd12e68bd","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17414\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos57bc3617d18d1","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57c8fd124ffbe","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57c8fd13148a4","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17415\",\"rate\":100}},\"api\":[]}"));


    }
    /**
     * Nine rows: three WALL, then one each for types 2 to 7. No row in this table has an admob
     * sub-object.
     */
    private static void initEnstyleLocalDB() {
        adConfigs.add(new ADData(1,"pos57d7b1223d4df","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17906\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57d7b123c67de","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57d7b123e0d3b","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos57d7b122a863b","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17970\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos57d7b122c7db9","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17927\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos57d7b122e0b6c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57d7b123a8f5c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57d7b1238cbfe","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17937\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57d7b12370621","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"17959\",\"rate\":100}},\"api\":[]}"));


    }
    /**
     * Eleven rows: five WALL, then one each for types 2 to 7. Together with the Telnovex table,
     * this is the largest set a lookup has to scan.
     */
    private static void initSnapFiltersLocalDB() {
        adConfigs.add(new ADData(1,"pos57d7b1be7824c","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17991\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5935302c5baed","{\"adConfig\":{\"admob\":{\"level\":100,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57d7b1c034378","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos57d7b1c0511b9","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(1,"pos5981bb5e29ff3","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos57d7b1bf601e9","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17994\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos57d7b1bf8008f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17992\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(4,"pos57d7b1bf9d6e6","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57d7b1c016294","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57d7b1bfd5b5f","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"17993\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(7,"pos57d7b1bfbbe29","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"17995\",\"rate\":100}},\"api\":[]}"));


    }
    /**
     * Nine rows: three WALL, then one each for types 2 to 7.
     */
    private static void initLiveEmojiLocalDB() {
        adConfigs.add(new ADData(1,"pos57d9164630a11","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18001\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(1,"pos57d91647714c7","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18006\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(1,"pos57d916478ff36","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos57d91646a6f39","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18005\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos57d91646c5cd3","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18002\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(4,"pos57d91646e43e6","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos57d9164752d32","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos57d9164732047","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"18003\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(7,"pos57d916471223b","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"18004\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Adds nothing, so the package routed here keeps an empty table and getAdConfigByPos returns
     * null for any id.
     */
    private static void initLiveEmojiNewLocalDB() {
    }
    /**
     * Six rows: WALL, CHARGE, FULL, INTERSTITIAL, ICON and BANNER. There is no GIFT row.
     */
    private static void initAuraCamLocalDB() {
        adConfigs.add(new ADData(1,"pos58256ed71ebce","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"65889\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos58256ed7ac8e0","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"65892\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(3,"pos58256ed7d0241","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"65890\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos58256ed842b56","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(6,"pos58256ed823c2b","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"du\":{\"level\":0,\"mid\":\"65894\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(7,"pos58256ed7f39ea","{\"adConfig\":{\"du\":{\"level\":100,\"mid\":\"66249\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Two rows, WALL and ICON, each with a single fb sub-object.
     */
    private static void initMirrorgramLocalDB() {
        adConfigs.add(new ADData(1,"pos586f6853ee5ba","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(6,"pos586f685476e1d","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

    }
    /**
     * Four rows: WALL, CHARGE, INTERSTITIAL and ICON.
     */
    private static void initCartoonCamLocalDB() {
        adConfigs.add(new ADData(1,"pos58afd10821f54","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(2,"pos58afd108d2c18","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));

        adConfigs.add(new ADData(5,"pos58afd10965232","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100},\"admob\":{\"level\":0,\"mid\":\"ca-app\",\"rate\":100}},\"api\":[]}"));
        adConfigs.add(new ADData(6,"pos58afd10941f54","{\"adConfig\":{\"fb\":{\"level\":100,\"mid\":\"\",\"rate\":100}},\"api\":[]}"));

    }


    /**
     * Linear, case-insensitive scan of the table for the first row whose posId equals _posId. It
     * returns null when initLocalDB has not run, the table is empty, nothing matches, or _posId is
     * null, because equalsIgnoreCase(null) is false.
     */
    public static ADData getAdConfigByPos(String _posId){
        ADData adConfig = null;
        try {
            // This guard covers lookups made before initLocalDB and packages whose table stayed
            // empty.
            if (adConfigs != null && adConfigs.size() > 0) {
                for(int i = 0; i < adConfigs.size(); i++) {
                    adConfig = adConfigs.get(i);
                    // The scan stops at the first hit, so if two rows shared a posId, differing
                    // only in letter case or not at all, only the earlier one would ever be
                    // returned.
                    if (adConfig.posId.equalsIgnoreCase(_posId)) {
                        // The row comes back as stored, not copied; its adConfig is null if that
                        // row's JSON failed to parse.
                        return adConfig;
                    }
                }
            }
        } catch (Throwable e) {
            // A row with a null posId would throw at the comparison. It is logged here and the
            // method returns null without checking the remaining rows.
            e.printStackTrace();
            StaticFlurryEvent.logThrowable(e);
        }
        // Reached when no row matches and after any caught failure.
        return null;
    }

}
