package app.util;

import android.view.View;

/**
 * As the value rises, the view moves along (dx, dy) and shrinks. Value 0.5 with dx 200 gives
 * translationX 100 and scale 0.8. Value 1 gives scale 0.6.
 */
public final class SlideInTransition extends b.b.a.b_2 {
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
    public void c(b.b.a.c spring) {
        view.setTranslationX((float) spring.d.a * dx);
        view.setTranslationY((float) spring.d.a * dy);
        float scale = 1.0f - 0.4f * (float) spring.d.a;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
    @Override
    public void d(b.b.a.c spring) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
