/*
 * Periodic task that rebuilds the schedule of stored pending messages. doTask runs onTime at once
 * when its bundle has a true value under a table key; otherwise it hands off to execute from
 * BaseTimerTask. onTime calls scheduleTasks and then requests the next run, and both completion
 * paths report to the listener. scheduleTasks calls clearTask on TaskStore, reads the pending
 * tasks, and schedules them as ScheduledMessages. When AbstractMessage.flag is 0, those messages
 * are spaced ten minutes apart.
 */
package com.renretra.messaging;

import android.content.Context;
import android.os.Bundle;

import com.renretra.core.Logger;
import com.renretra.storage.Task;
import com.renretra.storage.TaskStore;
import com.renretra.task.BaseTimerTask;
import com.renretra.util.DataUtil;
import com.renretra.util.DateUtil;

import java.util.Date;
import java.util.List;

public final class MessageCollector extends BaseTimerTask {
    /**
     * Index 0 goes to the BaseTimerTask constructor; index 1 is the bundle key that forces an
     * immediate run.
     */
    private static final String[] msgStrings;
    
    // Builds the string table from length-prefixed, XOR-masked segments
    static {
        String packed = "";
        String[] strings = new String[2];
        int count = 0;
        int length = 3;
        int start = 0;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 103;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[index] = (char) (mask ^ chars[index]);
            }
            strings[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= packed.length()) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        msgStrings = strings;
    }
    
    public MessageCollector(Context context) {
        super(context, msgStrings[0]);
    }
    
    /**
     * Only returns TaskStore's pending tasks; no times are computed here.
     */
    private List<Task> computeNextTime() {
        return TaskStore.get(context).getAllPendingTask();
    }
    
    private int scheduleTasks() {
        TaskStore store = TaskStore.get(context);
        int flag = AbstractMessage.flag;
        // clearTask is called before the pending list is read.
        store.clearTask();
        List<Task> tasks = computeNextTime();
        // With flag 0, a null or empty list returns 0 and schedules nothing.
        if (flag == 0 && tasks == null)
            return 0;
        boolean empty = tasks.isEmpty();
        int delay;
        if (flag == 0) {
            if (empty)
                return 0;
            // With flag 0, the first task runs one minute from now.
            delay = 1;
        } else {
            // With a nonzero flag, the loop schedules at most one task and returns that call's
            // result.
            delay = empty ? 1 : 0;
        }
        
        for (Task task : tasks) {
            try {
                // Each time is now plus delay minutes; with flag 0 and three tasks, the delays are
                // 1, 11 and 21 minutes.
                Date executeTime = DateUtil.addMinutes(new Date(), delay);
                int result = new ScheduledMessageBuilder()
                        .withId(task.getId())
                        .withData(DataUtil.json2Map(task.getData()))
                        .withContext(context)
                        .withExecuteTime(executeTime.getTime())
                        .build()
                        .schedule();
                if (flag != 0)
                    return result;
                // This step is skipped when an exception is thrown, so a failed task does not use
                // up a ten-minute slot.
                delay += 10;
            } catch (Exception e) {
                // A failed task is logged and the loop goes on with the same delay.
                Logger.error(e.getMessage(), e);
            }
            if (flag != 0)
                break;
        }
        // Counts every pending task, including any whose scheduling threw.
        return tasks.size();
    }
    
    public void doTask(Bundle bundle) {
        if (listener != null)
            listener.onStart();
        if (bundle != null) {
            // A missing or empty bundle, or a missing or false value, takes the execute path.
            if (!bundle.isEmpty() && bundle.getBoolean(msgStrings[1], false)) {
                onTime();
                return;
            }
        }
        execute();
    }
    
    /**
     * The listener is told the work is finished even when the task was not due.
     */
    @Override public void onNotYet() {
        if (listener != null)
            listener.onFinished();
    }
    
    @Override protected void onTime() {
        scheduleTasks();
        // Passes an empty bundle, so the next run carries no immediate-run value.
        scheduleNextTime(1, 10, new Bundle());
        if (listener != null)
            listener.onFinished();
    }
}
