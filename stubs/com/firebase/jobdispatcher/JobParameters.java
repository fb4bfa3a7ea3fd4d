/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served by any registry
 * here): a small working replacement that runs a scheduled job on the main looper when its
 * trigger window opens.
 * What a running job is told about itself.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    String getTag();

    Bundle getExtras();
}
