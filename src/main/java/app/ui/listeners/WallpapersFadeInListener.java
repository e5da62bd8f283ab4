/*
 * When the animation ends, it first runs WallpapersActivity.onAnimationFinished for its activity.
 * It then springs that activity's contentView alpha from 0 to 1, with no further callback.
 */
package app.ui.listeners;

import app.util.ViewAnimator;
import cn.belrovo.iconpacktemplate.activity.WallpapersActivity;

public class WallpapersFadeInListener implements ViewAnimator.AnimationEndListener {

    public final WallpapersActivity activity;

    public WallpapersFadeInListener(WallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        WallpapersActivity.onAnimationFinished(activity);
        ViewAnimator.fadeWithEnd(activity.contentView, 0, 1, null);
    }
}
