/*
 * Info screen that shows a bundled HTML page from the app's assets in a WebView, with buttons that
 * go home or to the request screen. The tips line shows the powered string resource only when that
 * string has visible text, and is removed from the layout otherwise. Both buttons close this
 * screen.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.ui.listeners.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimic.icons.R;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initViews() {
        adjustStatusBarHeight();
        ImageView iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        ImageView iv_request = findViewById(R.id.iv_request);
        iv_request.setOnClickListener(this);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/info/index.html");
        TextView tvTips = findViewById(R.id.tv_tips);
        String powered = getString(R.string.powered);
        // Trimming first means a resource holding only spaces also hides the line.
        if (!TextUtils.isEmpty(powered.trim())) {
            tvTips.setText(powered);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_request: {
                // The request screen opens before finish runs, so going back from it skips this
                // screen.
                RequestActivity.start(this);
            }
            // falls through: this screen is closed in both cases
            case R.id.iv_home: {
                finish();
                break;
            }
        }
    }
}
