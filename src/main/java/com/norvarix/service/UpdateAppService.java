/*
 * Runs a periodic update check as a dispatcher job. When the job's tag matches ACTION, onStartJob
 * builds an AppUpdater from the job extras (dev key, force flag) with a notification display and a
 * listener, then starts a forced or normal check. A fetched result finishes the job without retry
 * and schedules the next run with the same extras through scheduleUpdate. An error finishes it
 * with a retry request. onDestroy calls AppUpdater.reject on teardown.
 */
package com.norvarix.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.norvarix.display.ViewDisplayType;
import com.norvarix.display.notification.UpdateAppNotification;
import com.norvarix.http.AsyncUpdateRequestListener;
import com.norvarix.market.AppUpdater;
import com.norvarix.model.UpdateAppInfo;

public final class UpdateAppService extends JobService {

	public static final String ACTION = "PLAYUP_UPDATE_APP";
	/**
	 * Default delay between checks, in seconds: 12 * 60 * 60 = 43200.
	 */
	private final int defaultInterval = 12 * 60 * 60;

	private void scheduleUpdate(Bundle bundle) {
		// A null bundle or a missing "interval" key falls back to the default.
		int interval = bundle != null ? bundle.getInt("interval", defaultInterval) : defaultInterval;
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
		// The window runs from interval - 5 to interval seconds, e.g. 43195 to 43200 by default.
		// The shared ACTION tag with setReplaceCurrent keeps one pending job, which lasts across
		// reboots and needs a network.
		Job job = dispatcher.newJobBuilder().setService(UpdateAppService.class).setLifetime(Lifetime.FOREVER).setTag(ACTION).setExtras(bundle).setTrigger(Trigger.executionWindow(interval - 5, interval)).setReplaceCurrent(true).setConstraints(Constraint.ON_ANY_NETWORK).setRetryStrategy(RetryStrategy.DEFAULT_LINEAR).build();
		dispatcher.mustSchedule(job);
	}

	protected UpdateAppNotification buildNotification() {
		return new UpdateAppNotification(this);
	}

	@Override
	public void onDestroy() {
		// Exceptions from reject are swallowed so that super.onDestroy still runs.
		try {
			AppUpdater.reject(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onStartJob(final JobParameters jobParameters) {
		Bundle bundle = jobParameters.getExtras();
		if (TextUtils.equals(jobParameters.getTag(), ACTION)) {
			// The dev key and force flag come from the extras that scheduleUpdate passes along to
			// each next run.
			String devkey = bundle.getString("devkey");
			AppUpdater appUpdater = new AppUpdater(this).withDevKey(devkey).withDisplayType(ViewDisplayType.NOTIFICATION).withDisplay(buildNotification()).withListener(new AsyncUpdateRequestListener() {

				public void handleUpdateInfo(UpdateAppInfo updateAppInfo, boolean isNew) {
					// The job ends with no retry, and a fresh run is scheduled, so checks repeat
					// after each success.
					jobFinished(jobParameters, false);
					scheduleUpdate(jobParameters.getExtras());
				}

				@Override
				public void onError(int status, String statusMsg) {
					// true asks the dispatcher to retry using the job's linear retry strategy.
					jobFinished(jobParameters, true);
				}

				@Override
				public void onFetched(Object result, boolean isNew) {
					handleUpdateInfo((UpdateAppInfo) result, isNew);
				}
			}).dontShowIfNoUpdates();

			// force_update is treated as true when the extra is absent.
			if (bundle.getBoolean("force_update", true)) {
				appUpdater.forceUpdate();
			} else {
				appUpdater.update();
			}
		}
		// true means work goes on asynchronously until the listener calls jobFinished.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// false tells the dispatcher not to reschedule a job that is stopped early.
		return false;
	}

}
