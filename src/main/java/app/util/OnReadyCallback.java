/*
 * A single no-argument hook for code to run after loading.
 */
package app.util;

/**
 * Called on the UI thread once AppFilterLoader has filled ComponentInfo.all.
 */
public interface OnReadyCallback {
    void onReady();
}
