package app.ui.listeners;

import cn.belrovo.iconpacktemplate.activity.MainActivity;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Moves the qrViews entry at index vertically and keeps MainActivity.locked true until the spring
 * comes to rest.
 */
public class MainItemSpringListener extends SimpleSpringListener {
    public final MainActivity activity;
    public final int index;

    public MainItemSpringListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Offset is the spring's current value times hiddenOffset. For example, 0.5 with hiddenOffset
     * 200 gives translationY 100.
     */
    @Override public void onSpringUpdate(Spring spring) {
        activity.locked = true;
        double value = spring.getCurrentValue();
        activity.qrViews.get(index).setTranslationY((float) (value * activity.hiddenOffset));
    }

    @Override public void onSpringAtRest(Spring spring) {
        activity.locked = false;
    }
}
