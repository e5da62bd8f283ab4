/*
 * End callback for ViewAnimator that forwards to the static WallpapersActivity.onAnimationFinished
 * with the activity supplied at construction, and does nothing else.
 */
package app.ui.listeners;

import app.util.ViewAnimator;
import cn.belrovo.iconpacktemplate.activity.WallpapersActivity;

public class WallpapersEndListener implements ViewAnimator.AnimationEndListener {

    public final WallpapersActivity activity;

    public WallpapersEndListener(WallpapersActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        WallpapersActivity.onAnimationFinished(activity);
    }
}
