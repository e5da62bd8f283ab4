/*
 * Same behaviour as MainFlagResetListener: a ViewAnimator end callback that sets switching to
 * false on the MainActivity supplied at construction.
 */
package app.ui.listeners;

import app.util.ViewAnimator;
import cn.belrovo.iconpacktemplate.activity.MainActivity;

public class MainLoadingResetListener implements ViewAnimator.AnimationEndListener {

    public final MainActivity activity;

    public MainLoadingResetListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        activity.switching = false;
    }
}
