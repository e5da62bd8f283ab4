package app.util;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Slides a list of views horizontally using springs from d, and calls listener once after every
 * spring has reported its end.
 */
public class StaggerAnimator {
    public Context context;
    public StaggerEndListener listener;
    public int remaining;
    public int count;
    public b.b.a.d animator = new b.b.a.d();

    public interface StaggerEndListener {
        void onAnimationEnd();
    }

    public StaggerAnimator(Context context) {
        this.context = context;
    }

    /**
     * bindViews must run first, because count is set there.
     */
    public void start(StaggerEndListener listener) {
        this.listener = listener;
        for(b.b.a.c spring : animator.c) {
            spring.a(-1.0);
        }
        // remaining is reset on every run, so the listener fires only after the last spring of
        // this run ends.
        remaining = count;
        animator.a(count - 1).a().b(0);
    }

    public void bindViews(final ArrayList<View> views) {
        count = views.size();
        b.b.a.e config = animator.e_2;
        config.a = 10;
        config.b = 50;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < count; i++) {
            final int index = i;
            animator.a(new b.b.a.b_2() {
                @Override
                public void c(b.b.a.c spring) {
                    double value = spring.d.a;
                    // Offset is the value times screen width. -1 puts the view one full screen
                    // width to the left, and 0 puts it at its resting place.
                    views.get(index).setTranslationX((float) (value * screenWidth));
                }

                @Override
                public void d(b.b.a.c spring) {
                    // Every end decrements the shared counter. The listener is called only when
                    // the counter reaches exactly 0.
                    remaining--;
                    if (remaining == 0) {
                        if (listener != null) listener.onAnimationEnd();
                    }
                }
            });
        }
    }
}
