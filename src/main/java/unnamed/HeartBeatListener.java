package unnamed;

import android.view.View;

/**
 * Hears the app's heartbeat (the push registration ticks it) and the home page's buttons. A
 * button's key reaches the listener's HomeButtonClickListener, where it has one.
 */
public interface HeartBeatListener {

    void onHeartbeatTick(String source);

    default void onItemClick(View view, String name) {
        if (this instanceof HomeButtonClickListener) {
            ((HomeButtonClickListener) this).onHomeButtonClicked(view, name);
        }
    }
}
