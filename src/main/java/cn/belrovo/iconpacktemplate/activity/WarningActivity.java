/*
 * A screen with nothing to wire: start opens it with an explicit intent, and the layout alone
 * supplies what is shown.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.ui.listeners.BaseActivity;

import android.content.Context;
import android.content.Intent;

import com.mimic.icons.R;

/**
 * Opened by the splash when the signing certificate is not one of the allowed ones. It only tells
 * the user that this copy can't be used; back closes it.
 */
public class WarningActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WarningActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warning;
    }

    /**
     * Left empty because no view here takes input; unlike the other screens, it does not call
     * adjustStatusBarHeight.
     */
    @Override
    public void initViews() {

    }
}
