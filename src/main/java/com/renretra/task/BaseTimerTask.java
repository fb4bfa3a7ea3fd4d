/*
 * Adds time-based scheduling to BaseTask. scheduleNextTime computes a future time from an amount
 * and a Calendar unit, saves it in the default SharedPreferences under a per-task key, and asks
 * JobExecutor to schedule a network job under the task name. A later execute call compares the
 * current time with the stored time and dispatches to the subclass's onTime or onNotYet. The key
 * suffix, date pattern and error message come from a static table that unpack fills when the class
 * loads.
 */
package com.renretra.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.renretra.core.RenreTraPrefManager;
import com.renretra.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseTimerTask extends BaseTask {

    /**
     * This starts as the suffix from the table. The constructor then prefixes the upper-cased task
     * name, so each task name gets its own preference key.
     */
    private String nextTimeKey = stringTable[2];
    /**
     * Set by scheduleNextTime just before computeNextTime reads it, together with unit, which
     * holds a Calendar field constant.
     */
    private int amount;
    private int unit;
    protected String taskName;
    private SharedPreferences preferences;
    private SimpleDateFormat dateFormat;

    public BaseTimerTask(Context ctx, String name) {
        super(ctx);
        dateFormat = new SimpleDateFormat(stringTable[1]);
        this.taskName = name;
        // taskName must be non-null here, or toUpperCase throws.
        this.nextTimeKey = taskName.toUpperCase() + nextTimeKey;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Each construction made while RenreTraPrefManager.enabled is true flips the shared
        // sScheduleFlag, so two such constructions leave it as it was.
        if (RenreTraPrefManager.enabled)
            sScheduleFlag = !sScheduleFlag;
    }

    /**
     * Adds amount units to the current time through DateUtil. Only HOUR, MINUTE, SECOND and
     * DAY_OF_MONTH are accepted; any other unit throws RuntimeException. For example, amount 30
     * with Calendar.MINUTE at 10:00 gives 10:30.
     */
    private Date computeNextTime() {
        Date date = new Date();
        switch (unit) {
            case Calendar.HOUR:
                date = DateUtil.addHours(date, amount);
                break;
            case Calendar.MINUTE:
                date = DateUtil.addMinutes(date, amount);
                break;
            case Calendar.SECOND:
                date = DateUtil.addSeconds(date, amount);
                break;
            case Calendar.DAY_OF_MONTH:
                date = DateUtil.addDays(date, amount);
                break;
            default:
                throw new RuntimeException(stringTable[0]);
        }
        return date;
    }

    protected void execute() {
        boolean scheduleFlag = sScheduleFlag;
        // With the flag false, onTime runs once the stored time has been reached and onNotYet runs
        // before that; with the flag true, onNotYet always runs.
        if (!scheduleFlag && isOnTime()) {
            onTime();
        } else {
            onNotYet();
        }
    }

    protected abstract void onTime();

    protected abstract void onNotYet();

    public Date getNextTime() {
        // When nothing is stored yet, this falls back to the current time, so an unscheduled task
        // reports now as its next time.
        long nextTimeValue = preferences.getLong(nextTimeKey,
                new Date().getTime());
        return new Date(nextTimeValue);
    }

    public String getNextTimeFormatted() {
        return dateFormat.format(getNextTime());
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isOnTime() {
        long now = new Date().getTime();
        boolean scheduleFlag = sScheduleFlag;
        // This defaults to 0, unlike getNextTime, so with the flag false a task that was never
        // scheduled counts as due.
        long nextTime = preferences.getLong(nextTimeKey, 0);
        // With the flag true, the test becomes inequality and holds whenever now differs from the
        // stored millisecond.
        return scheduleFlag ? now != nextTime : now >= nextTime;
    }

    public void scheduleNextTime(int amount, int unit, Bundle extras) {
        this.amount = amount;
        this.unit = unit;
        Date nextTime = computeNextTime();
        // apply writes to disk in the background, but the in-memory preferences see the new value
        // at once, so an isOnTime call right after already uses it.
        preferences.edit().putLong(nextTimeKey, nextTime.getTime()).apply();
        // The bare task name is passed as the tag, and JobExecutor appends its own suffix for the
        // job tag.
        JobExecutor.scheduleJobWithNetwork(taskName, nextTime, extras);
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String encoded) {
        // Uses the same index-modulo-7 XOR scheme as BaseTask's routine, with its own seven keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 59;
                    break;
                case 4:
                    key = 28;
                    break;
                case 5:
                    key = 99;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    // Splits a packed string into length-prefixed segments and decodes each one.
    private static int unpack(String packed, int firstLength, String[] out, int index) {
        // The first segment has length firstLength. After each segment, the next character gives
        // the length of the following segment and is skipped. The return value is the index after
        // the last slot written; for example, firstLength 2, two characters, then a character of
        // value 3 and three more characters fill two slots and return index + 2.
        int start = 0;
        int length = firstLength;
        while (true) {
            out[index++] = decode(packed.substring(start, start + length));
            start += length;
            if (start >= packed.length()) {
                return index;
            }
            length = packed.charAt(start);
            start++;
        }
    }

    private final static String[] stringTable = new String[3];

    static {
        // Runs at class load, before any instance exists, because the nextTimeKey initializer and
        // the constructor both read the table.
        unpack("", 22, stringTable, 0);
    }
}
