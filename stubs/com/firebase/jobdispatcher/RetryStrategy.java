/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * How long a job that asks to be rescheduled waits: 30 s more for each attempt, up to an hour.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    private final int initialBackoff;
    private final int maximumBackoff;

    private RetryStrategy(int initialBackoff, int maximumBackoff) {
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }

    int backoffSeconds(int attempt) {
        return Math.min(initialBackoff * attempt, maximumBackoff);
    }
}
