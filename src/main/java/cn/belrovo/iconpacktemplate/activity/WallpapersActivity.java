/*
 * Reads the wallpaper resource ids once into an int array, then shows them through a single
 * ImageView. The animating flag gates taps: it is set before each animation starts and cleared in
 * onAnimationFinished, which also loads wallpapers[current]. So current must already point at the
 * next index when an animation begins.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.WallpapersEndListener;
import app.ui.listeners.WallpapersFadeOutListener;
import app.util.AppUtils;
import app.util.ViewAnimator;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.mimic.icons.R;

/**
 * Shows the wallpapers of the R.array.wallpapers array one at a time. A tap fades to the next one,
 * wrapping after the last.
 */
public class WallpapersActivity extends BaseActivity implements View.OnClickListener {

    public ImageView contentView;
    public int[] wallpapers;
    /**
     * Index into wallpapers, kept in 0..length-1 by the modulo in onClick.
     */
    public int current = 0;
    /**
     * True while contentView slides or fades out. Taps are ignored during that time.
     */
    public boolean animating = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, WallpapersActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the current wallpaper and ends the animation flag.
     */
    public static void onAnimationFinished(WallpapersActivity activity) {
        activity.contentView.setImageResource(activity.wallpapers[activity.current]);
        activity.animating = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpapers;
    }

    @Override
    public void initViews() {
        adjustStatusBarHeight();
        findViewById(R.id.iv_home).setOnClickListener(this);
        // The ids are copied out before recycle because the TypedArray may not be read afterward.
        TypedArray array = getResources().obtainTypedArray(R.array.wallpapers);
        wallpapers = new int[array.length()];
        for (int i = 0; i < wallpapers.length; i++) {
            wallpapers[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        contentView = findViewById(R.id.iv_wallpaper);
        contentView.setOnClickListener(this);
        // An empty array makes this index throw, and the modulo in onClick would divide by zero,
        // so at least one wallpaper is required.
        contentView.setImageResource(wallpapers[current]);
        // Slides the first wallpaper in from the right.
        animating = true;
        ViewAnimator.translateXWithEnd(contentView, AppUtils.getScreenWidth(this), 0, new WallpapersEndListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home) {
            finish();
            return;
        }
        if (animating) {
            return;
        }
        animating = true;
        // Advanced before the fade so that onAnimationFinished, reading current, shows the new
        // image. With three wallpapers, 2 becomes (2 + 1) % 3 = 0.
        current = (current + 1) % wallpapers.length;
        ViewAnimator.fadeWithEnd(contentView, 1, 0, new WallpapersFadeOutListener(this));
    }
}
