/*
 * Shows a screen with a three-column grid of six function tiles, each an icon with a label, and
 * two buttons that both close the screen. onCreate sets the layout, attaches this activity as the
 * buttons' click listener and then builds the grid. The inner adapter reads the two parallel
 * resource arrays by position, and the view holder keeps each tile's icon and text views. Either
 * button finishes the activity and logs a "notify" "close" event whose extra records which button
 * was pressed.
 */
package com.draronex.out_pages.page;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.out_pages.R;

import org.json.JSONObject;

import obnerel.li.utils.EventJsonHelper;
import obnerel.li.utils.EventLogger;
import obnerel.li.xout.base.activity.BaseOutActivity;
import obnerel.li.xout.util.ScreenUtils;

@Deprecated
public class OutNotifyActivity extends BaseOutActivity
        implements View.OnClickListener{

    /**
     * Tile icons: index i pairs with labelResIds[i], and the adapter's item count comes from this
     * array alone, so both arrays must keep the same length and order.
     */
    private int[] iconResIds = new int[] {
            R.drawable.icon_battery, R.drawable.icon_booster,
            R.drawable.icon_phone, R.drawable.icon_cleaner,
            R.drawable.icon_wifi, R.drawable.icon_cool};

    /**
     * Labels parallel to iconResIds; if this array were shorter, bindItem would throw
     * ArrayIndexOutOfBoundsException for the last positions.
     */
    private int[] labelResIds = new int[] {
            R.string.battery, R.string.booster, R.string.call, R.string.clean, R.string.wifi,
            R.string.cool};

    private RecyclerView functionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_nitify);
        // initViews must run before initList, because functionList is only assigned in initViews
        // and initList uses it.
        initViews();
        initList();
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onInit() {

    }

    private void initViews() {
        functionList = ((RecyclerView) findViewById(R.id.rv_function));
        findViewById(R.id.tv_enable).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initList() {
	    // A span count of 3 lays the six tiles out in two rows.
	    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        functionList.setLayoutManager(layoutManager);
	    FunctionAdapter adapter = new FunctionAdapter();
        functionList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            // Both branches finish and then log; they differ only in the close_button value,
            // iv_close versus bt_enable.
            finish();
            JSONObject extra = new JSONObject();
            EventJsonHelper.put(extra, "close_button", "iv_close");
            EventLogger.log("notify", "close", extra);
        } else if (viewId == R.id.tv_enable) {
            finish();
            JSONObject extra = new JSONObject();
            EventJsonHelper.put(extra, "close_button", "bt_enable");
            EventLogger.log("notify", "close", extra);

        }
    }

    class FunctionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                int position) {
            // The cast holds because onCreateViewHolder returns a FunctionViewHolder for every
            // view type.
            bindItem((FunctionViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return iconResIds.length;
        }

        public FunctionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_out_notify_item, parent, false);
            // Integer division drops the remainder, so a 1080-pixel screen gives 360-pixel tiles,
            // and so does 1081.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // three items per row, each a third of the screen width
            layoutParams.width = ScreenUtils.getScreenWidth(parent.getContext()) / 3;
            itemView.setLayoutParams(layoutParams);
            return new FunctionViewHolder(itemView);
        }

        public void bindItem(FunctionViewHolder holder, int position) {
            holder.iconView.setImageResource(iconResIds[position]);
            // getText resolves through the enclosing activity, since the adapter is an inner
            // class.
            holder.nameView.setText(getText(labelResIds[position]));
        }
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind only sets the image and the
            // text.
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
