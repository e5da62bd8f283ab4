/*
 * Rebuilds the shared ComponentInfo.all list from the bundled appfilter.xml asset and reports the
 * outcome on the UI thread. run copies the asset into the app's files directory, then reads it
 * twice. A raw line pass turns every line containing an XML comment opener into an entry labelled
 * with the comment text. A pull-parser pass then fills those entries, in order, from item tags.
 * Success calls callback.onReady; any exception shows a failure toast and finishes the activity
 * held by the callback.
 */
package app.util;

import android.app.Activity;
import android.util.Xml;

import app.model.ComponentInfo;
import cn.belrovo.iconpacktemplate.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;

public final class AppFilterLoader implements Runnable {
    public final Activity activity;
    public final OnReadyCallback callback;
    public AppFilterLoader(Activity activity, OnReadyCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            // Cleared first so a rerun replaces, rather than appends to, entries from an earlier
            // load.
            ComponentInfo.all.clear();
            String path = activity.getFilesDir().getPath() + "/appfilter.xml";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            AppUtils.copyAsset(activity, "appfilter.xml", path);
            file = new File(path);
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            String line;
            while ((line = raf.readLine()) != null) {
                // readLine() maps each byte to one char, so decode the bytes again as UTF-8
                String resultStr = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (resultStr.contains("<!--")) {
                    ComponentInfo componentInfo = new ComponentInfo();
                    // Strips the comment markers, so a line holding "<!-- Clock -->" gives the
                    // label "Clock".
                    componentInfo.label = resultStr.replace("<!--", "").replace("-->", "").trim();
                    ComponentInfo.all.add(componentInfo);
                }
            }
            raf.close();
            FileInputStream inputStream = new FileInputStream(file);
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");
            int index = 0;
            while (pullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (pullParser.getEventType() == XmlPullParser.START_TAG) {
                    if (pullParser.getName().startsWith("item")) {
                        // Entries pair by position: the n-th item tag fills the entry made from
                        // the n-th comment line. If there are more items than comments, get throws
                        // and the failure path below runs.
                        ComponentInfo componentInfo = ComponentInfo.all.get(index);
                        String componentStr = pullParser.getAttributeValue(null, "component");
                        // Example: "X{p.q/p.q.Main}" splits into package p.q and activity
                        // p.q.Main, while ":Foo" stores package ":" and activity "Foo".
                        if (componentStr.startsWith(":")) {
                            componentInfo.packageName = ":";
                            componentInfo.activityName = componentStr.replace(":", "");
                        } else {
                            componentInfo.packageName = componentStr.split("/")[0].split("\\{")[1];
                            componentInfo.activityName = componentStr.split("/")[1].split("\\}")[0];
                        }
                        String drawableName = pullParser.getAttributeValue(null, "drawable");
                        // getIdentifier yields 0 when the package has no drawable of that name.
                        componentInfo.resId = activity.getResources().getIdentifier(drawableName, "drawable", "com.mimic.icons");
                        index++;
                    }
                }
                pullParser.next();
            }
            inputStream.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onReady();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cast requires the callback to be a MainActivity.LoadCallback; its
                    // activity receives the toast and is finished.
                    MainActivity.LoadCallback onReadyCallback = (MainActivity.LoadCallback) callback;
                    AppUtils.showToast(onReadyCallback.activity, "加载图标信息失败");
                    onReadyCallback.activity.finish();
                }
            });
        }
    }
}
