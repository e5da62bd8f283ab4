/*
 * Splash screen that checks the app's signing certificate before loading any icons. onContentReady
 * hashes the first signature with MD5 into lowercase hex and rebuilds the accepted hashes from an
 * interleaved byte table into validHashes. If the hash is not among them, it opens the warning
 * screen and closes itself. On a match it starts AppFilterLoader on a new thread with a
 * LoadCallback, whose onReady opens the main screen or shows a toast and finishes the splash.
 */
package cn.belrovo.iconpacktemplate;

import app.model.ComponentInfo;
import app.ui.listeners.BaseActivity;
import app.util.AppFilterLoader;
import app.util.AppUtils;
import app.util.OnReadyCallback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.belrovo.iconpacktemplate.activity.WarningActivity;

import com.mimic.icons.R;

import java.security.MessageDigest;
import java.util.HashSet;

public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Refilled on each onContentReady call and cleared first, so a repeated call never keeps
     * entries from an earlier run.
     */
    public HashSet<String> validHashes = new HashSet<>();

    @Override
    public void initViews() {

    }

    @Override
    public void onContentReady() {

        //Compare the MD5 of the signing certificate with the allowed ones
        String md5 = "invalid";
        // Any failure in this block, such as a missing algorithm or package, leaves md5 as
        // "invalid". That 7-character value can never equal a 32-character piece, so the warning
        // path is taken.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, so an app signed with several certificates is
            // judged by that one alone.
            Signature signature = pi.signatures[0];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(signature.toByteArray());
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and values under 16 get a
                // leading zero so each byte always gives two hex digits; for example byte -1
                // becomes 255 and "ff", and byte 10 becomes "0a".
                int v = digest[i] & 0xFF;
                if (v < 16) sb.append("0");
                sb.append(Integer.toHexString(v));
            }
            md5 = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        validHashes.clear();
        String hash = new String(new byte[]{
                0x63, 0x62, 0x39, 0x37, 0x62, 0x61, 0x32, 0x31, 0x38, 0x63, 0x34, 0x36, 0x37, 0x33, 0x39, 0x38,
                0x61, 0x36, 0x38, 0x64, 0x36, 0x38, 0x31, 0x30, 0x63, 0x39, 0x64, 0x37, 0x34, 0x66, 0x31, 0x62,
                0x34, 0x61, 0x66, 0x38, 0x38, 0x33, 0x39, 0x36, 0x30, 0x32, 0x37, 0x65, 0x63, 0x33, 0x39, 0x32,
                0x30, 0x38, 0x36, 0x30, 0x39, 0x64, 0x38, 0x35, 0x34, 0x61, 0x39, 0x37, 0x66, 0x31, 0x66, 0x34
        });

        //The allowed hashes are stored interleaved, one character of each in turn
        char[] digitalHash = hash.toCharArray();
        // Each accepted hash is 32 characters long, so the number of hashes is the table length
        // divided by 32; the 64 bytes here give 2.
        int packCnt = hash.length() / 32;
        StringBuilder[] pieces = new StringBuilder[packCnt];
        for (int i = 0; i < digitalHash.length; i++) {
            for (int j = 0; j < packCnt; j++) {
                // Character i goes to piece i % packCnt, so with two pieces the even positions
                // build the first hash and the odd positions build the second.
                if (i % packCnt == j) {
                     if (pieces[j] == null) {
                        pieces[j] = new StringBuilder();
                    }
                    pieces[j].append(digitalHash[i]);
                }
            }
        }
        for (StringBuilder piece : pieces) {
            validHashes.add(piece.toString());
        }
        if (!validHashes.contains(md5)) {
            WarningActivity.start(this);
            finish();
            return;
        }

        // Loading runs off the main thread. The callback holds this activity so that onReady can
        // start the next screen and finish this one.
        new Thread(new AppFilterLoader(this, new LoadCallback(this))).start();

    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    /**
     * The splash's callback. AppFilterLoader casts its callback to this class and closes
     * activity when the load fails.
     */
    public static class LoadCallback implements OnReadyCallback {
        public final MainActivity activity;

        public LoadCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReady() {
            // An empty ComponentInfo.all means there is nothing to show, so the user gets a toast
            // saying the pack contains no icons instead of the main screen.
            if (ComponentInfo.all.size() > 0) {
                activity.startActivity(new Intent(activity, cn.belrovo.iconpacktemplate.activity.MainActivity.class));
            } else {
                AppUtils.showToast(activity, "该图标包不包含任何图标");
            }
            // Runs in both branches, so the splash does not stay on the back stack.
            activity.finish();
        }
    }
}
