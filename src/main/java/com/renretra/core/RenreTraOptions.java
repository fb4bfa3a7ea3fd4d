package com.renretra.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renretra.util.AppUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RenreTraOptions {
    private static final String[] STRINGS;
    private static final Map<String, Object> properties = new LinkedHashMap();
    private boolean attachFirebaseApp = false;
    private String devKey = "";
    private boolean enableLogging = false;
    private FirebaseOptions firebaseOptions = null;
    private EncryptorType policyEncryptor = EncryptorType.NONE;
    private boolean policyDataEnabled = false;
    private boolean retrieveDeviceIdEnabled = false;

    // Decodes the XOR-encoded message strings, chunk by chunk.
    static {
        String[] decoded = new String[5];
        int index = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u0019';
        int previousEnd = -1;
        decoding: while (true) {
            int start = previousEnd + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int state = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int checkFinished;
                if (charCount <= 1) {
                    checkFinished = 0;
                } else {
                    checkFinished = 1;
                }
                while (true) {
                    if (checkFinished != 0) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            int nextIndex;
                            int nextEnd;
                            switch (state) {
                                case 0:
                                    nextIndex = index + 1;
                                    decoded[index] = value;
                                    nextEnd = start + chunkLength;
                                    if (nextEnd < encodedLength) {
                                        chunkLength = encoded.charAt(nextEnd);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break decoding;
                                default:
                                    nextIndex = index + 1;
                                    decoded[index] = value;
                                    previousEnd = start + chunkLength;
                                    if (previousEnd < encodedLength) {
                                        chunkLength = encoded.charAt(previousEnd);
                                        index = nextIndex;
                                        continue decoding;
                                    }
                                    encoded = "";
                                    encodedLength = "".length();
                                    chunkLength = '\u0005';
                                    nextEnd = -1;
                                    break;
                            }
                            start = nextEnd + 1;
                            chunk = encoded.substring(start, start + chunkLength);
                            index = nextIndex;
                            state = 0;
                            break;
                        }
                        checkFinished = 0;
                        continue;
                    }
                    int keyPosition = position;
                    char[] buffer = chars;
                    while (true) {
                        char original = buffer[position];
                        int key;
                        switch (keyPosition % 7) {
                            case 0:
                                key = 59;
                                break;
                            case 1:
                                key = 86;
                                break;
                            case 2:
                                key = 36;
                                break;
                            case 3:
                                key = 37;
                                break;
                            case 4:
                                key = 94;
                                break;
                            case 5:
                                key = 97;
                                break;
                            default:
                                key = 43;
                                break;
                        }
                        buffer[position] = (char) (key ^ original);
                        position = keyPosition + 1;
                        if (charCount != 0) {
                            checkFinished = 1;
                            break;
                        }
                        buffer = chars;
                        keyPosition = position;
                        position = charCount;
                    }
                }
            }
        }
    }

    private RenreTraOptions() {
        throw new RuntimeException(STRINGS[3]);
    }

    private RenreTraOptions(Builder builder) {
        int counter = RenreTra.flowCounter;
        if (counter == 0) {
            if (builder == null) {
                throw new NullPointerException(STRINGS[4]);
            }
            this.retrieveDeviceIdEnabled = builder.retrieveDeviceIdEnabled;
            this.policyDataEnabled = builder.policyDataEnabled;
            this.enableLogging = builder.enableLogging;
            this.devKey = builder.devKey;
            this.policyEncryptor = builder.policyEncryptor;
            this.firebaseOptions = builder.firebaseOptions;
            this.attachFirebaseApp = builder.attachFirebaseApp;
        }
        if (counter == 0 && !this.attachFirebaseApp) {
            return;
        }
        if (this.firebaseOptions == null) {
            Logger.info(STRINGS[1]);
            FirebaseApp.initializeApp(builder.context);
            if (counter == 0) {
                return;
            }
        }
        FirebaseApp.initializeApp(builder.context, this.firebaseOptions);
    }

    public static Object getProperty(String key) {
        if (!TextUtils.isEmpty(key) && properties.containsKey(key)) {
            return properties.get(key);
        } else {
            throw new NullPointerException(STRINGS[0]);
        }
    }

    public static Object getProperty(String key, Object defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            return properties.containsKey(key) ? properties.get(key) : defaultValue;
        } else {
            throw new NullPointerException(STRINGS[2]);
        }
    }

    public static void setProperty(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            properties.put(key, value);
        }
    }

    public String getDevKey() {
        return this.devKey;
    }

    public FirebaseOptions getFirebaseOptions() {
        return this.firebaseOptions;
    }

    public EncryptorType getPolicyEncryptor() {
        return this.policyEncryptor;
    }

    public boolean isAttachFirebaseApp() {
        return this.attachFirebaseApp;
    }

    public boolean isEnableLogging() {
        return this.enableLogging;
    }

    public boolean isPolicyDataEnabled() {
        return this.policyDataEnabled;
    }

    public boolean isRetrieveDeviceIdEnabled() {
        return this.retrieveDeviceIdEnabled;
    }

    public static class Builder {
        private static final String[] BUILDER_STRINGS;
        private boolean attachFirebaseApp = false;
        private Context context;
        private String devKey = "";
        private boolean enableLogging = false;
        private FirebaseOptions firebaseOptions = null;
        private EncryptorType policyEncryptor = EncryptorType.NONE;
        private boolean policyDataEnabled = false;
        private boolean retrieveDeviceIdEnabled = false;

        // Decodes the XOR-encoded message strings, chunk by chunk.
        static {
            String[] decoded = new String[5];
            int index = 0;
            String encoded = "";
            int encodedLength = ""
                    .length();
            char chunkLength = '\u0019';
            int previousEnd = -1;
            decoding: while (true) {
                int start = previousEnd + 1;
                String chunk = encoded.substring(start, start + chunkLength);
                int state = -1;
                while (true) {
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int position = 0;
                    int checkFinished;
                    if (charCount <= 1) {
                        checkFinished = 0;
                    } else {
                        checkFinished = 1;
                    }
                    while (true) {
                        if (checkFinished != 0) {
                            if (charCount <= position) {
                                String value = new String(chars).intern();
                                int nextIndex;
                                int nextEnd;
                                switch (state) {
                                    case 0:
                                        nextIndex = index + 1;
                                        decoded[index] = value;
                                        nextEnd = start + chunkLength;
                                        if (nextEnd < encodedLength) {
                                            chunkLength = encoded.charAt(nextEnd);
                                            break;
                                        }
                                        BUILDER_STRINGS = decoded;
                                        break decoding;
                                    default:
                                        nextIndex = index + 1;
                                        decoded[index] = value;
                                        previousEnd = start + chunkLength;
                                        if (previousEnd < encodedLength) {
                                            chunkLength = encoded.charAt(previousEnd);
                                            index = nextIndex;
                                            continue decoding;
                                        }
                                        encoded = "";
                                        encodedLength = ""
                                                .length();
                                        chunkLength = '\u0013';
                                        nextEnd = -1;
                                        break;
                                }
                                start = nextEnd + 1;
                                chunk = encoded.substring(start, start + chunkLength);
                                index = nextIndex;
                                state = 0;
                                break;
                            }
                            checkFinished = 0;
                            continue;
                        }
                        int keyPosition = position;
                        char[] buffer = chars;
                        while (true) {
                            char original = buffer[position];
                            int key;
                            switch (keyPosition % 7) {
                                case 0:
                                    key = 79;
                                    break;
                                case 1:
                                    key = 91;
                                    break;
                                case 2:
                                    key = 46;
                                    break;
                                case 3:
                                    key = 84;
                                    break;
                                case 4:
                                    key = 118;
                                    break;
                                case 5:
                                    key = 39;
                                    break;
                                default:
                                    key = 8;
                                    break;
                            }
                            buffer[position] = (char) (key ^ original);
                            position = keyPosition + 1;
                            if (charCount != 0) {
                                checkFinished = 1;
                                break;
                            }
                            buffer = chars;
                            keyPosition = position;
                            position = charCount;
                        }
                    }
                }
            }
        }

        public Builder(Context context) {
            int counter = RenreTra.flowCounter;
            this.context = context;
            if (RenreTraPrefManager.flowSwitch) {
                counter++;
                RenreTra.flowCounter = counter;
            }
        }

        public Builder attachFirebaseApp() {
            this.attachFirebaseApp = true;
            return this;
        }

        public RenreTraOptions build() {
            return new RenreTraOptions(this);
        }

        public Builder enableLogging() {
            this.enableLogging = true;
            return this;
        }

        public Builder enablePolicyData() {
            this.policyDataEnabled = true;
            return this;
        }

        public Builder enableRetrieveDeviceId() {
            int counter = RenreTra.flowCounter;
            boolean hasPermission = AppUtil.hasPermission(this.context, BUILDER_STRINGS[2]);
            if (counter == 0) {
                if (hasPermission) {
                    this.retrieveDeviceIdEnabled = true;
                    return this;
                }
                Log.e(BUILDER_STRINGS[3], BUILDER_STRINGS[4]);
            }
            this.retrieveDeviceIdEnabled = false;
            return this;
        }

        public Builder withDevKey(String str) {
            if (!TextUtils.isEmpty(str)) {
                this.devKey = str;
                return this;
            } else {
                throw new NullPointerException(BUILDER_STRINGS[0]);
            }
        }

        public Builder withFirebaseOptions(FirebaseOptions firebaseOptions) {
            if (RenreTra.flowCounter == 0) {
                if (this.attachFirebaseApp) {
                    this.firebaseOptions = firebaseOptions;
                } else {
                    throw new RuntimeException(BUILDER_STRINGS[1] + this.attachFirebaseApp);
                }
            }
            return this;
        }

        public Builder withPolicyEncryptor(EncryptorType encryptorType) {
            this.policyEncryptor = encryptorType;
            return this;
        }
    }
}
