/*
 * Passed to ViewAnimator as an end callback. It clears the switching flag of the MainActivity
 * given to its constructor when the spring rests.
 */
package app.ui.listeners;

import app.util.ViewAnimator;
import cn.belrovo.iconpacktemplate.activity.MainActivity;

public class MainFlagResetListener implements ViewAnimator.AnimationEndListener {

    public final MainActivity activity;

    public MainFlagResetListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        activity.switching = false;
    }
}
