package app.ui.listeners;

import cn.belrovo.iconpacktemplate.activity.MainActivity;

/**
 * Moves the qrViews entry at index vertically and keeps MainActivity.animating true until d is
 * called.
 */
public class MainItemSpringListener extends b.b.a.b_2 {
    public final MainActivity activity;
    public final int index;

    public MainItemSpringListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Offset is spring.d.a times hiddenOffset. For example, 0.5 with hiddenOffset 200 gives
     * translationY 100.
     */
    @Override public void c(b.b.a.c spring) {
        activity.animating = true;
        double value = spring.d.a;
        activity.qrViews.get(index).setTranslationY((float) (value * activity.hiddenOffset));
    }

    @Override public void d(b.b.a.c spring) {
        activity.animating = false;
    }
}
