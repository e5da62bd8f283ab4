/*
 * The required call order is bindViews, then start. bindViews adds one chained spring per view,
 * mapping the spring value to translationX in screen widths. start resets every spring to -1, sets
 * the countdown and releases the chain toward 0. The remaining counter is state shared between
 * start and every spring's rest callback.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringConfig;

import java.util.ArrayList;

/**
 * Slides a list of views horizontally using springs from a SpringChain, and calls listener once
 * after every spring has reported its end.
 */
public class StaggerAnimator {
    public Context context;
    public StaggerEndListener listener;
    /**
     * Springs not yet at rest in the current run; start sets it to count.
     */
    public int remaining;
    public int count;
    public SpringChain springChain = SpringChain.create();

    public interface StaggerEndListener {
        void onAnimationEnd();
    }

    public StaggerAnimator(Context context) {
        this.context = context;
    }

    public void start(StaggerEndListener listener) {
        this.listener = listener;
        for(Spring spring : springChain.getAllSprings()) {
            spring.setCurrentValue(-1.0);
        }
        remaining = count;
        // The last bound spring becomes the control spring, so motion spreads from the last view
        // toward the first.
        springChain.setControlSpringIndex(count - 1).getControlSpring().setEndValue(0);
    }

    public void bindViews(final ArrayList<View> views) {
        count = views.size();
        SpringConfig config = springChain.getMainSpringConfig();
        // Friction and tension are set on the chain's main config before any spring is added.
        config.friction = 10;
        config.tension = 50;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < count; i++) {
            final int index = i;
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    double value = spring.getCurrentValue();
                    // Value -1 places the view one screen width to the left and 0 at its laid-out
                    // position. With a width of 1080, value -0.5 gives -540.
                    views.get(index).setTranslationX((float) (value * screenWidth));
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    remaining--;
                    // The listener fires only when the count hits exactly zero, not on later
                    // rests.
                    if (remaining == 0) {
                        if (listener != null) listener.onAnimationEnd();
                    }
                }
            });
        }
    }
}
