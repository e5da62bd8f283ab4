/*
 * Spring listener that moves the view opposite to (dx, dy), with an offset of minus the spring
 * value times each delta. It shrinks the view exactly as SlideInTransition does and runs the
 * optional listener when the spring rests.
 */
package app.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public final class SlideOutTransition extends SimpleSpringListener {
    public final View view;
    public final int dx;
    public final int dy;
    public final ViewAnimator.AnimationEndListener listener;

    public SlideOutTransition(View view, int dx, int dy, ViewAnimator.AnimationEndListener listener) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
        this.listener = listener;
    }
    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        view.setTranslationX(-value * dx);
        view.setTranslationY(-value * dy);
        // This equals 1 minus 0.4 times value. For example, value 0.5 with dx 200 gives
        // translationX -100 and scale 0.8.
        float scale = 0.6f + 0.4f * (float) (1.0 - spring.getCurrentValue());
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
