package com.renretra.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.renretra.core.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    private final String storeName = strings[2];
    private File file;
    private Map<String,String> values= new HashMap<String, String>();

    private static final String[] strings;

    // Strings are kept XOR-scrambled in length-prefixed chunks and decoded once here.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String[] blobs = { "", "" };
        int[] firstLengths = { 8, 32 };
        int[] key = { 111, 96, 47, 124, 38, 113, 76 };
        for (int b = 0; b < blobs.length; b++) {
            String blob = blobs[b];
            int start = 0;
            int length = firstLengths[b];
            while (true) {
                char[] chars = blob.substring(start, start + length).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    chars[j] = (char) (key[j % 7] ^ chars[j]);
                }
                decoded[count++] = new String(chars).intern();
                int end = start + length;
                if (end >= blob.length()) {
                    break;
                }
                length = blob.charAt(end);
                start = end + 1;
            }
        }
        strings = decoded;
    }

    private static KeyValueStore instance;
    public static synchronized KeyValueStore get() {
        if(instance == null) {
            synchronized (KeyValueStore.class) {
                instance = new KeyValueStore();
            }
        }
        return instance;
    }

    private KeyValueStore(){
        load();
    }

    private void load() {
        try {
            if (file == null) {
                file = resolveFile();
            }
            if (file != null) {
                values = EncryptedMapFile.readMap(file);
            }
        }catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void save() {
        try {
            if (file == null) {
                file = resolveFile();
            }
            if (file != null) {
                EncryptedMapFile.writeMap(file, values);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private File resolveFile() {
        int i = TaskStore.flag;
        File file = null;
        if (isStorageMounted()) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File appDir = new File(sd, strings[3]);
                if(i == 0){
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    file = new File(appDir, strings[0]);
                }else{
                    file = appDir;
                }
                if(i == 0) {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
                file = null;
            }
        }
        return file;
    }

    private boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        return strings[1].equals(state) ;
    }

    public String opt(String key) {
        return opt(key, null);
    }

    public String opt(String key, String defaultValue) {
        int i = TaskStore.flag;
        if(i == 0 ? values == null : false) return defaultValue;
        if(values.isEmpty()) return defaultValue;
        if(i == 0 ? TextUtils.isEmpty(key) : false) return defaultValue;
        load();
        key = key.trim();
        return i == 0 ? values.get(key) == null ?
            defaultValue : values.get(key) : values.get(key);
    }

    public void put(String key, Object val) {
        if(val == null) return;
        if(TextUtils.isEmpty(key)) return;
        try {
            values.put(key, String.valueOf(val));
            save();
        } catch (Exception exp) {
            Logger.error(exp.getMessage());
        }
    }
}
