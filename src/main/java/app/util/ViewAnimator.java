package app.util;

import android.os.Build;
import android.view.Choreographer;
import android.view.View;

import b.b.a.i;

import java.util.Locale;

/**
 * Static helpers that drive a view property from springs of one shared i instance. Every call uses
 * the config e.a(50.0, 8.0).
 */
public class ViewAnimator {

    public static class Point {
        public int x, y;
        @Override
        public String toString() {
            // Locale.CHINA fixes the locale used for formatting, independent of the device
            // setting.
            return String.format(Locale.CHINA, "{x=%d, y=%d}", x, y);
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public static i spring;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        spring = new i(new b.b.a.a_2(Choreographer.getInstance()));
    }

    public static void translateX(View view, float from, float to) {
        translateXWithEnd(view, from, to, null);
    }

    /**
     * Works like translateXWithEnd on the Y axis, but it takes no end listener.
     */
    public static void translateY(View view, float from, float to) {
        b.b.a.c s = spring.a();
        s.a(from);
        s.a(b.b.a.e.a(50.0, 8.0));
        s.a(new b.b.a.b_2() {
            @Override
            public void c(b.b.a.c spring) {
                float mapped = (float) spring.d.a;
                view.setTranslationY(mapped);
            }
        });
        s.b(to);
    }

    /**
     * The value is used directly as translationX in pixels. listener may be null and is called
     * from d.
     */
    public static void translateXWithEnd(final View view, float from, float to, final AnimationEndListener listener) {
        b.b.a.c s = spring.a();
        s.a(from);
        s.a(b.b.a.e.a(50.0, 8.0));
        s.a(new b.b.a.b_2() {
            @Override
            public void c(b.b.a.c spring) {
                float mapped = (float) spring.d.a;
                view.setTranslationX(mapped);
            }
            @Override
            public void d(b.b.a.c spring) {
                if (listener != null) listener.onAnimationEnd();
            }
        });
        s.b(to);
    }

    /**
     * The value is written to alpha, so from and to belong in 0..1. listener may be null.
     */
    public static void fadeWithEnd(final View view, float from, float to, final AnimationEndListener listener) {
        b.b.a.c s = spring.a();
        s.a(from);
        s.a(b.b.a.e.a(50.0, 8.0));
        s.a(new b.b.a.b_2() {
            @Override
            public void c(b.b.a.c spring) {
                float mapped = (float) spring.d.a;
                view.setAlpha(mapped);
            }
            @Override
            public void d(b.b.a.c spring) {
                if (listener != null) listener.onAnimationEnd();
            }
        });
        s.b(to);
    }
}
