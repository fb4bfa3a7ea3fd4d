package com.renretra.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.renretra.util.AppUtil;
import com.renretra.util.DataUtil;
import com.renretra.util.DateUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SharedPreference wrapper class
 */
public final class RenreTraPrefManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    @SuppressWarnings("unused")
    public static boolean enabled;
    public static boolean flowSwitch;

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;

    //region - properties
    @SuppressWarnings("FieldCanBeLocal")
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static volatile RenreTraPrefManager instance;

    private final String key;
    private final String configLoaded;
    private final String installTimeStamp;
    private final String syncPending;
    private final String ecEnabled;
    private final String blip;
    private final String location;
    private final String networkPriority;
    private final String idState;
    private final String trIState;
    private final String rrLastTime;
    private final String irTracked;
    @SuppressWarnings("FieldCanBeLocal")
    private final String emd;
    private final String tt;
    private final String cl;
    private final String incentSetting;
    private final String token;
    private final String fiId;
    @SuppressWarnings("FieldCanBeLocal")
    private final String fId;
    private final String encType;
    @SuppressWarnings("FieldCanBeLocal")
    private final String ir;
    private final String referrerTime;
    private final String restrictedInt;
    private final String unRestrictedDate;
    private final String ntKey;
    private final String fmKey;
    private final String dlKey;
    private final String baKey;
    private final String subTp;

    private final String mode;
    private final String prefPrefix;
    private Map<String, SharedPreferences> prefsByName;
    //endregion

    private RenreTraPrefManager(Context context) {
        prefsByName = new ConcurrentHashMap<>();
        defaultKeys = new HashSet<>();

        key = strings[37];
        configLoaded = strings[63];
        installTimeStamp = strings[15];
        syncPending = strings[52];
        ecEnabled = strings[75];
        blip = strings[30];
        location = strings[81];
        networkPriority = strings[34];
        idState = strings[82];
        trIState = strings[46];
        rrLastTime = strings[12];
        irTracked = strings[62];
        emd = strings[17];
        tt = strings[58];
        cl = strings[70];
        incentSetting = strings[73];
        token = strings[54];
        fiId = strings[49];
        fId = strings[23];
        encType = strings[39];
        ir = strings[7];
        referrerTime = strings[41];
        restrictedInt = strings[35];
        unRestrictedDate = strings[59];
        ntKey = strings[79];
        fmKey = strings[5];
        dlKey = strings[64];
        baKey = strings[60];

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        editor = prefs.edit();
        mode = strings[14];
        subTp = strings[21];
        prefPrefix = strings[65];
        initDefaultKeys();
    }

    // prevents instantiation without a context
    private RenreTraPrefManager() {
        key = strings[50];
        configLoaded = strings[25];
        installTimeStamp = strings[24];
        syncPending = strings[52];
        ecEnabled = strings[75];
        blip = strings[68];
        location = strings[57];
        networkPriority = strings[22];
        idState = strings[77];
        trIState = strings[38];
        rrLastTime = strings[44];
        irTracked = strings[48];
        emd = strings[17];
        tt = strings[43];
        cl = strings[70];
        incentSetting = strings[73];
        token = strings[61];
        fiId = strings[67];
        fId = strings[1];
        encType = strings[42];
        ir = strings[84];
        referrerTime = strings[31];
        restrictedInt = strings[40];
        unRestrictedDate = strings[20];
        ntKey = strings[69];
        fmKey = strings[80];
        dlKey = strings[9];
        baKey = strings[71];
        subTp = strings[47];
        mode = strings[14];
        prefPrefix = strings[65];
        prefsByName = new ConcurrentHashMap<>();
        defaultKeys = new HashSet<>();
        throw new RuntimeException(strings[55]);
    }

    private Set<String> defaultKeys;

    private static final String[] strings;

    // decodes the string table
    static {
        String[] decoded = new String[85];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0002';
        int offset = -1;
        outer: while (true) {
            int start = offset + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int ready;
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        if (charCount <= pos) {
                            String value = new String(chars).intern();
                            int nextIndex;
                            int end;
                            switch (pass) {
                                case 0:
                                    nextIndex = index + 1;
                                    decoded[index] = value;
                                    end = start + chunkLength;
                                    if (end < length) {
                                        chunkLength = encoded.charAt(end);
                                        break;
                                    }
                                    strings = decoded;
                                    instance = null;
                                    break outer;
                                default:
                                    nextIndex = index + 1;
                                    decoded[index] = value;
                                    offset = start + chunkLength;
                                    if (offset < length) {
                                        chunkLength = encoded.charAt(offset);
                                        index = nextIndex;
                                        continue outer;
                                    }
                                    encoded = "";
                                    length = "".length();
                                    chunkLength = '\u0005';
                                    end = -1;
                                    break;
                            }
                            start = end + 1;
                            chunk = encoded.substring(start, start + chunkLength);
                            index = nextIndex;
                            pass = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int position = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int xorKey;
                        switch (position % 7) {
                            case 0:
                                xorKey = 51;
                                break;
                            case 1:
                                xorKey = 70;
                                break;
                            case 2:
                                xorKey = 70;
                                break;
                            case 3:
                                xorKey = 66;
                                break;
                            case 4:
                                xorKey = 49;
                                break;
                            case 5:
                                xorKey = 64;
                                break;
                            default:
                                xorKey = 81;
                                break;
                        }
                        buffer[pos] = (char) (xorKey ^ ch);
                        pos = position + 1;
                        if (charCount != 0) {
                            ready = 1;
                            break;
                        }
                        buffer = chars;
                        position = pos;
                        pos = charCount;
                    }
                }
            }
        }
    }

    private void initDefaultKeys() {
        defaultKeys.add(strings[13]);
        defaultKeys.add(strings[74]);
        defaultKeys.add(strings[3]);
        defaultKeys.add(strings[4]);
        defaultKeys.add(strings[11]);
        defaultKeys.add(strings[0]);
        defaultKeys.add(strings[6]);
        defaultKeys.add(strings[76]);
        defaultKeys.add(strings[53]);
        defaultKeys.add(strings[28]);
        defaultKeys.add(strings[72]);
        defaultKeys.add(strings[10]);
        defaultKeys.add(strings[29]);
        defaultKeys.add(strings[16]);
        defaultKeys.add(strings[33]);
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public boolean getCl() {
        return prefs.getBoolean(strings[8], true);
    }

    public Context getContext() {
        return context;
    }

    public boolean getDlKey() {
        return prefs.getBoolean(strings[9], false);
    }

    public EncryptorType getEnc() {
        return EncryptorType.valueOf(prefs.getInt(strings[42], 0));
    }

    @SuppressWarnings("SameParameterValue")
    public String getFIId() {
        return prefs.getString(strings[67], "");
    }

    @SuppressWarnings("SameParameterValue")
    public String getFId() {
        return prefs.getString(strings[1], "");
    }

    public boolean getFmKey() {
        return prefs.getBoolean(strings[80], true);
    }

    public SharedPreferences getGPref(String name) {
        SharedPreferences gPrefs = prefsByName.get(name);
        if (gPrefs == null)
            gPrefs = context.getSharedPreferences(strings[27] + name, Context.MODE_PRIVATE);
        return gPrefs;
    }

    public boolean getIdState() {
        return prefs.getBoolean(strings[77], false);
    }

    public long getInstallTimeStamp() {
        return prefs.getLong(strings[24], 0);
    }

    public Date getInstalledDate() {
        return new Date(getInstallTimeStamp());
    }

    public String getIr() {
        return prefs.getString(strings[84], "");
    }

    public String getKey() {
        return prefs.getString(strings[50], strings[19]);
    }

    public String getLocation() {
        return prefs.getString(strings[57], Locale.getDefault().getCountry().toUpperCase());
    }

    @SuppressWarnings("SameParameterValue")
    public String getMode() {
        return prefs.getString(strings[14], "");
    }

    public boolean getNtKey() {
        return prefs.getBoolean(strings[69], false);
    }

    public String getNwPri() {
        return prefs.getString(strings[22], "");
    }

    public long getRRLastTT() {
        return prefs.getLong(strings[44], 0);
    }

    public long getReferrerTime() {
        return prefs.getLong(strings[31], 0);
    }

    public int getRestrictedInt() {
        return prefs.getInt(strings[40], 0);
    }

    public Set<String> getSubTp() {
        return prefs.getStringSet(strings[47], Collections.synchronizedSet(Collections.<String>emptySet()));
    }

    public boolean getTrIState() {
        return prefs.getBoolean(strings[38], false);
    }

    public String getToken() {
        return prefs.getString(strings[61], "");
    }

    public Date getUnRestrictedDate() {
        return new Date(prefs.getLong(strings[20], System.currentTimeMillis()));
    }

    @SuppressWarnings("MagicConstant")
    public boolean isBlip() {
        return prefs.getBoolean(strings[68], false);
    }

    public boolean isCDevIdEnabled() {
        boolean devIdEnabled = prefs.getBoolean(strings[51], false);
        boolean permission;

        if (!prefs.contains(strings[26])) {
            permission = AppUtil.hasPermission(context, strings[18]);
            editor.putBoolean(strings[45], permission);
            commitEditor(editor);
        } else {
            permission = prefs.getBoolean(strings[45], false);
        }

        return (devIdEnabled && permission);
    }

    public boolean isDefaultKey(String key) {
        return defaultKeys.contains(key);
    }

    public boolean isEcEnabled() {
        return prefs.getBoolean(strings[75], false);
    }

    public boolean isEmd() {
        return prefs.getBoolean(strings[78], false);
    }

    public boolean isFirstLaunch() {
        return getInstallTimeStamp() <= 0;
    }

    public boolean isGPrimary(String network) {
        String priNetwork = getNwPri();
        return TextUtils.equals(network, priNetwork);
    }

    public boolean isIRTracked() {
        return prefs.getBoolean(strings[48], false);
    }

    public boolean isIncentUser() {
        String incentUserId = prefs.getString(strings[73], "");

        if (!TextUtils.isEmpty(incentUserId)) {
            SharedPreferences incenPref = getGPref(strings[83]);
            String incentUser = incenPref.getString(strings[32], "");
            if (TextUtils.isEmpty(incentUser))
                return incentUserId.contains("");
            else {
                String[] settings = incentUser.split("");
                for (String setting : settings) {
                    if (TextUtils.equals(setting.trim(), incentUserId))
                        return true;
                }
            }
        }

        return false;
    }

    public boolean isMidNight() {
        Calendar cal = Calendar.getInstance();
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        return hours >= 0 && hours <= 5 || hours >= 22;
    }

    public boolean isRestricted() {
        boolean restricted = false;

        int userRestriction = getRestrictedInt();

        if (userRestriction > 0) {
            long current = new Date().getTime();
            long requiredTimeLong = getUnRestrictedDate().getTime();
            restricted = (current < requiredTimeLong);
        }

        return restricted;
    }

    @SuppressWarnings("unused")
    public boolean isTT() {
        return prefs.getBoolean(strings[43], false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (TextUtils.equals(key, strings[47]))
            setConfigLoaded(true);
    }

    /**
     * Stores the values of the given config in the preferences of the given network.
     *
     * @param cJson       config json.
     * @param networkName Network name
     */
    public void processConfig(JSONObject cJson, String networkName) {
        if (cJson != null) {
            Map<String, SharedPreferences> nwConfig = prefsByName;

            if (!nwConfig.containsKey(networkName)) {
                nwConfig.put(networkName, context.getSharedPreferences(strings[65] + networkName, Context.MODE_PRIVATE));
            }

            SharedPreferences.Editor ed = nwConfig.get(networkName).edit();

            Iterator<String> it = cJson.keys();
            while (it.hasNext()) {
                // Load data from JSON and set it to SharedPreference
                String key = it.next();
                try {
                    Object value = cJson.get(key);
                    if (value instanceof Integer) {
                        ed.putInt(key, (Integer) value);
                        commitEditor(ed);
                    } else if (value instanceof String) {
                        ed.putString(key, (String) value);
                        commitEditor(ed);
                    } else if (value instanceof Boolean) {
                        ed.putBoolean(key, (Boolean) value);
                        commitEditor(ed);
                    } else if (value instanceof Long) {
                        ed.putLong(key, (Long) value);
                        commitEditor(ed);
                    } else if (value instanceof Float) {
                        ed.putFloat(key, (Float) value);
                        commitEditor(ed);
                    } else if (value instanceof JSONArray) {
                        ed.putStringSet(key, DataUtil.jsonArrayToSet((JSONArray) value));
                        commitEditor(ed);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
    }

    public boolean setBaKey() {
        return prefs.getBoolean(strings[71], false);
    }

    public void setBaKey(boolean bValue) {
        editor.putBoolean(strings[71], bValue);
        commitEditor(editor);
    }

    public void setBlipState(boolean enabled) {
        editor.putBoolean(strings[68], enabled);
        commitEditor(editor);
    }

    public void setCl(boolean cl) {
        editor.putBoolean(strings[70], cl);
        commitEditor(editor);
    }

    public void setDl(boolean dlEnabled) {
        editor.putBoolean(strings[9], dlEnabled);
        commitEditor(editor);
    }

    public void setEmd(boolean enabled) {
        editor.putBoolean(strings[17], enabled);
        commitEditor(editor);
    }

    public void setFmKey(boolean enabled) {
        editor.putBoolean(strings[80], enabled);
        commitEditor(editor);
    }

    public void setIdState(boolean identityValue) {
        editor.putBoolean(strings[77], identityValue);
        commitEditor(editor);
    }

    public void setIr(String ir) {
        editor.putString(strings[84], ir);
        commitEditor(editor);
    }

    public void setLocation(String location) {
        if (TextUtils.isEmpty(location) || TextUtils.equals(location.toUpperCase().trim(), strings[36]))
            editor.putString(strings[57], Locale.getDefault().getCountry().toUpperCase());
        else
            editor.putString(strings[57], location.toUpperCase());

        commitEditor(editor);
    }

    public void setMode(String mode) {
        editor.putString(strings[56], mode.trim().toUpperCase());
        commitEditor(editor);
    }

    public void setNtKey(boolean enabled) {
        editor.putBoolean(strings[69], enabled);
        commitEditor(editor);
    }

    public void setNwPri(String primary) {
        editor.putString(strings[22], primary.trim().toLowerCase());
        commitEditor(editor);
    }

    public static RenreTraPrefManager with(Context context) {
        if (instance == null) {
            synchronized (RenreTraPrefManager.class) {
                if (instance == null) {
                    instance = new RenreTraPrefManager(context);
                }
            }
        }
        return instance;
    }

    public void setRRLastTT(long rrLastTT) {
        editor.putLong(strings[44], rrLastTT);
        commitEditor(editor);
    }

    public void setRefererTime(long referrerTime) {
        editor.putLong(strings[31], referrerTime);
        commitEditor(editor);
    }

    public void setRestrictedInt(int restrictedInt) {
        if (restrictedInt >= 0) {
            // set time stamp
            long ts = getInstallTimeStamp();
            ts = ts <= 0 ? new Date().getTime() : ts;
            Date installedDate = new Date(ts);
            Date unRestrictedDate = DateUtil.addDays(installedDate, restrictedInt);
            editor.putLong(strings[20], unRestrictedDate.getTime());
            editor.putInt(strings[40], restrictedInt);
            commitEditor(editor);
        }
    }

    public void setTT(boolean tt) {
        editor.putBoolean(strings[43], tt);
        commitEditor(editor);
    }

    public void setTrIState(boolean enabled) {
        editor.putBoolean(strings[38], enabled);
        commitEditor(editor);
    }

    public void setTrackIR(boolean enabled) {
        editor.putBoolean(strings[48], enabled);
        commitEditor(editor);
    }

    void setEncType(int enc) {
        editor.putInt(strings[42], enc);
        commitEditor(editor);
    }

    void setKey(String key) {
        editor.putString(strings[50], key);
        commitEditor(editor);
    }

    void setSubTp(Set<String> subTpSet) {
        if (prefs.contains(strings[47]))
            editor.remove(strings[47]);

        editor.putStringSet(strings[47], subTpSet);
        commitEditor(editor);
    }

    void setSyncPending(boolean pending) {
        editor.putBoolean(strings[52], pending);
        commitEditor(editor);
    }

    void updateInstallTimeStamp() {
        editor.putLong(strings[24], System.currentTimeMillis());
        commitEditor(editor);
    }

    void setAuxString(String value) {
        editor.putString(strings[66], value);
        commitEditor(editor);
    }

    void setAuxFlag(boolean auxFlag) {
        editor.putBoolean(strings[2], auxFlag);
        commitEditor(editor);
    }

    void setFId(String fId) {
        editor.putString(strings[1], fId);
        commitEditor(editor);
    }

    void setConfigLoaded(boolean loaded) {
        editor.putBoolean(strings[25], loaded);
        commitEditor(editor);
    }

    boolean needsRRRefresh() {
        long rrLastTT = getRRLastTT();
        // if first launch rrLastTT = 0
        if (rrLastTT > 0) {
            long current = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(rrLastTT));
            int refDateDay = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
            cal.setTime(new Date(current));
            int currentDateDay = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
            return (refDateDay != currentDateDay || rrLastTT > current);
        }

        return true;
    }

    void setToken(String token) {
        editor.putString(strings[61], token);
        commitEditor(editor);
    }

    boolean isConfigLoaded() {
        return prefs.getBoolean(strings[25], false);
    }

    void setFIId(String fiId) {
        editor.putString(strings[67], fiId);
        commitEditor(editor);
    }
}
