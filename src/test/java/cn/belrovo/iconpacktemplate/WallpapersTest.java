/*
 * Steps the wallpaper screen through its three images, using settle to finish each fade and
 * checking the shown resource id after every tap.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.belrovo.iconpacktemplate.activity.WallpapersActivity;

import com.mimic.icons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest extends AppTest {

    private static int shown(WallpapersActivity wallpapers) {
        return shadowOf(wallpapers.contentView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapsStepThroughTheWallpapersAndWrap() {
        WallpapersActivity wallpapers = openFromHome(R.id.iv_wallpapers);
        settle();
        assertEquals(R.drawable.wallpaper_1, shown(wallpapers));
        assertEquals(0f, wallpapers.contentView.getTranslationX(), 0.5f);

        // The second tap comes during the fade and is ignored.
        wallpapers.contentView.performClick();
        wallpapers.contentView.performClick();
        settle();
        assertEquals(R.drawable.wallpaper_2, shown(wallpapers));
        // Alpha back at 1 shows the fade-out was followed by a fade-in.
        assertEquals(1f, wallpapers.contentView.getAlpha(), 0.01f);
        wallpapers.contentView.performClick();
        settle();
        assertEquals(R.drawable.wallpaper_3, shown(wallpapers));
        wallpapers.contentView.performClick();
        settle();
        // The third tap wraps: current goes (2 + 1) % 3 = 0, back to wallpaper_1.
        assertEquals(R.drawable.wallpaper_1, shown(wallpapers));

        wallpapers.findViewById(R.id.iv_home).performClick();
        // iv_home only calls finish, so isFinishing turns true at once.
        assertTrue(wallpapers.isFinishing());
    }
}
