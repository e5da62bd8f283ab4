package app.ui.listeners;

import app.util.StaggerAnimator;
import cn.belrovo.iconpacktemplate.activity.MainActivity;

/**
 * When the first stagger ends, refreshes MainActivity and starts the carousel. sliding becomes
 * false only after the carousel run has also ended.
 */
public class MainSequenceListener implements StaggerAnimator.StaggerEndListener {

    public final MainActivity activity;

    public MainSequenceListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd() {
        MainActivity.refresh(activity);
        activity.carousel.start(new StaggerAnimator.StaggerEndListener() {
            @Override
            public void onAnimationEnd() {
                activity.sliding = false;
            }
        });
    }
}
