/*
 * Each helper creates a new spring in the static SpringSystem and seeds it at from. It attaches a
 * listener that writes the spring value straight into one view property, then calls
 * setEndValue(to) last, which starts the motion. translateX and translateY drive translation and
 * fadeWithEnd drives alpha. The two WithEnd helpers also pass the rest event to an optional
 * AnimationEndListener, and the springs are not returned to callers.
 */
package app.util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.Locale;

/**
 * Static helpers that drive a view property from springs of one shared SpringSystem. Every call
 * uses the config SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0).
 */
public class ViewAnimator {

    public static class Point {
        public int x, y;
        @Override
        public String toString() {
            // The locale is fixed so the output does not follow the device's format settings; x 3
            // and y 4 print {x=3, y=4}.
            return String.format(Locale.CHINA, "{x=%d, y=%d}", x, y);
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Created once in the static initializer and shared by every spring these helpers make.
     */
    public static SpringSystem springSystem;

    static {
        springSystem = SpringSystem.create();
    }

    public static void translateX(View view, float from, float to) {
        // Same motion as translateXWithEnd, with no end callback.
        translateXWithEnd(view, from, to, null);
    }

    public static void translateY(View view, float from, float to) {
        Spring s = springSystem.createSpring();
        // The spring starts at from, and setEndValue below sets it moving toward to.
        s.setCurrentValue(from);
        s.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0));
        s.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mapped = (float) spring.getCurrentValue();
                view.setTranslationY(mapped);
            }
        });
        // Unlike the WithEnd helpers, this attaches no rest callback, so callers cannot learn when
        // the run ends.
        s.setEndValue(to);
    }

    /**
     * The value is used directly as translationX in pixels. listener may be null and is called
     * from onSpringAtRest.
     */
    public static void translateXWithEnd(final View view, float from, float to, final AnimationEndListener listener) {
        Spring s = springSystem.createSpring();
        s.setCurrentValue(from);
        s.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0));
        s.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mapped = (float) spring.getCurrentValue();
                view.setTranslationX(mapped);
            }
            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) listener.onAnimationEnd();
            }
        });
        s.setEndValue(to);
    }

    public static void fadeWithEnd(final View view, float from, float to, final AnimationEndListener listener) {
        Spring s = springSystem.createSpring();
        s.setCurrentValue(from);
        s.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0));
        s.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mapped = (float) spring.getCurrentValue();
                // The spring value is written as alpha with no clamping here, so a run from 0 to 1
                // fades the view in.
                view.setAlpha(mapped);
            }
            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) listener.onAnimationEnd();
            }
        });
        s.setEndValue(to);
    }
}
