/*
 * Runs the settings screen. It shows or hides the QQ and WX binding rows and the logout entry by
 * login state, and routes clicks to font size, about, version check, cache clearing, logout and
 * account binding. Bind and unbind requests go through the shared AccountBindManager, whose
 * results come back on accountBindListener; version results come back through onVersionChecked. A
 * bind starts with a third-party login through ThirdPartyLoginRequest, and its success callback
 * builds BindAccountParams for bindAccount. loginSource is set before each flow and tags every
 * tracked bind result.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.draronex.push.util.Logger;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.bindaccount.BindAccountParams;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.account.AccountBindListener;
import com.zalrinex.bookreader.core.account.AccountBindManager;
import com.zalrinex.bookreader.core.update.version.VersionCheckListener;
import com.zalrinex.bookreader.core.update.version.VersionChecker;
import com.zalrinex.bookreader.mvp.LoginPlatform;
import com.zalrinex.bookreader.login.callback.LoginCallback;
import com.zalrinex.bookreader.login.request.ThirdPartyLoginRequest;
import com.zalrinex.bookreader.main.my.dialog.BindAccountDialog;
import com.zalrinex.bookreader.main.my.dialog.UnbindConfirmDialog;
import com.zalrinex.bookreader.main.my.view.LogoutDialog;
import com.zalrinex.bookreader.stats.EventTracker2;
import com.zalrinex.bookreader.stats.LoginStateStore;
import com.zalrinex.bookreader.util.ConnectivityUtil;
import com.zalrinex.bookreader.util.LoadingDialog;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserManager;
import com.zalrinex.bookreader.util.log.LogUtil;
import com.zalrinex.bookreader.view.UpdateDialog;

import org.json.JSONObject;

import obnerel.li.ServiceLocator;
import obnerel.li.network.cache.CacheManager;

/**
 * Implements VersionCheckListener so that onVersionChecked receives results from the shared
 * VersionChecker; only results for request type 3, the value passed by the upgrade click, are
 * acted on.
 */
public class SettingActivity extends BaseActivity implements VersionCheckListener {

    @BindView(R.id.tv_back_login)
    TextView mTvBackLogin;
    @BindView(R.id.tv_wx_right)
    TextView mTvWxRight;
    @BindView(R.id.tv_qq_right)
    TextView mTvQQRight;
    @BindView(R.id.iv_clear_cache)
    ImageView mIvClearCache;
    @BindView(R.id.rl_qq)
    RelativeLayout mRlQQ;
    @BindView(R.id.view_split_qq)
    View mViewSplitQq;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @BindView(R.id.view_split_wx)
    View mViewSplitWx;

    /**
     * Holds the BindAccountDialog currently in use, from either the unbind path in onViewClicked
     * or a code -1 bind response; it is nulled only when dismissed while showing, so listener code
     * checks it before use.
     */
    private BindAccountDialog bindDialog;

    /**
     * Time in milliseconds of the last accepted cache clear; it starts at 0, so the first click
     * always passes the 1000 ms gap check.
     */
    private long lastClearTime;
    /**
     * Rebuilt on every accepted cache clear; cancelled by startLoadingAnimation and by onDestroy,
     * which also nulls it.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Two-step confirmation for the code -1 bind dialog: the first positive click only sets this
     * and rewrites the dialog text, and the second resends the bind. It is reset to false each
     * time such a dialog is built.
     */
    private boolean unbindConfirmed;
    /**
     * 3 绑定回调登录
     * 2 解绑失败登录
     * 1 点击QQ/WX按钮登录
     */
    private int loginSource;
    /**
     * Set on a WX row click that passes the login and bind-state check; onResume reads it together
     * with wxLoginHandled.
     */
    private boolean wxLoginPending = false;
    /**
     * Set true by each of the four login callbacks when the reported event is WX, so onResume does
     * not treat the login as unanswered.
     */
    private boolean wxLoginHandled = false;

    private VersionChecker versionChecker;

