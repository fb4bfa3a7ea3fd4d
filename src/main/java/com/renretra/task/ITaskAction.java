/*
 * Declares what a task action supplies: doTask receives the job's extras Bundle, and api and
 * devKey return strings that the implementation provides. taskKeyName is computed once, when the
 * interface is initialised, by the XOR routine below.
 */
package com.renretra.task;

import android.os.Bundle;

public interface ITaskAction {

    public final static String taskKeyName = initTaskKeyName();

    void doTask(Bundle extras);

    String api();

    String devKey();

    // XOR-decodes an obfuscated string.
    static String initTaskKeyName() {
        // Applies the same per-character XOR with seven index-cycled keys as the task classes,
        // here to a literal, and interns the result.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 13;
                    break;
                case 4:
                    key = 71;
                    break;
                case 5:
                    key = 41;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
