/*
 * Starts a sign-in through LoginDispatcher for one of three account types, then waits for
 * AccountService listener callbacks to close the screen or report failure. The activity registers
 * itself as a listener in initViews and must unregister in onDestroy, where it also releases the
 * dispatcher.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.Intent;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.account.LoginStateListener;
import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;
import com.zalrinex.bookreader.login.dispatch.LoginDispatcher;
import com.zalrinex.bookreader.util.LoadingHelper;
import com.zalrinex.bookreader.util.ToastUtil;

/**
 * Sign-in: the device account, QQ or WeChat, each through the login dispatch. A QQ or WeChat
 * sign-in that the server confirms closes the screen.
 */
public class LoginActivity extends BaseActivity implements LoginStateListener {

    private LoginDispatcher dispatcher;
    private AccountService accountService;

    public static void start(Context context) {
        start(context, "");
    }

    public static void start(Context context, String from) {
        // A null context is ignored rather than starting the activity; the one-argument start
        // passes an empty "from".
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(R.string.login_title);
        dispatcher = new LoginDispatcher();
        accountService = CoreContext.getServices().getService(AccountService.class);
        accountService.addListener(this);
        findViewById(R.id.bt_login_default).setOnClickListener(v -> login(AccountType.DEF_ACCOUNT));
        findViewById(R.id.bt_login_qq).setOnClickListener(v -> login(AccountType.QQ));
        // WeChat goes straight to the dispatcher, without the loading indicator that the other two
        // buttons show through login.
        findViewById(R.id.bt_login_wx).setOnClickListener(v -> dispatcher.login(this, AccountType.WECHAT, null));
    }

    /** The device account's login hides the loading when the server answers. */
    private void login(AccountType type) {
        LoadingHelper.show(this, getString(R.string.login_loading));
        dispatcher.login(this, type, null);
    }

    @Override
    public void onLoginSuccess() {
        // Both callbacks hide the loading indicator; success also finishes the screen, whatever
        // account type was used.
        LoadingHelper.hide();
        finish();
    }

    @Override
    public void onLoginFailed() {
        LoadingHelper.hide();
        ToastUtil.show(this, getString(R.string.login_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // accountService and dispatcher are both set in initViews, so checking one guards both
        // calls; removing the listener stops callbacks from reaching this destroyed activity.
        if (accountService != null) {
            accountService.removeListener(this);
            dispatcher.release();
        }
    }
}
