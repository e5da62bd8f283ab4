/*
 * Grid screen listing every icon in ComponentInfo.all, with a slide-in search bar and a detail
 * view for one icon. Typing in the search field filters labels on a background executor and posts
 * the result to UiHandler. The handler swaps it into mFilteredIcons, the same list IconAdapter
 * reads, and refreshes the grid. Tapping a cell fills the detail texts and springs the big icon
 * between that cell and the grid centre, and collapseDetail plays the reverse. The switching and
 * detailShown flags, shared by onClick, onItemClick and onBackPressed, block input during a
 * transition and make the next tap or back press close the detail first.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.model.ComponentInfo;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.IconsActivityListener;
import app.util.AppUtils;
import app.util.SlideInTransition;
import app.util.SlideOutTransition;
import app.util.ViewAnimator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.mimic.icons.R;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class IconsActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    public LinearLayout mSearchBar;
    /**
     * Screen width in pixels, used as the off-screen X of the search bar; the bar slides between
     * this value and 0.
     */
    public int mSearchBarHiddenX;
    public GridView mGridView;
    public EditText mSearchEt;
    public ImageView mIconIv;
    public View mMaskView;
    public TextView mNameTv, mPkgTv, mActivityTv;
    /**
     * Centre of the grid on screen. It is measured on the first item tap and reused after that, so
     * later layout changes of the grid are not picked up.
     */
    public ViewAnimator.Point mGridPoint;
    /**
     * Centre of the last tapped cell, reused by collapseDetail to send the big icon back to the
     * same spot.
     */
    public ViewAnimator.Point mCurrClickedPoint = new ViewAnimator.Point();
    /**
     * True while a detail transition runs; onClick, onItemClick and onBackPressed all return early
     * while it is set.
     */
    public boolean switching;
    public FrameLayout mFlIconName;
    /**
     * Distance the name bar moves, set once to its height plus the status-bar height.
     */
    public int mTransY;
    public View mCurrClickedView;
    /**
     * Shared with IconAdapter by reference, so changing its contents changes what the grid shows.
     * It is changed only on the main thread.
     */
    public ArrayList<ComponentInfo> mFilteredIcons = new ArrayList<>();
    public IconAdapter mIconAdapter;
    public boolean detailShown = false;
    /**
     * Created together with the activity, so it handles its messages on the main thread's looper.
     */
    public UiHandler uiHandler = new UiHandler(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, IconsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icons;
    }

    @Override
    public void initViews() {
        mMaskView = findViewById(R.id.v_mask);
        mMaskView.setOnClickListener(this);
        mNameTv = findViewById(R.id.tv_name);
        mIconIv = findViewById(R.id.iv_icon);
        mFlIconName = findViewById(R.id.fl_icon_name);
        mPkgTv = findViewById(R.id.tv_pkg);
        mActivityTv = findViewById(R.id.tv_activity);

        adjustStatusBarHeight();

        ImageView iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        // Starts as a copy of the full list, so the grid shows everything before any search.
        mFilteredIcons.addAll(ComponentInfo.all);
        mIconAdapter = new IconAdapter(this, mFilteredIcons, null);
        mGridView = findViewById(R.id.grid);
        mGridView.setAdapter(mIconAdapter);
        mGridView.setOnItemClickListener(this);

        mSearchBar = findViewById(R.id.ll_search_bar);
        mSearchBarHiddenX = AppUtils.getScreenWidth(this);
        // The bar starts hidden off the right edge, and iv_search slides it to 0.
        mSearchBar.setTranslationX(mSearchBarHiddenX);
        ImageView iv_search = findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        mSearchEt = findViewById(R.id.et_search);
        mSearchEt.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Skips the work when the query is empty and the grid already shows every icon. Clearing
        // the field after a search that matched 3 of 40 icons still runs, because the sizes
        // differ, and restores all 40.
        if (TextUtils.isEmpty(s) && ComponentInfo.all.size() == mFilteredIcons.size()) {
            return;
        }
        // The shared executor is created lazily. When it is the single-thread one made here,
        // queries run in the order typed, so the last query's result is posted last.
        if (AppUtils.workExecutor == null) {
            AppUtils.workExecutor = Executors.newSingleThreadExecutor();
        }
        // Copied to a String now because the CharSequence may change after this call returns.
        final String query = s.toString();
        AppUtils.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Filters into a list of its own. The handler moves it into mFilteredIcons on the
                // main thread, where the grid reads that list.
                ArrayList<ComponentInfo> filtered = new ArrayList<>();
                if (TextUtils.isEmpty(query)) {
                    filtered.addAll(ComponentInfo.all);
                } else {
                    for (ComponentInfo ci : ComponentInfo.all) {
                        // Case-insensitive substring match on the label; for example the query
                        // "cam" matches the label "Camera".
                        if (ci.label.toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(ci);
                        }
                    }
                }
                // UiHandler acts only on what code 1, and the new list travels in obj.
                uiHandler.obtainMessage(1, filtered).sendToTarget();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (switching) {
            return;
        }
        // While the detail is shown, any tap handled here, including one on the mask, only
        // collapses the detail.
        if (detailShown) {
           collapseDetail();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close: {
                mSearchEt.setText("");
                // Clearing the text first triggers onTextChanged, which restores the full list
                // before the bar slides away.
                ViewAnimator.translateX(mSearchBar, 0, mSearchBarHiddenX);
                break;
            }
            case R.id.iv_search: {
                ViewAnimator.translateX(mSearchBar, mSearchBarHiddenX, 0);
                break;
            }
            case R.id.iv_home: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (switching) {
            return;
        }
        detailShown = true;
        // Measured on the first tap, once the layout has sizes. For example, a grid at screen (0,
        // 200) sized 1080 by 1600 gives the centre (540, 1000).
        if (mGridPoint == null) {
            mGridPoint = new ViewAnimator.Point();
            int[] location = new int[2];
            mGridView.getLocationOnScreen(location);
            mGridPoint.x = location[0] + mGridView.getWidth() / 2;
            mGridPoint.y = location[1] + mGridView.getHeight() / 2;
            mTransY = mFlIconName.getHeight() + getStatusBarHeight();
        }

        // position indexes mFilteredIcons, the list the adapter shows, not ComponentInfo.all.
        ComponentInfo selected = mFilteredIcons.get(position);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mCurrClickedPoint.x = location[0] + view.getWidth() / 2;
        mCurrClickedPoint.y = location[1] + view.getHeight() / 2;

        mCurrClickedView = view;
        // Blocks further taps and back presses until something clears the flag.
        switching = true;

        Picasso.with(this).load(selected.resId).noFade().into(mIconIv, null);

        // 设置详情
        mNameTv.setText(selected.label);
        mPkgTv.setText(selected.packageName);
        mActivityTv.setText(selected.activityName);

        // 开始动画
        // 从 grid 到中心显示
        mMaskView.setVisibility(View.VISIBLE);
        // The tapped cell is hidden while the big icon is shown, and collapseDetail restores its
        // alpha at the end.
        mCurrClickedView.setAlpha(0f);
        ViewAnimator.fadeWithEnd(mGridView, 1, 0.1f, null);

        Spring spring = ViewAnimator.springSystem.createSpring();
        spring.setCurrentValue(1.0);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0));
        // The offset runs from the tapped cell to the grid centre. A cell centre of (100, 300) and
        // a grid centre of (540, 1000) give (440, 700). The spring runs from 1 to 0 with tension
        // 50 and friction 8.
        spring.addListener(new SlideOutTransition(mIconIv, mGridPoint.x - mCurrClickedPoint.x, mGridPoint.y - mCurrClickedPoint.y, new IconsActivityListener(this)));
        spring.setEndValue(0.0);

        mIconIv.setVisibility(View.VISIBLE);
        // The name bar moves from -mTransY down to 0 while the package and activity texts fade in.
        ViewAnimator.translateY(mFlIconName, -mTransY, 0);
        ViewAnimator.fadeWithEnd(mPkgTv, 0, 1, null);
        ViewAnimator.fadeWithEnd(mActivityTv, 0, 1, null);
    }

    public final void collapseDetail() {
        // Blocks input until the end listener below resets both flags.
        switching = true;

        ViewAnimator.fadeWithEnd(mGridView, 0.1f, 1, null);
        ViewAnimator.fadeWithEnd(mPkgTv, 1, 0, null);
        ViewAnimator.fadeWithEnd(mActivityTv, 1, 0, null);

        ViewAnimator.AnimationEndListener endListener = new ViewAnimator.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCurrClickedView.setAlpha(1f);
                mMaskView.setVisibility(View.GONE);
                mIconIv.setVisibility(View.INVISIBLE);
                detailShown = false;
                switching = false;
            }
        };

        // 从中心回到点击的位置
        Spring spring = ViewAnimator.springSystem.createSpring();
        spring.setCurrentValue(0.0);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0));
        // Uses the negation of onItemClick's offset, cell centre minus grid centre, with the
        // spring running from 0 to 1.
        spring.addListener(new SlideInTransition(mIconIv, mCurrClickedPoint.x - mGridPoint.x, mCurrClickedPoint.y - mGridPoint.y, endListener));
        spring.setEndValue(1.0);

        ViewAnimator.translateY(mFlIconName, 0, -mTransY);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a transition, and when the detail is shown it closes the detail
        // before leaving the screen.
        if (switching) {
            return;
        }
        if (detailShown) {
            collapseDetail();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapter over a list it does not copy; recycled views keep their ImageView in a ViewHolder
     * stored as the tag.
     */
    public static class IconAdapter extends BaseAdapter {

        public ArrayList<ComponentInfo> icons;
        public LayoutInflater inflater;
        public Context context;

        public IconAdapter(Context context, ArrayList<ComponentInfo> icons, IconsActivityListener listener) {
            super();
            this.context = context;
            this.icons = icons;
            this.inflater = LayoutInflater.from(context);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ComponentInfo current = icons.get(i);
            ViewHolder holder;
            // A recycled view is reused only if it carries a holder; otherwise item_icon is
            // inflated and a new holder is attached.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_icon, null);
                holder.icon = view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            }
            // Picasso loads the icon by its resource id into the holder's image.
            Picasso.with(context).load(current.resId).into(holder.icon, null);
            return view;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return icons == null ? 0 : icons.size();
        }

        @Override
        public Object getItem(int i) {
            return icons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public static class ViewHolder {
            public ImageView icon;
        }

    }

    public static class UiHandler extends Handler {

        public WeakReference<IconsActivity> activityRef;

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be collected while a message is still
            // queued, and such messages are then dropped.
            IconsActivity act = activityRef.get();
            if (act != null) {
                if (msg.what == 1) {
                    // Clears and refills the list in place instead of replacing it, so the
                    // adapter, which holds the same list object, sees the change.
                    act.mFilteredIcons.clear();
                    act.mFilteredIcons.addAll((ArrayList<ComponentInfo>) msg.obj);
                    act.mIconAdapter.notifyDataSetChanged();
                }
            }
        }

        public UiHandler(IconsActivity act) {
            activityRef = new WeakReference<>(act);
        }
    }

}
