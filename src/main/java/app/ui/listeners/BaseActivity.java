/*
 * Base activity whose onCreate sets up the window before the subclass builds its screen. It makes
 * content draw behind the status bar, applies the bar colours and light-icon flags that subclasses
 * may override, and hides any action bar. It then calls setContentView(getLayoutId()), initViews()
 * and onContentReady(), in that order.
 */
package app.ui.listeners;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mimic.icons.R;

public abstract class BaseActivity extends Activity {


    public abstract int getLayoutId();

    /**
     * Called right after setContentView, so views from getLayoutId can already be found.
     */
    public abstract void initViews();

    /**
     * Empty hook that runs last in onCreate, after initViews.
     */
    public void onContentReady(){

    }

    public int getStatusBarColor(){
        return Color.TRANSPARENT;
    }

    public boolean isLightStatusBar(){
        return true;
    }

    public int getNavigationBarColor(){
        return Color.WHITE;
    }

    public boolean isLightNavigationBar(){
        return true;
    }

    public int getStatusBarHeight(){
        Resources resources = getResources();
        // Looks up the framework dimen by name; if it is absent, getIdentifier gives 0 and
        // getDimensionPixelSize throws.
        int height=resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height","dimen","android"));
        return height;
    }

    public void adjustStatusBarHeight(){
        // The layout must contain v_status_bar, and this must run after setContentView, from
        // initViews or later.
        View viewStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
        params.height = getStatusBarHeight();
        viewStatusBar.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let the content draw behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Reads back the layout flags just set, so the light-bar bits below are added to them
        // rather than replacing them.
        int vis =  getWindow().getDecorView().getSystemUiVisibility();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getStatusBarColor());
            if(isLightStatusBar()){
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getWindow().setNavigationBarColor(getNavigationBarColor());
            if(isLightNavigationBar()){
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        // One write applies the layout flags and both light-bar choices together.
        getWindow().getDecorView().setSystemUiVisibility(vis);

        ActionBar ab = getActionBar();
        // The theme may provide no action bar, in which case getActionBar returns null.
        if(ab != null){
            ab.hide();
        }
        setContentView(getLayoutId());
        initViews();
        onContentReady();

    }

    public  boolean isBusinessTemplate(){
        // Calling equals on the literal keeps this false, and not failing, if the resource yields
        // null.
        return "business".equals(getString(R.string.template_flag));
    }
}
