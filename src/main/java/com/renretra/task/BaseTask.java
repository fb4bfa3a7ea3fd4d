/*
 * Holds the Android context, a RenreTraPrefManager obtained for that context and its key, and an
 * optional ITaskListener for abstract task types. Subclasses report progress through onStart and
 * onFinished, which forward to the listener. The static sScheduleFlag is shared by every task and
 * is also read by DispatcherProvider and JobExecutor, where it changes how their null checks
 * behave.
 */
package com.renretra.task;

import android.content.Context;

import com.renretra.core.RenreTraPrefManager;

/**
 * Base Task
 *
 */
public abstract class BaseTask {

    /**
     * Process-wide flag flipped by BaseTimerTask's constructor; while it is true, the listener
     * null checks here are passed over.
     */
    public static boolean sScheduleFlag;

    protected Context context;

    protected ITaskListener listener;

    protected RenreTraPrefManager prefManager;

    protected String prefKey;

    private final static String nullListenerMessage = decode("");

    public BaseTask(Context ctx) {
        context = ctx;
        // The preference manager and its key are fetched once, so prefKey keeps the key returned
        // at construction.
        prefManager = RenreTraPrefManager.with(context);
        prefKey = prefManager.getKey();
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String encoded) {
        // Each character is XORed with one of seven fixed keys picked by its index modulo 7, so
        // positions 0, 7 and 14 share a key; running the result through the same routine gives
        // back the input, and the output is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 24;
                    break;
                case 4:
                    key = 71;
                    break;
                case 5:
                    key = 38;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public Context getContext() {
        return context;
    }

    /**
     * With sScheduleFlag false, this throws NullPointerException when no listener has been set;
     * with it true, the field is returned as it is.
     */
    public ITaskListener getTaskListener() {
        boolean scheduleFlag = sScheduleFlag;
        if (scheduleFlag || this.listener != null) {
            return this.listener;
        } else {
            throw new NullPointerException(nullListenerMessage);
        }
    }

    protected void onFinished() {
        boolean scheduleFlag = sScheduleFlag;
        // With sScheduleFlag false, the callback fires only when a listener has been set.
        if (scheduleFlag || listener != null) {
            listener.onFinished();
        }
    }

    protected void onStart() {
        boolean scheduleFlag = sScheduleFlag;
        if (scheduleFlag || listener != null) {
            listener.onStart();
        }
    }

    public void setListener(ITaskListener listener) {
        this.listener = listener;
    }
}
