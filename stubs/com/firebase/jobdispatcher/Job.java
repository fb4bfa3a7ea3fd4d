/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {

    private final Class<? extends JobService> service;
    private final String tag;
    private final Bundle extras;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;
    private final RetryStrategy retryStrategy;
    private int attempts;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        extras = builder.extras;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    /** Seconds until the job runs: the start of its window, or the back-off of its retry. */
    int getDelaySeconds() {
        return attempts == 0 ? trigger.windowStart : retryStrategy.backoffSeconds(attempts);
    }

    void retryLater(Driver driver) {
        attempts++;
        driver.schedule(this);
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Bundle extras;
        private JobTrigger trigger = Trigger.executionWindow(0, 30);
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_LINEAR;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
