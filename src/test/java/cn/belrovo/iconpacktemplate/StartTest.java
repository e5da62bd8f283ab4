/*
 * Runs the real launch path with no pack loading. The launcher's splash finishes itself, and the
 * screen it starts is WarningActivity, the result under this test build's signature.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.activity.WarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** Starts the manifest's launcher activity and prints the screen it ends on. */
    @Test
    public void launcherEndsOnWarningScreen() {
        Activity splash = launch(launcherIntent());
        assertTrue(splash.isFinishing());
        Activity screen = next(splash);
        assertEquals(WarningActivity.class, screen.getClass());
        // The cast requires the warning layout's root view to be a TextView.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Ended on " + screen.getClass().getSimpleName() + ": " + text.getText());
    }
}
