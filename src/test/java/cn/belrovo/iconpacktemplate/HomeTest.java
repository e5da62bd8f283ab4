/*
 * Checks the splash's pack loading and the home screen built from it, using the six-entry sample
 * pack. Each test starts from loadPack, so ComponentInfo.all is refilled before home reads it.
 * settle lets every animation finish before positions, alpha and shown drawables are compared.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ComponentInfo;
import app.util.AppFilterLoader;

import com.mimic.icons.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void loaderFillsThePackAndOpensHome() throws Exception {
        MainActivity splash = loadPack();
        // Six entries: Camera first and the App Drawer shortcut last.
        assertEquals(6, ComponentInfo.all.size());
        ComponentInfo camera = ComponentInfo.all.get(0);
        assertEquals("Camera", camera.label);
        assertEquals("com.android.camera2", camera.packageName);
        assertEquals("com.android.camera.CameraLauncher", camera.activityName);
        assertEquals(R.drawable.ic_camera, camera.resId);
        ComponentInfo drawer = ComponentInfo.all.get(5);
        assertEquals("App Drawer", drawer.label);
        assertEquals(":", drawer.packageName);
        assertEquals("LAUNCHER_ACTION_APP_DRAWER", drawer.activityName);
        assertEquals(R.drawable.ic_drawer, drawer.resId);
        // LoadCallback starts the home MainActivity from the activity package, not the splash
        // class of this package.
        assertEquals(cn.belrovo.iconpacktemplate.activity.MainActivity.class, next(splash).getClass());
        // The copy in the files dir stays the app's own: no other user may write to it.
        Path copy = new File(splash.getFilesDir(), "appfilter.xml").toPath();
        assertFalse(Files.getPosixFilePermissions(copy).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void anEmptyOrUnreadablePackClosesTheSplashWithAToast() throws Exception {
        MainActivity splash = launch(launcherIntent());
        shadowOf(splash).getNextStartedActivity();
        // Clearing the static list lets onReady run on an empty pack without involving the loader.
        ComponentInfo.all.clear();
        new MainActivity.LoadCallback(splash).onReady();
        assertEquals("该图标包不包含任何图标", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started, so the splash stays put instead of opening home.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A folder where the copy should go leaves nothing readable.
        File blocker = new File(splash.getFilesDir(), "appfilter.xml/keep");
        // Both calls must succeed, or the test stops here instead of running the loader without
        // the blocking folder.
        assertTrue(blocker.getParentFile().mkdirs() && blocker.createNewFile());
        new AppFilterLoader(splash, new MainActivity.LoadCallback(splash)).run();
        assertEquals("加载图标信息失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static int shown(ImageView view) {
        // Returns the drawable resource id the view was last given, through Robolectric's shadow,
        // so icons compare as R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsThePackAndTheCarouselStepsByFive() {
        cn.belrovo.iconpacktemplate.activity.MainActivity home = next(loadPack());
        assertEquals("6 icons", ((TextView) home.findViewById(R.id.tv_total)).getText().toString());
        Spanned name = (Spanned) ((TextView) home.findViewById(R.id.tv_pack_name)).getText();
        assertEquals("Mimic Icons / Mimic", name.toString());
        AbsoluteSizeSpan small = name.getSpans(0, name.length(), AbsoluteSizeSpan.class)[0];
        // The title is the 14 characters of "Mimic Icons / " followed by "Mimic", so the small
        // span covers exactly the trailing five characters, 14 to 19.
        assertEquals(14, name.getSpanStart(small));
        assertEquals(19, name.getSpanEnd(small));
        assertEquals(R.drawable.ic_camera, shown(home.icon1));
        assertEquals(R.drawable.ic_settings, shown(home.icon5));

        // The second tap comes while the icons still slide and does nothing.
        home.findViewById(R.id.ani).performClick();
        home.findViewById(R.id.ani).performClick();
        settle();
        // One step of five over six entries moves icon1 to entry 5 (App Drawer) and wraps icon2
        // back to entry 0 (Camera).
        assertEquals(R.drawable.ic_drawer, shown(home.icon1));
        assertEquals(R.drawable.ic_camera, shown(home.icon2));
        assertEquals(R.drawable.ic_contacts, shown(home.icon5));
        // Zero translation shows the slide has ended with the row back in place.
        assertEquals(0f, home.icon1.getTranslationX(), 0.5f);
    }

    @Test
    public void donatePanelSlidesBetweenTheQrCodes() {
        cn.belrovo.iconpacktemplate.activity.MainActivity home = next(loadPack());
        settle();
        home.findViewById(R.id.iv_donate).performClick();
        // Clicks are ignored while the panel moves.
        home.findViewById(R.id.fl_wechat).performClick();
        // Still ALIPAY, because the WeChat click fell during the opening slide.
        assertEquals(cn.belrovo.iconpacktemplate.activity.MainActivity.PaymentMethod.ALIPAY, home.payMethod);
        settle();
        assertTrue(home.qrOpen);
        assertEquals(0f, home.findViewById(R.id.fl_qr_code).getTranslationY(), 0.5f);

        home.findViewById(R.id.fl_wechat).performClick();
        settle();
        // WeChat slides the QR row by qrSlideOffset and fades the corner in; the Alipay click
        // below reverses both.
        assertEquals(home.qrSlideOffset, home.qrLayout.getTranslationX(), 0.5f);
        assertEquals(1f, home.corner.getAlpha(), 0.01f);

        home.findViewById(R.id.fl_alipay).performClick();
        settle();
        assertEquals(0f, home.qrLayout.getTranslationX(), 0.5f);
        assertEquals(0f, home.corner.getAlpha(), 0.01f);

        // Any other click closes the panel and does nothing else.
        home.findViewById(R.id.iv_icons).performClick();
        settle();
        assertFalse(home.qrOpen);
        assertEquals(home.hiddenOffset, home.findViewById(R.id.fl_qr_code).getTranslationY(), 0.5f);
        // Null confirms the icons button only closed the panel instead of opening the icons
        // screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