    private AccountBindManager accountService;
    /**
     * Receives bind and unbind results from AccountBindManager; each override calls super first,
     * then updates dialogs, tracking and the account rows.
     */
    private AccountBindListener accountBindListener = new AccountBindListener() {

        @Override
        public void onRequestSucceed() {
            super.onRequestSucceed();
            // Any successful request may change bound nicknames, so the rows are rebuilt from the
            // current UserInfo.
            refreshAccountViews();
        }

        @Override
        public void onBindRequestSuccess(final BindAccountParams data) {
            super.onBindRequestSuccess(data);
            // A null response is dropped without tracking or a message.
            if (data == null) {
                return;
            }
            // Code 1 is success, code -1 opens a confirmation dialog that can resend the bind, and
            // any other code is tracked as result 2 and shows the server message.
            if (data.getCode() == 1) {
                trackBindResult(1, data.getBind_account_type());
                ToastUtil.show(SettingActivity.this, data.getMsg());
                // The dialog is closed and released only if it is still showing; a dialog that is
                // already hidden keeps its reference.
                if (bindDialog != null) {
                    if (bindDialog.isShowing()) {
                        bindDialog.dismiss();
                        bindDialog = null;
                    }
                }
                refreshAccountViews();
            } else if (data.getCode() == -1) {
                unbindConfirmed = false;
                // Source 3 attributes the results of this dialog path in tracking, as distinct
                // from source 1 (row click login) and 2 (unbind dialog).
                loginSource = 3;
                bindDialog = new BindAccountDialog(SettingActivity.this, data.getMsg(), 2);
                bindDialog.setOnConfirmListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        String updateMsg;
                        // A success response may already have cleared bindDialog before the click
                        // is handled; the click is then ignored.
                        if (bindDialog == null) {
                            return;
                        }
                        if (unbindConfirmed) {
                            if (accountService != null) {
                                // Resends the same params with type 2 in place of the type 1 set
                                // in bindThirdPartyAccount; the response arrives again on
                                // onBindRequestSuccess.
                                data.setType(2);
                                accountService.bindAccount(data);
                            }
                        } else {
                            unbindConfirmed = true;
                            // Example: bind_account_type 2 fills the tip with the QQ label and the
                            // nickname from the response payload, or an empty string when there is
                            // no payload; any other type uses the WX label.
                            updateMsg = String.format(getString(R.string.unbind_account_fail_tip),
                                    getString(data.getBind_account_type() == 2 ? R.string.qq_text : R.string.wx_text),
                                    data.getData() == null ? "" : data.getData().getNickname());
                            // The dialog stays open with the new text and buttons, so the next
                            // positive click takes the branch above.
                            bindDialog.setText(1, updateMsg);
                            bindDialog.updateButtons();
                        }
                    } else {
                        dialog.dismiss();
                        // Backing out of the dialog is tracked as result 3.
                        trackBindResult(3, data.getBind_account_type());
                    }
                });
                bindDialog.showDialog();
            } else {
                trackBindResult(2, data.getBind_account_type());
                ToastUtil.show(SettingActivity.this, data.getMsg());
            }
        }

        @Override
        public void onBindRequestFail(int type) {
            super.onBindRequestFail(type);
            // A failed bind request is tracked as result 2 for the account type reported by the
            // manager.
            trackBindResult(2, type);
        }

        @Override
        public void onUnbindRequestSuccess(final int code, String msg, int type) {
            super.onUnbindRequestSuccess(code, msg, type);
            // Any unbind response first closes an open bind dialog, since the unbind was started
            // from that dialog.
            if (bindDialog != null) {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                    bindDialog = null;
                }
            }
            // Code 1 shows the message and refreshes the rows, code -1 opens UnbindConfirmDialog
            // without tracking, and other codes are tracked as failures.
            if (code == 1) {
                ToastUtil.show(SettingActivity.this, msg);
                trackBindResult(1, type);
                refreshAccountViews();
            } else if (code == -1) {
                new UnbindConfirmDialog(SettingActivity.this).showDialog();
            } else {
                trackBindResult(2, type);
                ToastUtil.show(SettingActivity.this, msg);
            }
        }

        @Override
        public void onUnbindRequestFail(int type) {
            super.onUnbindRequestFail(type);
            trackBindResult(2, type);
        }
    };

    public static void start(Context context) {
        // A null context makes this a no-op instead of throwing.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        showState(3);
        centerTitle.setText(getResources().getString(R.string.my_setting_));
        // 账号服务
        accountService = AppContextHolder.getInstance().get(AccountBindManager.class);
        // The account listener stays registered until onDestroy, so bind results still reach this
        // screen while it is stopped.
        accountService.addListener(accountBindListener);
        // 升级检测
        versionChecker = AppContextHolder.getInstance().get(VersionChecker.class);
        versionChecker.addListener(this);
    }

    /**
     * Result values used in this class are 1 after success responses, 2 after failures or errors,
     * and 3 when the user backs out; the current loginSource is sent with each.
     */
    private void trackBindResult(int bindResult, int bindAccountType) {
        EventTracker2.trackLogin(loginSource, bindResult, bindAccountType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-adds the version listener that onStop removes on each stop.
        if (versionChecker != null) {
            versionChecker.addListener(this);
        }
        EventTracker2.track(StringLookup.lookup(""));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (versionChecker != null) {
            versionChecker.removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountViews();
        // If the screen resumes after a WX row click and no login callback has yet reported a WX
        // event, the loading dialog is closed and the pending flag is cleared.
        if (wxLoginPending && !wxLoginHandled) {
            LoadingDialog.dismiss();
            wxLoginPending = false;
        }
    }

    private void refreshAccountViews() {
        // Skips the refresh when any of these bound views is null.
        if (mTvQQRight == null || mTvWxRight == null || mTvBackLogin == null) {
            return;
        }
        // Posting queues updateAccountViews on the main thread's message queue, so it runs on the
        // UI thread whichever caller triggers the refresh.
        mTvQQRight.post(new Runnable() {
            @Override
            public void run() {
                updateAccountViews();
            }
        });
    }

    private void updateAccountViews() {
        UserInfo userInfo = UserManager.getUserInfo();
        // 未登录，隐藏绑定视图
        if (!UserManager.isLoggedIn(userInfo)) {
            mRlQQ.setVisibility(View.GONE);
            mRlWx.setVisibility(View.GONE);
            mTvBackLogin.setVisibility(View.GONE);
            mViewSplitQq.setVisibility(View.GONE);
            mViewSplitWx.setVisibility(View.GONE);
            return;
        }
        mViewSplitWx.setVisibility(View.VISIBLE);
        mViewSplitQq.setVisibility(View.VISIBLE);
        mRlQQ.setVisibility(View.VISIBLE);
        mRlWx.setVisibility(View.VISIBLE);
        // Each right-hand label shows the bound nickname, or a fixed lookup string when that
        // nickname is empty or null.
        mTvQQRight.setText(TextUtils.isEmpty(userInfo.getQQNickname())
                ? StringLookup.lookup("")
                : userInfo.getQQNickname());
        mTvWxRight.setText(TextUtils.isEmpty(userInfo.getWxNickname())
                ? StringLookup.lookup("")
                : userInfo.getWxNickname());
        mTvBackLogin.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新清空缓存图标
     */
    private void initRotateAnimation() {
        // One full turn about the icon's centre lasting 1000 ms, repeated once for two turns in
        // total, and kept at its end state when it finishes.
        rotateAnimation = new RotateAnimation(0,
                360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
    }

    @OnClick({R.id.tv_font_size, R.id.tv_clear_cache, R.id.tv_update_version, R.id.tv_back_login, R.id.tv_about, R.id.rl_qq, R.id.rl_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update_version://升级
                EventTracker2.track(StringLookup.lookup(""));
                if (versionChecker != null) {
                    // Request type 3 marks this as a check started from this screen;
                    // onVersionChecked ignores other types.
                    versionChecker.checkVersion(3);
                }
                break;
            case R.id.tv_font_size:
                EventTracker2.track(StringLookup.lookup(""));
                FontSettingActivity.start(this);
                break;
            case R.id.tv_back_login://退出登录的
                EventTracker2.track(StringLookup.lookup(""));
                LogoutDialog logoutDialog = new LogoutDialog(this);
                logoutDialog.showDialog();
                // Closing the logout dialog, whichever way, finishes this screen.
                logoutDialog.setOnDismissListener(this::finishOnDismiss);
                break;
            case R.id.rl_qq:
            case R.id.rl_wx://点击第三方登录
                UserInfo userInfo = UserManager.getUserInfo();
                // A logged-out user or a bind state of 0 is sent to LoginActivity instead, through
                // the else branch below.
                int userState = accountService.checkBindState(userInfo);
                if (UserManager.isLoggedIn(userInfo) && userState != 0) {
                    // 登录方式：2 微信，4 QQ
                    int loginType = 2;
                    // 绑定账号类型：1 微信，2 QQ
                    int bindAccountType = 1;
                    switch (view.getId()) {
                        case R.id.rl_wx:
                            // Set for any WX click reaching here, including ones that go on to the
                            // unbind dialog.
                            wxLoginPending = true;
                            loginType = 2;
                            bindAccountType = 1;
                            break;
                        case R.id.rl_qq:
                            loginType = 4;
                            bindAccountType = 2;
                            break;
                    }
                    if (accountService != null) {
                        // Bind state 2 or above takes the unbind path. Example: tapping the QQ row
                        // gives loginType 4 and bindAccountType 2, so the tip uses the QQ label
                        // and a positive click unbinds account type 2.
                        if (userState >= 2) {
                            loginSource = 2;
                            String line1 = String.format(getString(R.string.unbind_account_fail_tip),
                                    getString(loginType == 4 ? R.string.qq_text : R.string.wx_text),
                                    userInfo.getNickname());
                            bindDialog = new BindAccountDialog(this, line1, 1);
                            // Both locals are reassigned in the switch above and are not
                            // effectively final, so they are copied into final values for the
                            // lambda.
                            final int unbindAccountType = bindAccountType;
                            final int unbindLoginType = loginType;
                            bindDialog.setOnConfirmListener((dialog, which) ->
                                    onUnbindDialogClick(unbindAccountType, unbindLoginType, dialog, which));
                            bindDialog.showDialog();
                        } else {
                            // Below state 2, a row whose account is already bound only shows
                            // UnbindConfirmDialog; an unbound row starts a third-party login
                            // followed by a bind.
                            if ((UserManager.isWxBound(userInfo) && loginType == 2)
                                    || (UserManager.isQqBound(userInfo) && loginType == 4)) {
                                new UnbindConfirmDialog(this).showDialog();
                            } else {
                                // 需要账号绑定
                                int resultType = loginType == 4 ? 2 : 1;
                                // The loading dialog is shown only when a connection exists; each
                                // callback below dismisses it either way.
                                if (ConnectivityUtil.isConnected(this)) {
                                    LoadingDialog.show(this, StringLookup.lookup(""), true);
                                }
                                loginSource = 1;
                                new ThirdPartyLoginRequest().login(this,
                                        LoginPlatform.LoginEvent.fromCode(loginType),
                                        new LoginCallback() {
                                            @Override
                                            public boolean onThirdPartyLoginSuccess(LoginPlatform.LoginEvent loginEvent, Object o) {
                                                if (loginEvent == LoginPlatform.LoginEvent.WX) {
                                                    wxLoginHandled = true;
                                                }
                                                LoadingDialog.dismiss();
                                                // The login payload is passed on unchanged;
                                                // bindThirdPartyAccount reads it according to the
                                                // event.
                                                bindThirdPartyAccount(loginEvent, o);
                                                return false;
                                            }

                                            @Override
                                            public void onThirdPartyLoginFail(LoginPlatform.LoginEvent loginEvent) {
                                                if (loginEvent == LoginPlatform.LoginEvent.WX) {
                                                    wxLoginHandled = true;
                                                }
                                                trackBindResult(2, resultType);
                                                ToastUtil.show(SettingActivity.this, StringLookup.lookup(""));
                                                // Failure, cancel and error all reset the stored
                                                // login state to 0; the success path does not.
                                                LoginStateStore.setLoginState(0);
                                                LoadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onThirdPartyLoginCancel(LoginPlatform.LoginEvent loginEvent) {
                                                if (loginEvent == LoginPlatform.LoginEvent.WX) {
                                                    wxLoginHandled = true;
                                                }
                                                trackBindResult(3, resultType);
                                                LoginStateStore.setLoginState(0);
                                                ToastUtil.show(SettingActivity.this, StringLookup.lookup(""));
                                                LoadingDialog.dismiss();
                                            }

                                            @Override
                                            public void onThirdPartyLoginError(LoginPlatform.LoginEvent loginEvent) {
                                                if (loginEvent == LoginPlatform.LoginEvent.WX) {
                                                    wxLoginHandled = true;
                                                }
                                                trackBindResult(2, resultType);
                                                LoginStateStore.setLoginState(0);
                                                ToastUtil.show(SettingActivity.this, StringLookup.lookup(""));
                                                LoadingDialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    LoginActivity.start(this, StringLookup.lookup(""));
                }
                break;
            case R.id.tv_about:
                EventTracker2.track(StringLookup.lookup(""));
                AboutActivity.start(this);
                break;
            case R.id.tv_clear_cache://清除缓存
                if (mIvClearCache == null) {
                    return;
                }
                // Example: a click at 5000 ms sets lastClearTime; a click at 5800 gives 800, which
                // is not above 1000, and is ignored; a click at 6100 passes.
                if (System.currentTimeMillis() - lastClearTime > 1000) { //点击间隔时长，这里是1000表示点击一次后最快1秒后才能再点击一次
                    lastClearTime = System.currentTimeMillis();
                    // 清除文本缓存数据
                    CacheManager manager = ServiceLocator.getInstance().get(CacheManager.class);
                    // The cache is cleared synchronously before the spinning icon is shown.
                    manager.clearCache();
                    initRotateAnimation();
                    mIvClearCache.setImageResource(R.drawable.storepage_change_icon);
                    mIvClearCache.setAnimation(rotateAnimation);
                    rotateAnimation.start();

                    // After 1000 ms startLoadingAnimation stops the spin, which ends it partway
                    // through its second turn, and restores the arrow icon.
                    mIvClearCache.postDelayed(this::startLoadingAnimation,1000);
                }
                break;
            default:
        }
    }

    private void startLoadingAnimation(){
        LogUtil.log(SettingActivity.class.getSimpleName(), StringLookup.lookup(""));
        // onDestroy nulls rotateAnimation, so a delayed call arriving after teardown does nothing.
        if (rotateAnimation != null && mIvClearCache != null) {
            rotateAnimation.cancel();
            ToastUtil.show(SettingActivity.this, StringLookup.lookup(""));
            mIvClearCache.setImageResource(R.drawable.icon_right_jiantou);
        }
    }

    private void finishOnDismiss(DialogInterface dialog) {
        finish();
    }

    private void bindThirdPartyAccount(LoginPlatform.LoginEvent loginEvent, Object o) {
        // A NONE event builds no params and sends no request.
        if (loginEvent == LoginPlatform.LoginEvent.NONE) {
            return;
        }
        BindAccountParams bindAccountParams = new BindAccountParams();
        // QQ maps to account type 2 and any other event to 1; type 1 marks a first bind attempt,
        // which the code -1 path later resends as type 2.
        bindAccountParams.setBind_account_type(loginEvent == LoginPlatform.LoginEvent.QQ ? 2 : 1);
        bindAccountParams.setType(1);
        bindAccountParams.setData(null);
        if (loginEvent == LoginPlatform.LoginEvent.QQ) {
            JSONObject jsonObject = (JSONObject) o;
            // If a JSON key is missing, the exception is printed and the bind is still sent with
            // the QQ fields left unset.
            try {
                String qqOpenId = jsonObject.getString(StringLookup.lookup(""));
                String nickName = jsonObject.getString(StringLookup.lookup(""));

                bindAccountParams.setNickname(nickName);
                bindAccountParams.setOpenid(qqOpenId);
                // The user token is attached only on the QQ path.
                bindAccountParams.setToken(UserManager.getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For non-QQ events the payload's string form is sent as the WX code.
            bindAccountParams.setWxcode(o.toString());
        }
        if (accountService != null) {
            accountService.bindAccount(bindAccountParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the QQ SDK; each outcome only logs and closes the loading dialog,
        // while bind results arrive through the login callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Logger.info(SettingActivity.class.getSimpleName(), StringLookup.lookup(""));
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(UiError uiError) {
                Logger.info(SettingActivity.class.getSimpleName(), StringLookup.lookup("") + uiError);
                LoadingDialog.dismiss();
            }

            @Override
            public void onCancel() {
                Logger.info(SettingActivity.class.getSimpleName(), StringLookup.lookup(""));
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown removes both listeners, dismisses any showing update dialog and cancels the
        // cache animation; nulling rotateAnimation also disarms a pending startLoadingAnimation.
        if (accountService != null) {
            accountService.removeListener(accountBindListener);
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (versionChecker != null) {
            versionChecker.removeListener(this);
            versionChecker = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    @Override
    public void onVersionChecked(VersionBean versionBean, int requestType) {
        // Only checks started from this screen are handled, and a null result is ignored.
        if (requestType != 3) {
            return;
        }
        if (versionBean == null) return;
        // Update type 1 builds a dialog with the flag true, or switches an existing one to mode 0;
        // type 2 builds one with the flag false, or switches to mode 1; type 3 and unknown types
        // show the no-update message.
        switch (versionBean.getUpdatetype()) {
            case 1: //强制升级
                if (updateDialog == null) {
                    updateDialog = new UpdateDialog(this, versionBean, true);
                } else {
                    updateDialog.setMode(0);
                }
                break;
            case 2://可升级
                if (updateDialog == null) {
                    updateDialog = new UpdateDialog(this, versionBean,false);
                } else {
                    updateDialog.setMode(1);
                }
                break;
            case 3://不需要升级
                ToastUtil.show(SettingActivity.this, getString(R.string.my_setting_is_no_need_update));
                break;
            default: //未知
                ToastUtil.show(SettingActivity.this, getString(R.string.my_setting_is_no_need_update));
                break;
        }
    }

    private void onUnbindDialogClick(int bindAccountType, int loginType, DialogInterface dialog, int which) {
        // A positive click sends the unbind request, whose result arrives on
        // onUnbindRequestSuccess or onUnbindRequestFail; the dialog stays open until then.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            accountService.unbindAccount(bindAccountType);
        } else {
            dialog.dismiss();
            // Any other button closes the dialog and tracks a cancel (result 3), mapping loginType
            // 4 to account type 2 and any other value to 1.
            int result = loginType == 4 ? 2 : 1;
            trackBindResult(3, result);
        }
    }
}
