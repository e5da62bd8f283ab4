/*
 * Spring listener that moves a view by the spring's value times (dx, dy) and shrinks it as the
 * value grows. When the spring rests, it calls the optional end listener.
 */
package app.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public final class SlideInTransition extends SimpleSpringListener {
    public final View view;
    public final int dx;
    public final int dy;
    public final ViewAnimator.AnimationEndListener listener;

    public SlideInTransition(View view, int dx, int dy, ViewAnimator.AnimationEndListener listener) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
        this.listener = listener;
    }
    @Override
    public void onSpringUpdate(Spring spring) {
        view.setTranslationX((float) spring.getCurrentValue() * dx);
        view.setTranslationY((float) spring.getCurrentValue() * dy);
        // Scale falls linearly from 1 at value 0 to 0.6 at value 1. For example, value 0.5 with dx
        // 200 gives translationX 100 and scale 0.8.
        float scale = 1.0f - 0.4f * (float) spring.getCurrentValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
    @Override
    public void onSpringAtRest(Spring spring) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
