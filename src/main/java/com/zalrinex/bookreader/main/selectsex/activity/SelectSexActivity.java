/*
 * Lets the user pick one of two reading channels, 1 or 2, with 2 preselected when the screen
 * opens. Taps on the two options only move the selection marker. The next button saves the choice,
 * reports it as a user property and as events, initializes the config service and replaces this
 * screen with the main one.
 */
package com.zalrinex.bookreader.main.selectsex.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.app.AppHolder;
import com.zalrinex.bookreader.app.config.ConfigService;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserPrefs;

import obnerel.li.util.ReportUtil;

public class SelectSexActivity extends BaseActivity {

    @BindView(R.id.select_sex_boy_tv)
    TextView mSelectSexBoyTv;
    @BindView(R.id.select_sex_boy_ll)
    LinearLayout mSelectSexBoyLl;
    @BindView(R.id.select_sex_girl_tv)
    TextView mSelectSexGirlTv;
    @BindView(R.id.select_sex_girl_ll)
    LinearLayout mSelectSexGirlLl;
    @BindView(R.id.select_sex_next_tv)
    TextView mSelectedSexNextTv;

    /**
     * Stays -1 only until initView runs, so the next-button guard fires only if that default is
     * removed.
     */
    private int selectedSex = -1; // 1= 男频，2= 女频

    /** Opens the choice again from another screen; from names it (setting: the my tab). */
    public static void start(Context context, String from) {
        context.startActivity(new Intent(context, SelectSexActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void initView() {
        // 默认为女频
        updateSexSelection(2);
    }

    @OnClick({R.id.select_sex_boy_ll, R.id.select_sex_girl_ll, R.id.select_sex_next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_sex_boy_ll:
                updateSexSelection(1);
                break;
            case R.id.select_sex_girl_ll:
                updateSexSelection(2);
                break;
            case R.id.select_sex_next_tv:
                if (selectedSex == -1) {
                    ToastUtil.show(SelectSexActivity.this, "请选择频道");
                    return;
                }

                // The choice is saved before any reporting or navigation, so it is stored even if
                // a later call throws.
                UserPrefs.saveSelectedSex(selectedSex);//保存性别

                //上报性别
                ReportUtil.setUserProperty("sex", String.valueOf(selectedSex));

                //选择性别埋点
                ReportUtil.trackEvent("sex", String.valueOf(selectedSex), null);

                //友盟事件 选择性别埋点
                MobclickAgent.onEvent(SelectSexActivity.this, "sex", String.valueOf(selectedSex));

                // The cast needs mContext to be the Application object; any other context throws
                // ClassCastException here.
                AppHolder.getFactory().createInstance(ConfigService.class).init((Application) mContext);

                //进入MainActivity
                MainActivity.start(SelectSexActivity.this, 0);

                // Finishing removes this screen, so back from the main screen does not return to
                // the choice.
                finish();
                break;
        }
    }

    /**
     * 更新频道选择状态
     *
     * @param sex 频道性别
     */
    private void updateSexSelection(int sex) {
        // Any value other than 1 or 2 is stored but shows both options unselected; for sex 1 the
        // boy text gets the selected icon above it and the girl text the unselected one.
        selectedSex = sex;

        Drawable drawableSelected = getResources().getDrawable(R.drawable.icon_select_sex_selected);
        Drawable drawableUnselected = getResources().getDrawable(R.drawable.icon_select_sex_unselected);

        mSelectSexBoyTv.setCompoundDrawablesWithIntrinsicBounds(null, sex == 1 ? drawableSelected : drawableUnselected, null, null);
        mSelectSexGirlTv.setCompoundDrawablesWithIntrinsicBounds(null, sex == 2 ? drawableSelected : drawableUnselected, null, null);
    }
}
