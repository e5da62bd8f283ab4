/*
 * Covers the info screen and the request flow behind it, on a shadow package manager where the
 * tests register extra launcher activities. openRequest reaches the request screen the way a user
 * does, through home and info. So RequestActivity.loadApps runs against ComponentInfo.all as
 * loaded from the sample pack.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.model.IconInfo;

import cn.belrovo.iconpacktemplate.activity.InfoActivity;
import cn.belrovo.iconpacktemplate.activity.RequestActivity;

import com.mimic.icons.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoRequestTest extends AppTest {

    /** Info's request button opens the request screen and closes Info. */
    private static RequestActivity openRequest() {
        InfoActivity info = openFromHome(R.id.iv_info);
        info.findViewById(R.id.iv_request).performClick();
        assertTrue(info.isFinishing());
        return next(info);
    }

    private static void installLauncherApp(String packageName, String activityName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, activityName);
        // addActivityIfNotPresent keeps an existing entry, and the MAIN plus LAUNCHER filter is
        // what makes queryIntentActivities return it.
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        // nonLocalizedLabel is what loadLabel returns, which gives the Wi-Fi and Notes labels in
        // the sent text.
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void infoShowsItsPageAndFooter() {
        InfoActivity info = openFromHome(R.id.iv_info);
        WebView webView = info.findViewById(R.id.webview);
        assertEquals("file:///android_asset/info/index.html", shadowOf(webView).getLastLoadedUrl());
        TextView tips = info.findViewById(R.id.tv_tips);
        assertEquals(info.getString(R.string.powered), tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
    }

    @Test
    public void requestListsAppsOutsideThePackAndSendsTheChecked() {
        // Camera matches the pack's first entry exactly and so must not be listed; Wi-Fi and Notes
        // are outside the pack.
        installLauncherApp("com.android.camera2", "com.android.camera.CameraLauncher", "Camera");
        installLauncherApp("com.android.settings", "com.android.settings.Wifi", "Wi-Fi");
        installLauncherApp("com.example.notes", "com.example.notes.Notes", "Notes");
        RequestActivity request = openRequest();
        List<String> listed = new ArrayList<>();
        for (IconInfo info : IconInfo.allInfos) {
            listed.add(info.packageName + "/" + info.activityName);
        }
        // Sorted so the check does not depend on the order queryIntentActivities returns. The
        // app's own launcher activity appears too, since the pack holds no entry for it.
        listed.sort(null);
        assertEquals(Arrays.asList("com.android.settings/com.android.settings.Wifi",
                "com.example.notes/com.example.notes.Notes",
                "com.mimic.icons/cn.belrovo.iconpacktemplate.MainActivity"), listed);

        ListView list = request.findViewById(R.id.list);
        for (int i = 0; i < IconInfo.allInfos.size(); i++) {
            // Every row except the app's own is ticked, so Wi-Fi and Notes end up checked.
            if (!IconInfo.allInfos.get(i).packageName.equals("com.mimic.icons")) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Idling lets the notifyDataSetChanged redraw land before the checkboxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        int notes = listed.indexOf("com.example.notes/com.example.notes.Notes");
        assertTrue(((CheckBox) list.getChildAt(notes).findViewById(R.id.cb_checked)).isChecked());
        request.findViewById(R.id.iv_send).performClick();
        // Robolectric records the started intent rather than opening a share target.
        Intent sent = shadowOf(request).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        List<String> lines = Arrays.asList(sent.getStringExtra(Intent.EXTRA_TEXT).split("\n"));
        // Lines follow allInfos order, so they are sorted too before the comparison.
        lines.sort(null);
        assertEquals(Arrays.asList("Notes: ComponentInfo{com.example.notes/com.example.notes.Notes}",
                "Wi-Fi: ComponentInfo{com.android.settings/com.android.settings.Wifi}"), lines);
    }

    @Test
    public void sendingWithNoneCheckedOnlyShowsAToast() {
        RequestActivity request = openRequest();
        request.findViewById(R.id.iv_send).performClick();
        // Any toast text passes; the check is that one appeared and nothing was started.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(request).getNextStartedActivity());
    }
}
