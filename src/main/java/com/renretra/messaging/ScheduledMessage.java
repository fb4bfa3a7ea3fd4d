package com.renretra.messaging;

import android.content.Context;
import android.os.Bundle;

import com.renretra.storage.Task;
import com.renretra.storage.TaskStore;
import com.renretra.task.JobExecutor;
import com.renretra.util.DataUtil;

import java.util.Date;
import java.util.Map;

/**
 * ScheduledMessage represents message data to schedule for later execution
 */
final class ScheduledMessage {

    Context context;

    Map<String,String> msgData;

    String messageId;

    Long executeTime;

    boolean save = true;

    public Context getContext() {
        return context;
    }

    public Long getExecuteTime() {
        return executeTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getMsgData() {
        return msgData;
    }

    public boolean isSave() {
        return save;
    }

    /**
     * Method schedules message through JobExecutor for later execution
     * Also it may save message to TaskStore for future uses
     *
     * @return 1 if task was scheduled,
     *         -1 if no execute time was set
     */
    public int schedule() {
        int f = AbstractMessage.flag;

        if ( f == 0 && executeTime == null )
            return -1;

        Bundle msgToRun = DataUtil.toBundle( this.msgData );
        Date execDate = new Date( this.executeTime );

        boolean saveMessage = false;
        try {
            JobExecutor.scheduleJobWithNetwork(this.messageId, execDate, msgToRun);
            saveMessage = this.save;
        }
        catch (RuntimeException ie) {
            throw ie;
        }

        if ( f != 0 )
            return saveMessage ? 1 : 0;

        if ( saveMessage ) {
            final Task task = new Task(messageId, DataUtil.bundle2Json(msgToRun).toString(),
                                        new Date(executeTime), 0);
            TaskStore.get(context).upsertTask(task);
        }

        return 1;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
