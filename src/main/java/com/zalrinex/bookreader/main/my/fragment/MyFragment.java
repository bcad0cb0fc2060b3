/*
 * Drives the "my" settings screen: it binds the views, hides the user header, registers for login
 * changes and version-check results, and sends each row's click to a screen, a web page, a dialog
 * or an action. Version checks start with type 2 from the update row and are answered in
 * onVersionChecked, which ignores other types. The version listener is added in onStart and
 * removed in onStop and onDestroy; the login listener lives from initViews to onDestroy.
 * Clear-cache clicks share lastClickTime and rotateAnimation with a delayed callback that stops
 * the spin and shows a toast.
 */
package com.zalrinex.bookreader.main.my.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.GiftCenterStats;
import com.zalrinex.bookreader.analytics.SettingsTracker;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.account.LoginStateListener;
import com.zalrinex.bookreader.core.config.intf.AdSwitchConfig;
import com.zalrinex.bookreader.core.update.intf.VersionCheckListener;
import com.zalrinex.bookreader.core.update.intf.VersionManager;
import com.zalrinex.bookreader.main.my.activity.AboutActivity;
import com.zalrinex.bookreader.main.my.activity.FeedbackActivity;
import com.zalrinex.bookreader.main.my.activity.FontSettingActivity;
import com.zalrinex.bookreader.main.my.activity.LoginActivity;
import com.zalrinex.bookreader.main.my.activity.ReadingRecordActivity;
import com.zalrinex.bookreader.main.my.view.LogoutDialog;
import com.zalrinex.bookreader.main.my.view.MyCustomView;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.selectsex.activity.SelectSexActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.view.DropScrollView;
import com.zalrinex.bookreader.view.VersionUpdateDialog;

import obnerel.li.AppContextProvider;
import obnerel.li.cache.intf.CacheCleaner;

