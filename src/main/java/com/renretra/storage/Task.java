package com.renretra.storage;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renretra.core.RenreTraPrefManager;
import com.renretra.util.DateUtil;

import java.sql.Timestamp;
import java.util.Date;

public class Task {

    public static final String TABLE_NAME;
    public static final String COLUMN_ID;
    public static final String COLUMN_IS_EXECUTE;
    public static final String COLUMN_DATA;

    public static final String SQL_AND;
    public static final String QUERY_PENDING_PREFIX;

    private Integer isExecute;
    private String taskId;
    private String data;
    private String executeTime;

    public Task() {
    }

    public Task(String id, String data, Date executeTime, Integer isExecute) {
        this.taskId = id;
        this.data = data;
        this.executeTime = DateUtil.dateToStr(executeTime);
        this.isExecute = isExecute;
    }

    public String getData() {
        return data;
    }

    public Date getExecuteTime() {
        return DateUtil.strToDate(executeTime);
    }

    public String getId() {
        return taskId;
    }

    public Integer getIsExecute() {
        return isExecute;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public void setExecuteTime(Date executeTime) {
        this.executeTime = DateUtil.dateToStr(executeTime);
    }

    public void setId(String id) {
        this.taskId = id;
    }

    public void setIsExecute(Integer isExecute) {
        this.isExecute = isExecute;
    }

    public ContentValues toContentValue() {
        ContentValues values = new ContentValues();
        int size = TaskStore.flag;
        boolean empty = TextUtils.isEmpty(this.taskId);
        if (size == 0) {
            if (empty)
                throw new NullPointerException(strings[6]);
            values.put(strings[10], this.taskId);
            values.put(strings[8], this.data);
            empty = TextUtils.isEmpty(this.executeTime);
        }
        if (!empty) {
            values.put(strings[7], this.executeTime);
            if (size == 0) {
                values.put(strings[5], this.isExecute);
                return values;
            }
            RenreTraPrefManager.enabled = !RenreTraPrefManager.enabled;
        }
        Timestamp time = new Timestamp(new Date().getTime());
        values.put(Task.TABLE_NAME, time.toString());
        values.put(strings[5], this.isExecute);
        return values;
    }

    private static final String strings[];

    // Decodes the XOR-obfuscated string table.
    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = 2;
        int end = -1;
        outer:
        while (true) {
            int start = end + 1;
            String chunk = packed.substring(start, start + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int xored;
                if (charCount <= 1)
                    xored = 0;
                else
                    xored = 1;
                while (true) {
                    if (xored != 0) {
                        if (charCount <= index) {
                            String value = (new String(chars)).intern();
                            int next;
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    next = start + chunkLength;
                                    if (next < packedLength) {
                                        chunkLength = packed.charAt(next);
                                        break;
                                    }
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    end = start + chunkLength;
                                    if (end < packedLength) {
                                        chunkLength = packed.charAt(end);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = packed.length();
                                    chunkLength = 4;
                                    next = -1;
                                    break;
                            }
                            start = next + 1;
                            chunk = packed.substring(start, start + chunkLength);
                            mode = 0;
                            break;
                        }
                        xored = 0;
                        continue;
                    }
                    int keyIndex = index;
                    char[] target = chars;
                    while (true) {
                        char original = target[index];
                        int key;
                        switch (keyIndex % 7) {
                            case 0:
                                key = 95;
                                break;
                            case 1:
                                key = 64;
                                break;
                            case 2:
                                key = 8;
                                break;
                            case 3:
                                key = 64;
                                break;
                            case 4:
                                key = 98;
                                break;
                            case 5:
                                key = 63;
                                break;
                            default:
                                key = 74;
                                break;
                        }
                        target[index] = (char) (key ^ original);
                        index = keyIndex + 1;
                        if (charCount != 0) {
                            xored = 1;
                            break;
                        }
                        target = chars;
                        keyIndex = index;
                        index = charCount;
                    }
                }
            }
        }
        strings = decoded;
        COLUMN_DATA = strings[9];
        SQL_AND = strings[0];
        QUERY_PENDING_PREFIX = strings[2];
        COLUMN_ID = strings[4];
        TABLE_NAME = strings[1];
        COLUMN_IS_EXECUTE = strings[3];
    }
}
