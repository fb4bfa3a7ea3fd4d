package com.renretra.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renretra.core.RenreTraPrefManager;

class DbHelper extends SQLiteOpenHelper {

    private static final String[] strings;

    // Strings are kept XOR-scrambled in length-prefixed chunks and decoded once here.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String blob = "";
        int[] key = { 123, 107, 85, 13, 103, 20, 121 };
        int start = 0;
        int length = 6;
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
        strings = decoded;
    }

    DbHelper(Context context) {
        super(context, strings[0], null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(strings[2]);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(strings[1]);
        int i = TaskStore.flag;
        onCreate(db);
        if(RenreTraPrefManager.enabled) TaskStore.flag = i + 1;
    }
}