public class MyFragment extends BaseFragment implements
        VersionCheckListener {


    /**
     * Row whose trailing icon is swapped for a spinning icon while the cache is cleared.
     */
    private MyCustomView clearCacheView;    //清除缓存
    private ImageView userBackgroundView;    //用户背景
    private ImageView avatarView;    //头像
    private RelativeLayout userLayout;    //用户布局
    private DropScrollView scrollView;    //背景滑动

    private TextView userUidView;    //用户uid
    private TextView userNameView;    //用户昵称
    private ImageView userHeadView;    //用户头像
    private LinearLayout loginLayout;    //登录布局

    /**
     * Created on the first version result that needs a dialog and reused for later ones.
     */
    private VersionUpdateDialog updateDialog;
    private VersionManager updateManager;
    private Context context;
    private AccountService loginStateManager;
    /**
     * Time in milliseconds of the last accepted clear-cache click, used for the one-second
     * debounce.
     */
    private long lastClickTime;
    /**
     * Shared with the delayed clear-cache callback and with onDestroy; both of them cancel it.
     */
    private RotateAnimation rotateAnimation;


    @Override
    public void onResume() {
        super.onResume();
        ReaderTracker.getInstance().track("mine",true);
    }

    /**
     * bindViews must run before scrollView and the other views are used below. updateManager is
     * created here, and onStart uses it without a null check, so this method must run before
     * onStart.
     */
    @Override
    protected void initViews(View view) {
        context=getActivity();
        showState(3);
        noDataText.setVisibility(View.GONE);
        bindViews(view);
        scrollView.setCanMoved(true);
        //版本更新接口
        updateManager = CoreContext.getServices().createInstance(VersionManager.class);

        loginStateManager = CoreContext.getServices().createInstance(AccountService.class);
        // Removed again only in onDestroy.
        loginStateManager.addListener(loginStateListener);
        scrollView.setScrollViewListener(new DropScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(DropScrollView scrollView, int l, int t, int oldl, int oldt) {
                // At the very top (t == 0) the large background shows and the small avatar hides;
                // any other offset swaps the two.
                if (t==0){
                    userBackgroundView.setVisibility(View.VISIBLE);
                    avatarView.setVisibility(View.GONE);
                }else {
                    userBackgroundView.setVisibility(View.GONE);
                    avatarView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void bindViews(View view) {
        clearCacheView = (MyCustomView) view.findViewById(R.id.myview_clear_cache);
        userBackgroundView = (ImageView) view.findViewById(R.id.iv_bg_user);
        avatarView = (ImageView) view.findViewById(R.id.iv_user);
        userLayout = (RelativeLayout) view.findViewById(R.id.rl_user);
        scrollView = (DropScrollView) view.findViewById(R.id.view_my_drop_scroll);

        userUidView = (TextView) view.findViewById(R.id.tv_user_uid);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        userHeadView = (ImageView) view.findViewById(R.id.iv_user_head);
        loginLayout = (LinearLayout) view.findViewById(R.id.ll_back_login);
        // Runs as the last step of binding, so the title bar and user area are set up as soon as
        // the views exist.
        tryLoadData();
    }

    //初始化标题栏和用户区域
    private void tryLoadData() {

        leftTextView.setVisibility(View.INVISIBLE);

        titleTextView.setText(getString(R.string.my_setting_));
        centerTitleLayout.setVisibility(View.INVISIBLE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        // Leaves the background, user area and logout row hidden; with the user area GONE,
        // startLoadingAnimation returns early.
        userBackgroundView.setVisibility(View.GONE);
        userLayout.setVisibility(View.GONE);

        loginLayout.setVisibility(View.GONE);
    }

    /**
     * Login and logout both refresh the user area in the same way; a failed login changes nothing.
     */
    private LoginStateListener loginStateListener = new LoginStateListener() {

        @Override
        public void onLoginSuccess() {
            startLoadingAnimation();
        }

        @Override
        public void onLogout() {
            startLoadingAnimation();
        }

        @Override
        public void onLoginFailed() {

        }
    };

    //显示当前用户的昵称、uid和头像
    private void startLoadingAnimation() {
        // Does nothing while the user area is hidden or before its views are bound, so a callback
        // that arrives early changes nothing.
        if (userLayout == null || userLayout.getVisibility() == View.GONE) {
            return;
        }
        if (userNameView == null || userUidView == null || userHeadView == null) {
            return;
        }
        // A missing user info is replaced by an empty one, so the fallbacks below apply instead of
        // a null dereference.
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        //头像
        String headerImg = userInfo.getHeadimgurl();
        //id
        String loginId = userInfo.getUid();
        String nickName = userInfo.getNickname();
        // The nickname shows only when it is non-empty and loginType is not 0; otherwise the login
        // prompt appears, so a nickname with loginType 0 is not shown.
        if (!TextUtils.isEmpty(nickName) && userInfo.getLoginType() != 0) {
            userNameView.setText(nickName);
        } else {
            userNameView.setText("点击登录");
        }
        if (!TextUtils.isEmpty(loginId)) {
            userUidView.setText(loginId);
        } else {
            userUidView.setText("登录后可以体验更好的数据保护");
        }

        // An empty head-image URL gets the placeholder drawable; any other URL is loaded
        // center-cropped.
        if (TextUtils.isEmpty(headerImg)) {
            ImageLoader.getInstance().displayDrawable(context, userHeadView,
                    getResources().getDrawable(R.drawable.icon_placeholder_my));
        } else {
            ImageLoader.getInstance().displayCenterCrop(context, userHeadView, headerImg);
        }
        // The logout row appears for any non-zero loginType.
        if (userInfo.getLoginType() != 0) {
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.myview_reading_record, R.id.myview_reading_taste, R.id.myview_feedback,
            R.id.myview_update, R.id.myview_about, R.id.myview_clear_cache,
            R.id.myview_font_setting, R.id.rl_user, R.id.ll_back_login,R.id.myview_mycoupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myview_mycoupon:
                SettingsTracker.trackSettingsAction("gift_center");
                AdSwitchConfig adSwitchConfig = CoreContext.getServices().createInstance(AdSwitchConfig.class);
                // The config data is encoded once to test for emptiness. When the encoded text is
                // "", no query is added; otherwise it is appended as ?data= followed by the
                // encoded value.
                String tmpUrl = Uri.encode(adSwitchConfig.getData());
                String data = TextUtils.equals(tmpUrl, "") ? "" : "?data=" + Uri.encode(adSwitchConfig.getData());
                WebViewActivity.start(getActivity(), "web_signed", "https://h5.books.example/h5/novel-personal/index.html" + data);
                GiftCenterStats.logShow("setting");
                break;
            case R.id.myview_reading_record:
                // A detached fragment has no activity to start from, so the click is dropped.
                if (getActivity() == null) {
                    return;
                }
                SettingsTracker.trackSettingsAction("history");
                ReadingRecordActivity.start(getActivity(), "setting");
                break;
            case R.id.myview_reading_taste:
                if (getActivity() == null) {
                    return;
                }

                SettingsTracker.trackSettingsAction("hobby");
                SelectSexActivity.start(getActivity(), "setting");
                break;
            case R.id.myview_feedback:
                if (getActivity() == null) {
                    return;
                }
                SettingsTracker.trackSettingsAction("feedback");
                FeedbackActivity.start(getActivity());
                break;
            case R.id.myview_update:
                SettingsTracker.trackSettingsAction("update");
                // Type 2 marks this as the check started here; onVersionChecked answers only that
                // type.
                updateManager.checkVersion(2);
                break;
            case R.id.myview_about:

                if (getActivity() == null) {
                    return;
                }

                SettingsTracker.trackSettingsAction("about");
                AboutActivity.start(getActivity());
                break;
            case R.id.myview_clear_cache:
                if (getActivity() == null || clearCacheView == null) {
                    return;
                }
                // Clicks less than 1000 ms after the last accepted one are ignored; for example,
                // clicks at 0 ms and 600 ms run once, and a third click at 1200 ms runs again.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    CacheCleaner cleaner =
                            AppContextProvider.getInstance().createInstance(CacheCleaner.class);
                    // The cache is cleared before any animation, so it is cleared even if the icon
                    // is missing and the method returns below.
                    cleaner.clear();
                    clearCacheView.setBackIcon(R.drawable.storepage_change_icon);
                    ImageView backImage = clearCacheView.getBackIcon();
                    if (backImage == null) {
                        return;
                    }
                    rotateAnimation = createRotateAnimation();
                    backImage.setAnimation(rotateAnimation);
                    // After 1000 ms the spin is cancelled, the toast shown and the arrow icon
                    // restored; the null checks skip all of this once onDestroy has cleared
                    // rotateAnimation.
                    clearCacheView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rotateAnimation != null && clearCacheView != null) {
                                rotateAnimation.cancel();
                                ToastUtil.show(getActivity(), "缓存清理成功");
                                clearCacheView.setBackIcon(R.drawable.icon_right_jiantou);
                            }
                        }
                    }, 1000);
                }

                break;
            case R.id.myview_font_setting:
                if (getActivity() == null) {
                    return;
                }
                SettingsTracker.trackSettingsAction("font_size");
                FontSettingActivity.start(getActivity());
                break;
            // A loginType of 1 or 2 counts as signed in, and the click does nothing; any other
            // value, including 0 from an empty user info, opens the login screen.
            case R.id.rl_user:
                //已登录
                UserInfo userInfo = UserInfoHelper.getUserInfo();
                if (userInfo == null) {
                    userInfo = new UserInfo();
                }
                int loginType = userInfo.getLoginType();
                if (loginType == 1 || loginType == 2) {
                    return;
                } else {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.ll_back_login:
                LogoutDialog dialog = new LogoutDialog(getContext());
                dialog.showCentered();
                break;
        }
    }

    /**
     * Turns 360 degrees around the view's center in 1000 ms. A repeat count of 1 plays it twice,
     * 2000 ms in all, but the clear-cache callback cancels it after 1000 ms; fillAfter keeps the
     * end angle.
     */
    private RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1 * 1000);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Nothing to load: the screen's content comes from initViews and the click handlers.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onVersionChecked(VersionBean versionBean, int type) {
        // Results for other check types belong to other callers and are ignored.
        if (type != 2) {
            return;
        }
        if (versionBean == null || getActivity() == null) {
            return;
        }
        // Updatetype 1 is forced and 2 is a prompt, passed to a new dialog as true and false; an
        // existing dialog is reused with update(0) or update(1) and keeps the VersionBean it was
        // created with. A value of 3 or any other value means no update is needed.
        switch (versionBean.getUpdatetype()) {
            // 强制
            case 1:
                if (updateDialog == null) {
                    updateDialog = new VersionUpdateDialog(getActivity(), versionBean, true);
                } else {
                    updateDialog.update(0);
                }
                break;
            case 2:
                //提示
                if (updateDialog == null) {
                    updateDialog = new VersionUpdateDialog(getActivity(), versionBean, false);
                } else {
                    updateDialog.update(1);
                }
                break;
            case 3:
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), getString(R.string.my_setting_is_no_need_update));
                }
                break;
            default:
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), getString(R.string.my_setting_is_no_need_update));
                }
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Results arrive only between this call and the removal in onStop.
        updateManager.addListener(this);
        SettingsTracker.trackSettingsAction("show");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (updateManager != null) {
            updateManager.removeListener(this);
        }

    }

    /**
     * Dismisses the update dialog only if it is showing, and repeats onStop's listener removal.
     * Nulling rotateAnimation makes a pending clear-cache callback skip its toast and icon reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        if (updateManager != null) {
            updateManager.removeListener(this);
            updateManager = null;
        }

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        if (loginStateManager != null) {
            loginStateManager.removeListener(loginStateListener);
            loginStateManager = null;
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
