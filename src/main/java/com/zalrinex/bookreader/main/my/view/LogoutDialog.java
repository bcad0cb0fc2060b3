/*
 * Runs the logout confirmation dialog. Cancel only closes it. Confirm clears the login fields of
 * the stored user record, saves the record locally, passes the same object to UserInfoService,
 * closes the dialog and then tells AccountService the user has logged out. showCentered opens the
 * dialog and then centres its window at content size.
 */
package com.zalrinex.bookreader.main.my.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.user.intf.UserInfoService;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserInfoHelper;
import obnerel.li.xui.view.BaseDialog;

public class LogoutDialog extends BaseDialog {

    /**
     * Content is built here, so the dialog is complete before any show call.
     */
    public LogoutDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        View view = View.inflate(context, R.layout.dialog_back_dialog, null);
        Button btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        Button btCancel = (Button) view.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this::onCancelClicked);
        btConfirm.setOnClickListener(this::onConfirmClicked);

        setContentView(view);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * If no user record is stored, a toast is shown and the dialog stays open, and nothing is
     * saved or reported.
     */
    private void onConfirmClicked(View v) {
        UserInfo userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            ToastUtil.show(getContext(), "用户信息为空");
            return;
        }

        // Login type 0 plus empty openid, uid, nickname and avatar mark the record as logged out.
        // The same instance is saved and then sent to the service, so local storage and the
        // service get identical values.
        userInfo.setLoginType(0);
        userInfo.setOpenid("");
        userInfo.setNewUser(false);
        userInfo.setHeadimgurl("");
        userInfo.setNickname("");
        userInfo.setUid("");
        UserInfoHelper.saveUserInfo(userInfo);

        UserInfoService userInfoService = CoreContext.getServices().getService(UserInfoService.class);
        userInfoService.updateUserInfo(userInfo);
        dismiss();
        AccountService accountService = CoreContext.getServices().getService(AccountService.class);
        accountService.onLogout();
    }

    /**
     * The window attributes are changed only after show(). If getWindow() returns null, the dialog
     * stays shown with its default placement.
     */
    public void showCentered() {
        super.show();
        if (getWindow()==null)return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }
}
