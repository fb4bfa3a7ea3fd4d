package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The screens' small animations: fading, and sliding a view in (it shows) or out (it goes).
 */
public class AnimationHelper {

    private static final AnimationHelper INSTANCE = new AnimationHelper();

    /** Hears an animation begin and finish, under either editor's names. */
    public abstract static class AnimationCallback {
        public void onAnimationBegin() {
            onStart();
        }

        public void onAnimationFinish() {
            onEnd();
        }

        public void onStart() {
        }

        public void onEnd() {
        }
    }

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    public void fade(float from, float to, int durationMs, View view, final AnimationCallback callback) {
        AlphaAnimation fade = new AlphaAnimation(from, to);
        fade.setDuration(durationMs);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onAnimationBegin();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fade);
    }

    public void slide(View view, int durationMs, int fromX, int toX, boolean show) {
        slideHorizontal(view, durationMs, fromX, toX, show);
    }

    public void slideHorizontal(View view, int durationMs, int fromX, int toX, boolean show) {
        play(view, new TranslateAnimation(fromX, toX, 0, 0), durationMs, show);
    }

    public void slideVertical(View view, int durationMs, int fromY, int toY, float fromAlpha, float toAlpha, boolean show) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, fromY, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        play(view, set, durationMs, show);
    }

    /** A view that shows is visible from the start; one that goes is gone at the end. */
    private static void play(final View view, Animation animation, int durationMs, final boolean show) {
        animation.setDuration(durationMs);
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }
}
