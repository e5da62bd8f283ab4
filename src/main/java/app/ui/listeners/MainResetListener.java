/*
 * Bound to one MainActivity at construction. StaggerAnimator invokes it when its count of
 * still-moving springs reaches zero, which is the only point where it touches the activity.
 */
package app.ui.listeners;

import app.util.StaggerAnimator;
import cn.belrovo.iconpacktemplate.activity.MainActivity;

/**
 * Sets MainActivity.sliding to false when a StaggerAnimator run ends.
 */
public class MainResetListener implements StaggerAnimator.StaggerEndListener {

    public final MainActivity activity;

    public MainResetListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        activity.sliding = false;
    }
}
