/*
 * Static helpers: screen width in pixels, a short toast, and copyAsset. copyAsset copies a named
 * asset to an absolute file path, replaces any existing file there, and reports success as a
 * boolean.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class AppUtils {
    public static Executor workExecutor;

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width of the current display in pixels, which follows the current orientation.
        return displayMetrics.widthPixels;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean copyAsset(Context context, String in, String out) {
        // A null context or an empty name returns false before any file is touched.
        if (context == null || TextUtils.isEmpty(in) || TextUtils.isEmpty(out)) {
            return false;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(in);
            File file = new File(out);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // true as the second argument grants read, write and execute to the owner only.
            file.setReadable(true, true);
            file.setWritable(true, true);
            file.setExecutable(true, true);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int n;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((n = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, n);
            }
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing turns the result into false
            try {
                // If opening the asset failed, both streams are still null, so this line throws
                // and the catch below returns false.
                inputStream.close();
                fileOutputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }
}
