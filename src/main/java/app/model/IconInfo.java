/*
 * Per-icon record that adds a Drawable and two selection flags to the component fields. Both flags
 * start false, and allInfos is a shared static list.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class IconInfo {
    public String label, packageName, activityName;
    public int resId;
    public Drawable icon;
    public boolean selected = false, checked = false;
    public static ArrayList<IconInfo> allInfos = new ArrayList<>();
}
