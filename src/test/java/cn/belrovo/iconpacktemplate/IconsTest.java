/*
 * Exercises the icons screen on the sample pack. It covers the grid of six cells, the label search
 * that runs on AppUtils.workExecutor and posts its result back, and the detail panel with its mask
 * and back handling. Tests read the activity's fields directly to check filter results and panel
 * positions.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.util.AppUtils;

import cn.belrovo.iconpacktemplate.activity.IconsActivity;

import com.mimic.icons.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconsTest extends AppTest {

    /** Waits for the filter, which runs on AppUtils.workExecutor, to post its result. */
    private static void awaitGrid(IconsActivity icons, int count) throws InterruptedException {
        // Up to 100 rounds of 50 ms sleep and 100 ms of looper time. The count is checked
        // afterward, so a timeout fails showing the actual child count.
        for (int i = 0; i < 100 && icons.mGridView.getChildCount() != count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(count, icons.mGridView.getChildCount());
    }

    @Test
    public void gridShowsEveryIconThroughPicasso() throws InterruptedException {
        IconsActivity icons = openFromHome(R.id.iv_icons);
        GridView grid = icons.mGridView;
        // All six cells exist right after launch; only their drawables may still be loading.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            awaitDrawable((ImageView) grid.getChildAt(i));
        }
    }

    @Test
    public void searchFiltersByLabelInAnyCase() throws InterruptedException {
        IconsActivity icons = openFromHome(R.id.iv_icons);
        icons.findViewById(R.id.iv_search).performClick();
        settle();
        assertEquals(0f, icons.mSearchBar.getTranslationX(), 0.5f);
        icons.mSearchEt.setText("cA");
        // "cA" matches Camera and Calendar, ignoring case; the other four labels do not contain
        // "ca" in any case.
        awaitGrid(icons, 2);
        assertEquals("Camera", icons.mFilteredIcons.get(0).label);
        assertEquals("Calendar", icons.mFilteredIcons.get(1).label);

        icons.findViewById(R.id.iv_close).performClick();
        awaitGrid(icons, 6);
        assertEquals("", icons.mSearchEt.getText().toString());
        settle();
        assertEquals(icons.mSearchBarHiddenX, icons.mSearchBar.getTranslationX(), 0.5f);

        // A tap between the filter's run and its result reaching the grid gets the icon it shows.
        List<Runnable> queued = new ArrayList<>();
        // Swapping the executor for a list captures the filter job instead of running it, so the
        // test decides when it runs.
        AppUtils.workExecutor = queued::add;
        icons.mSearchEt.setText("cam");
        AppUtils.workExecutor = null;
        // Running the job here leaves its result waiting on the main looper, so the grid still
        // shows all six cells.
        queued.get(0).run();
        icons.mGridView.performItemClick(icons.mGridView.getChildAt(5), 5, 5);
        // Position 5 still maps to App Drawer from the shown list, not to the filtered one.
        assertEquals("App Drawer", icons.mNameTv.getText().toString());
        awaitGrid(icons, 1);
    }

    @Test
    public void tappedIconShowsItsDetailUntilClickOrBack() {
        IconsActivity icons = openFromHome(R.id.iv_icons);
        icons.mGridView.performItemClick(icons.mGridView.getChildAt(1), 1, 1);
        assertEquals("Clock", icons.mNameTv.getText().toString());
        assertEquals("com.android.deskclock", icons.mPkgTv.getText().toString());
        assertEquals("com.android.deskclock.DeskClock", icons.mActivityTv.getText().toString());
        assertEquals(View.VISIBLE, icons.mMaskView.getVisibility());
        // A click during the slide is ignored.
        icons.mMaskView.performClick();
        settle();
        // detailShown stays true because the earlier mask click came mid-slide.
        assertTrue(icons.detailShown);
        assertEquals(0f, icons.mFlIconName.getTranslationY(), 0.5f);

        icons.mMaskView.performClick();
        settle();
        assertFalse(icons.detailShown);
        assertEquals(View.GONE, icons.mMaskView.getVisibility());

        icons.mGridView.performItemClick(icons.mGridView.getChildAt(0), 0, 0);
        settle();
        // The first back only closes the open detail; the second finishes the activity.
        icons.onBackPressed();
        settle();
        assertFalse(icons.detailShown);
        assertFalse(icons.isFinishing());
        icons.onBackPressed();
        assertTrue(icons.isFinishing());
    }
}
