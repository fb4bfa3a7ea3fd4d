package com.renretra.service;

import android.content.Context;
import android.os.Bundle;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.renretra.core.Logger;
import com.renretra.messaging.AbstractMessage;
import com.renretra.messaging.MessageCollector;
import com.renretra.task.BaseTask;
import com.renretra.task.ITaskAction;
import com.renretra.task.ITaskListener;
import com.renretra.util.DataUtil;
import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Runs the SDK's scheduled jobs. A job whose tag starts with a task's name runs that task and is
 * finished when the task is; any other job is a stored message, run by the message class its
 * extras name.
 */
public class TaskService extends JobService {

    public static boolean toggled;

    private static final String[] TASKS = {
            "com.renretra.task.IrReportTask", "com.renretra.task.RrReportTask", MessageCollector.class.getName()};

    @Override
    public boolean onStartJob(final JobParameters job) {
        Bundle extras = job.getExtras() == null ? new Bundle() : job.getExtras();
        try {
            BaseTask task = createTask(job.getTag());
            if (task != null) {
                task.setListener(new ITaskListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinished() {
                        jobFinished(job, false);
                    }
                });
                if (task instanceof MessageCollector) {
                    ((MessageCollector) task).doTask(extras);
                } else {
                    ((ITaskAction) task).doTask(extras);
                }
                return true;
            }
            AbstractMessage message = createMessage(extras);
            if (message != null) {
                message.onMessageReceived();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    private BaseTask createTask(String tag) throws Exception {
        for (String name : TASKS) {
            Class<?> type = Class.forName(name);
            if (tag != null && tag.startsWith(type.getSimpleName())) {
                Constructor<?> constructor = type.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return (BaseTask) constructor.newInstance(this);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private AbstractMessage createMessage(Bundle extras) throws Exception {
        Map<String, String> data = DataUtil.toMap(extras);
        for (String value : data.values()) {
            Class<?> type;
            try {
                type = Class.forName(value);
            } catch (ClassNotFoundException | NoClassDefFoundError notAClass) {
                continue;
            }
            if (AbstractMessage.class.isAssignableFrom(type)) {
                Constructor<?> constructor = type.getDeclaredConstructor(Context.class, Map.class);
                constructor.setAccessible(true);
                return (AbstractMessage) constructor.newInstance(this, data);
            }
        }
        return null;
    }
}
