package com.renretra.task;

/**
 * Receives the start and finish callbacks of a task.
 *
 */
public interface ITaskListener {

    void onStart();

    void onFinished();
}
