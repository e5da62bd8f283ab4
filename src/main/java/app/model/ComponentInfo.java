/*
 * Holds a label, component names and drawable id, plus one shared static list.
 */
package app.model;

import java.util.ArrayList;

public class ComponentInfo {
    public String label, packageName, activityName;
    public int resId;
    public static ArrayList<ComponentInfo> all = new ArrayList<>();
}
