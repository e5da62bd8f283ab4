/*
 * Home screen with a five-icon carousel, the pack name, the icon count and buttons to the icons,
 * wallpapers, info and donate or request screens. A StaggerAnimator drives the carousel over
 * iconViews, and refreshIcons steps through ComponentInfo.all five icons at a time. In the
 * business template the donate button opens a QR panel whose three views are tied to a
 * SpringChain. Inside that panel the Alipay and WeChat buttons slide qrLayout and fade the corner
 * image to switch the payment method. The locked, switching, sliding and qrOpen flags gate clicks
 * so that animations do not overlap.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.model.ComponentInfo;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.MainFlagResetListener;
import app.ui.listeners.MainItemSpringListener;
import app.ui.listeners.MainLoadingResetListener;
import app.ui.listeners.MainResetListener;
import app.ui.listeners.MainSequenceListener;
import app.util.StaggerAnimator;
import app.util.ViewAnimator;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringConfig;
import com.mimic.icons.R;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects which payment QR is showing. It starts as ALIPAY, which pairs with qrLayout at
     * offset 0.
     */
    public enum PaymentMethod {
        ALIPAY,
        WECHAT
    }

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public ImageView icon5;
    /**
     * Starts true because initViews starts the carousel at once; the ani click restarts it only
     * after something sets this flag to false.
     */
    public boolean sliding = true;
    public ArrayList<View> iconViews = new ArrayList<>();
    public StaggerAnimator carousel;
    public SpringChain qrChain;
    /**
     * Pixel distances converted from dp. 320 dp keeps the QR views out of sight, and -220 dp is
     * the x of qrLayout when WeChat is selected.
     */
    public int hiddenOffset, qrSlideOffset;
    public boolean qrOpen = false;
    public LinearLayout qrLayout;
    public ArrayList<View> qrViews = new ArrayList<>();
    /**
     * When true, onClick and toggleQrPanel ignore every tap.
     */
    public boolean locked = false;
    /**
     * True while qrLayout slides between payment methods; a second payment tap is ignored until
     * something clears it.
     */
    public boolean switching = false;
    public ImageView corner;
    /**
     * Index in ComponentInfo.all of the first icon the next refreshIcons call shows; it grows by 5
     * per call.
     */
    public int iconOffset = 0;

    public PaymentMethod payMethod = PaymentMethod.ALIPAY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        icon1 = findViewById(R.id.iv_icon1);
        icon2 = findViewById(R.id.iv_icon2);
        icon3 = findViewById(R.id.iv_icon3);
        icon4 = findViewById(R.id.iv_icon4);
        icon5 = findViewById(R.id.iv_icon5);
        // Runs before the carousel starts, so the first frames already show icons.
        refreshIcons();
        iconViews.add(icon1);
        iconViews.add(icon2);
        iconViews.add(icon3);
        iconViews.add(icon4);
        iconViews.add(icon5);

        carousel = new StaggerAnimator(this);
        carousel.bindViews(iconViews);
        // The carousel animates the five views in the order they were added to iconViews.
        carousel.start(new MainResetListener(this));


        findViewById(R.id.ani).setOnClickListener(this);
        TextView tvTotal = findViewById(R.id.tv_total);
        tvTotal.setText(ComponentInfo.all.size() + " icons");
        TextView tvPackName = findViewById(R.id.tv_pack_name);
        String appName = getString(R.string.app_name);
        String authorName = getString(R.string.author);
        int appNameLen = appName.length();
        int authorNameLen = authorName.length();
        String displayName = appName + " / " + authorName;
        SpannableString spannableString = new SpannableString(displayName);
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(11, true);
        // The span starts after the app name and the 3-character " / " separator and covers the
        // author name at 11 dip. For example, a 5-character app name and a 4-character author give
        // a span from 8 to 12.
        spannableString.setSpan(sp, appNameLen + 3, appNameLen + 3 + authorNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPackName.setText(spannableString);

        ImageView ivIcons = findViewById(R.id.iv_icons);
        ImageView ivWallpapers = findViewById(R.id.iv_wallpapers);
        ImageView ivInfo = findViewById(R.id.iv_info);
        ImageView ivDonate = findViewById(R.id.iv_donate);
        ivIcons.setOnClickListener(this);
        ivWallpapers.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ivDonate.setOnClickListener(this);

        // Outside the business template the donate button shows the request icon, which matches
        // the onClick branch for iv_donate.
        if (!isBusinessTemplate()) {
            ivDonate.setImageResource(R.drawable.ic_request);
        }

        // Converts dp to px with rounding; at density 3.0 this gives 960 and -660.
        hiddenOffset = (int) (320 * getResources().getDisplayMetrics().density + 0.5f);
        qrSlideOffset = -(int) (220 * getResources().getDisplayMetrics().density + 0.5f);
        corner = findViewById(R.id.iv_corner);
        qrLayout = findViewById(R.id.ll_qr);
        FrameLayout alipayLay = findViewById(R.id.fl_alipay);
        FrameLayout wechatLay = findViewById(R.id.fl_wechat);
        alipayLay.setOnClickListener(this);
        wechatLay.setOnClickListener(this);

        FrameLayout qrCodeLay = findViewById(R.id.fl_qr_code);

        qrViews.add(qrCodeLay);
        qrViews.add(alipayLay);
        qrViews.add(wechatLay);

        // All three QR views start 320 dp down, out of sight, until toggleQrPanel moves the chain.
        qrCodeLay.setTranslationY(hiddenOffset);
        alipayLay.setTranslationY(hiddenOffset);
        wechatLay.setTranslationY(hiddenOffset);

        qrChain = SpringChain.create();
        for (int i = 0; i < qrViews.size(); i++) {
            // Adds one spring per QR view, each listener getting the index of its view in qrViews.
            qrChain.addSpring(new MainItemSpringListener(this, i));
        }
    }


    /**
     * Needs a non-empty ComponentInfo.all, or the modulo divides by zero; the splash opens this
     * screen only when the list has entries. With 12 icons and iconOffset 10, the views show
     * indexes 10, 11, 0, 1 and 2, and iconOffset becomes 15.
     */
    public final void refreshIcons() {
        icon1.setImageResource(getIconRes(iconOffset % ComponentInfo.all.size()));
        icon2.setImageResource(getIconRes((iconOffset + 1) % ComponentInfo.all.size()));
        icon3.setImageResource(getIconRes((iconOffset + 2) % ComponentInfo.all.size()));
        icon4.setImageResource(getIconRes((iconOffset + 3) % ComponentInfo.all.size()));
        icon5.setImageResource(getIconRes((iconOffset + 4) % ComponentInfo.all.size()));
        iconOffset += 5;
    }

    public final void fadeQrCode() {
        // payMethod is already updated when this runs. Choosing Alipay fades the corner from 1 to
        // 0 and choosing WeChat fades it from 0 to 1, over 500 ms.
        float startAlpha = payMethod == PaymentMethod.ALIPAY ? 1f : 0f;
        float endAlpha = payMethod == PaymentMethod.ALIPAY ? 0f : 1f;
        ValueAnimator fadeQrCode = ValueAnimator.ofFloat(startAlpha, endAlpha);
        fadeQrCode.setDuration(500);
        fadeQrCode.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                corner.setAlpha(alpha);
            }
        });
        fadeQrCode.start();
    }

    public final int getIconRes(int index) {
        return ComponentInfo.all.get(index).resId;
    }

    public final void toggleQrPanel() {
        if (locked) {
            return;
        }
        // Flips qrOpen first, so the branch below handles the new state.
        qrOpen = !qrOpen;
        if (qrOpen) {
            // To open, every spring is set to 1 and the control spring at index 0 is driven to 0,
            // so the chain starts from the first view.
            for (Spring s : qrChain.getAllSprings()) {
                s.setCurrentValue(1.0);
            }
            SpringConfig config = qrChain.getMainSpringConfig();
            // Changes the shared main config in place to tension 46 and friction 8 before the move
            // starts.
            config.friction = 8.0;
            config.tension = 46.0;
            qrChain.setControlSpringIndex(0).getControlSpring().setEndValue(0.0);
        } else {
            // Closing mirrors opening, starting from the last spring at index 2 and driving it to
            // 1.
            for (Spring s : qrChain.getAllSprings()) {
                s.setCurrentValue(0.0);
            }
            SpringConfig config = qrChain.getMainSpringConfig();
            config.friction = 8.0;
            config.tension = 46.0;
            qrChain.setControlSpringIndex(2).getControlSpring().setEndValue(1.0);
        }
    }

    @Override
    public void onClick(View v) {
        if (locked) {
            return;
        }
        int id = v.getId();
        // While the panel is open, only the two payment buttons keep their role, and any other
        // view handled here closes the panel.
        if (qrOpen) {
            if (id == R.id.fl_alipay) {
                // Ignored when Alipay is already selected or a slide is running.
                if (payMethod != PaymentMethod.ALIPAY && !switching) {
                    payMethod = PaymentMethod.ALIPAY;
                    switching = true;
                    // Returning to Alipay slides qrLayout from qrSlideOffset back to 0.
                    ViewAnimator.translateXWithEnd(qrLayout, qrSlideOffset, 0, new MainLoadingResetListener(this));
                    fadeQrCode();
                }
            } else if (id == R.id.fl_wechat) {
                if (payMethod != PaymentMethod.WECHAT && !switching) {
                    payMethod = PaymentMethod.WECHAT;
                    switching = true;
                    // Switching to WeChat slides qrLayout from 0 to qrSlideOffset, for example
                    // -660 px at density 3.
                    ViewAnimator.translateXWithEnd(qrLayout, 0, qrSlideOffset, new MainFlagResetListener(this));
                    fadeQrCode();
                }
            } else {
                toggleQrPanel();
            }
            return;
        }
        switch (id) {
            case R.id.ani:
                // Acts only when not sliding. It restarts the chain from the last view: remaining
                // becomes count, so with 5 views index 4 is used.
                if (!sliding) {
                    sliding = true;
                    // Restart the chain from its last spring
                    carousel.listener = new MainSequenceListener(this);
                    for (Spring s : carousel.springChain.getAllSprings()) {
                        s.setCurrentValue(0.0);
                    }
                    int index = carousel.remaining = carousel.count;
                    carousel.springChain.setControlSpringIndex(index - 1).getControlSpring().setEndValue(1.0);
                }
                break;
            case R.id.iv_icons: {
                IconsActivity.start(this);
                break;
            }
            case R.id.iv_wallpapers: {
                WallpapersActivity.start(this);
                break;
            }
            case R.id.iv_info: {
                InfoActivity.start(this);
                break;
            }
            case R.id.iv_donate: {
                // In the business template this toggles the QR panel; otherwise it opens the
                // request screen, as the icon set in initViews suggests.
                if (isBusinessTemplate()) {
                    toggleQrPanel();
                } else {
                    RequestActivity.start(this);
                }
                break;
            }
        }
    }

    /**
     * Static entry point that forwards to refreshIcons for code that holds only the activity
     * reference.
     */
    public static void refresh(MainActivity activity) {
        activity.refreshIcons();
    }

}
