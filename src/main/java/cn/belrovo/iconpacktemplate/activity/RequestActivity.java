/*
 * Builds a request screen from shared static state. initViews refills IconInfo.allInfos through
 * loadApps and then attaches a RequestAdapter that reads that same list by position. A row tap
 * flips one entry's checked flag and redraws. The send button turns every checked entry into one
 * text line and hands the text to an ACTION_SEND intent. Because the list is static and shared,
 * loadApps must finish before the adapter is attached, and every change to the list needs
 * notifyDataSetChanged.
 */
package cn.belrovo.iconpacktemplate.activity;

import app.model.ComponentInfo;
import app.model.IconInfo;
import app.ui.listeners.BaseActivity;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimic.icons.R;

/**
 * Lists the installed launcher apps that the pack has no icon for. The checked ones are shared as
 * plain text, one app a line, so the user can send the request to the author.
 */
public class RequestActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public RequestAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RequestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request;
    }

    @Override
    public void initViews() {
        adjustStatusBarHeight();
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.iv_send).setOnClickListener(this);
        // Runs before the adapter exists, so the list's first layout already counts the refilled
        // entries.
        loadApps();
        adapter = new RequestAdapter(this);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Refills IconInfo.allInfos with the launcher activities whose package and activity no entry of
     * ComponentInfo.all has.
     */
    public final void loadApps() {
        // Cleared first so a second call does not append duplicates of the same launcher
        // activities.
        IconInfo.allInfos.clear();
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            String packageName = ri.activityInfo.packageName;
            String activityName = ri.activityInfo.name;
            boolean inPack = false;
            // An app counts as covered only when both package and activity equal one pack entry,
            // so another activity of a covered package is still listed. A null field in a pack
            // entry just fails equals.
            for (ComponentInfo ci : ComponentInfo.all) {
                if (packageName.equals(ci.packageName) && activityName.equals(ci.activityName)) {
                    inPack = true;
                    break;
                }
            }
            if (!inPack) {
                IconInfo info = new IconInfo();
                info.label = ri.loadLabel(pm).toString();
                info.packageName = packageName;
                info.activityName = activityName;
                info.icon = ri.loadIcon(pm);
                IconInfo.allInfos.add(info);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used straight as the list index, which holds because the adapter
        // draws allInfos in order.
        IconInfo info = IconInfo.allInfos.get(position);
        info.checked = !info.checked;
        // getView reads checked, so this redraw is what makes the tick follow the tap.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_home) {
            finish();
            return;
        }
        // Every view but iv_home reaches here. For example, a checked Notes entry adds the line
        // Notes: ComponentInfo{com.example.notes/com.example.notes.Notes}, in list order.
        StringBuilder text = new StringBuilder();
        for (IconInfo info : IconInfo.allInfos) {
            if (info.checked) {
                text.append(info.label).append(": ComponentInfo{").append(info.packageName)
                        .append('/').append(info.activityName).append("}\n");
            }
        }
        // An empty builder means nothing was checked, so only a toast is shown and no intent
        // leaves.
        if (text.length() == 0) {
            AppUtils.showToast(this, "请先选择要申请图标的应用");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(send);
    }

    /**
     * Keeps no list of its own: every method reads IconInfo.allInfos, so the adapter always
     * mirrors that static list and must be told of changes with notifyDataSetChanged.
     */
    public static class RequestAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public RequestAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and all three child views are set below on every call, so
            // no icon or tick from an earlier row survives.
            if (view == null) {
                view = inflater.inflate(R.layout.item_request, viewGroup, false);
            }
            IconInfo info = IconInfo.allInfos.get(i);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(info.icon);
            ((TextView) view.findViewById(R.id.tv_name)).setText(info.label);
            ((CheckBox) view.findViewById(R.id.cb_checked)).setChecked(info.checked);
            return view;
        }

        @Override
        public int getCount() {
            return IconInfo.allInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return IconInfo.allInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
