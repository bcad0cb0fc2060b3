/*
 * Screen for editing the user's profile: nickname, signature, sex, birthday and avatar. On setup
 * it asks the PersonagePresenter to load the profile, and a registered callback fills the fields
 * on the UI thread; onDestroy unregisters that callback. An avatar is picked from the gallery with
 * cropping through a TakePhoto proxy bound to a permission listener, then uploaded by the
 * presenter, and the returned URL is kept in avatarUrl. Saving writes the edited values to the
 * locally stored UserInfo and, through the presenter, as a PersonageBean. The presenter's save
 * result then closes the screen or shows a message.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.PersonageBean;
import com.zalrinex.bookreader.bean.UploadImageBean;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.user.personage.PersonageCallback;
import com.zalrinex.bookreader.core.user.personage.PersonagePresenter;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.photo.app.TakePhoto;
import com.zalrinex.bookreader.core.photo.app.TakePhotoImpl;
import com.zalrinex.bookreader.core.photo.compress.CompressConfig;
import com.zalrinex.bookreader.core.photo.model.CropOptions;
import com.zalrinex.bookreader.core.photo.model.InvokeParam;
import com.zalrinex.bookreader.core.photo.model.TContextWrap;
import com.zalrinex.bookreader.core.photo.model.TResult;
import com.zalrinex.bookreader.core.photo.permission.InvokeListener;
import com.zalrinex.bookreader.core.photo.permission.PermissionManager;
import com.zalrinex.bookreader.core.photo.permission.TakePhotoInvocationHandler;
import com.zalrinex.bookreader.main.my.view.CalendarSelectView;
import com.zalrinex.bookreader.main.my.view.SexSelectView;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.FileUtils;
import com.zalrinex.bookreader.util.LoadingDialog;
import com.zalrinex.bookreader.util.ToastUtil;
import com.zalrinex.bookreader.util.UserManager;

import java.io.File;

/**
 *    desc   : 修改个人信息界面
 */

public class PersonalActivity extends BaseActivity implements CalendarSelectView.CalendarSelectListener, SexSelectView.OnSexSelectedListener{

    @BindView(R.id.common_center_tv)
    TextView mCommonCenterTv;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.line_personage)
    View mLinePersonage;
    @BindView(R.id.ll_img_head)
    LinearLayout mLlImgHead;
    @BindView(R.id.iv_user_head_img)
    ImageView mIvUserHeadImg;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.ll_signature)
    RelativeLayout mLlSignature;
    @BindView(R.id.et_signature)
    EditText mEtSignature;
    @BindView(R.id.rl_personage)
    RelativeLayout mRlPersonage;
    @BindView(R.id.calendar_select_view)
    CalendarSelectView mCalendarSelectView;
    @BindView(R.id.sex_select_view)
    SexSelectView mSexSelectView;

    /**
     * Created lazily by adjustTitleTextSize; every photo call and lifecycle forward goes through
     * that method, so they all share one proxied instance.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invokeListener when a permission check has to wait for the user, then passed to
     * PermissionManager in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private PersonagePresenter presenter;

    /**
     * 上传头像的最后url
     */
    private String avatarUrl = "";

    /**
     * Receives presenter results. Load results fill the form, and save results close the screen or
     * show a message. Upload results set avatarUrl and dismiss the loading dialog that takeSuccess
     * shows.
     */
    private PersonageCallback personageCallback = new PersonageCallback() {

        @Override
        public void onPersonageLoaded(PersonageBean bean) {
            if (bean == null) {
                return;
            }

            // Posted so the views are touched only on the UI thread, whichever thread delivers the
            // result.
            runOnUiThread(() -> fillProfile(bean));
        }

        private void fillProfile(PersonageBean bean) {
            // If any bound view is null, nothing is filled, so the form is never left half filled.
            if (mEtName == null || mEtSignature == null || mTvBirthday == null || mTvSex == null) {
                return;
            }

            mEtName.setText(bean.getNickname());
            mEtSignature.setText(bean.getSignature());
            // An empty birthday shows a looked-up placeholder instead of a blank field.
            mTvBirthday.setText(TextUtils.equals(bean.getBirthday(), "") ? StringLookup.whichLang("") : bean.getBirthday());

            String sex;
            // Codes 1 and 2 each get their own label; any other value, such as 0, gets a third.
            if (bean.getUser_sex() == 1) {
                sex = StringLookup.whichLang("");
            } else if (bean.getUser_sex() == 2) {
                sex = StringLookup.whichLang("");
            } else {
                sex = StringLookup.whichLang("");
            }
            mTvSex.setText(sex);
            ImageLoader.getInstance().loadImageBlurred(PersonalActivity.this, mIvUserHeadImg, bean.getAvatar());
        }

        @Override
        public void onLoadFailed() {
            ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
        }

        @Override
        public void onSaveSucceeded() {
            ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
            // finish() closes the screen only when neither picker is visible; see the override
            // below.
            finish();
        }

        @Override
        public void onSaveFailed() {
            ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
        }

        @Override
        public void onImageUploaded(UploadImageBean bean) {
            super.onImageUploaded(bean);
            LoadingDialog.dismiss();
            if (bean == null) {
                return;
            }
            if (mCommonRightTv == null) {
                return;
            }
            // Kept until save; an empty value means no new avatar was uploaded on this screen.
            avatarUrl = bean.getImage_url();

            mCommonRightTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onUploadFailed() {
            super.onUploadFailed();
            LoadingDialog.dismiss();
            ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
        }
    };

    public static void start(Context context) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the saved state to the TakePhoto instance, creating it on first use.
        adjustTitleTextSize().onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        adjustTitleTextSize().onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        // Both pickers report back to this activity through onDateSelected and onSexSelected.
        mCalendarSelectView.setCalendarListener(this);
        mSexSelectView.setCalendarListener(this);

        // The presenter comes from the app-wide holder rather than being created here.
        presenter = AppContextHolder.getInstance().getManager(PersonagePresenter.class);
        presenter.loadPersonage();
        presenter.registerCallback(personageCallback);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtName == null) {
                    return;
                }
                if (mEtName.getText().length() == 0) {
                    return;
                }
                // At 15 or more characters a notice appears on each further edit; the text itself
                // is not cut.
                if (mEtName.getText().length() >= 15) {
                    ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
                }
            }
        });
        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mEtSignature == null) {
                    return;
                }

                // Same rule as the name with a 50-character threshold; empty text is below it, so
                // no separate empty check is needed.
                if (mEtSignature.getText().length() >= 50) {
                    ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the down event is checked. When the visible frame is short, the input is hidden and
        // the down event is consumed, so the tap does not also reach the view beneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (startLoadingAnimation()) {
                onSelectionChanged();
                return true;
            }
        }
        // Otherwise the normal window dispatch runs, and onTouchEvent gets only events that no
        // view consumed.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /**
     * 隐藏软键盘
     */
    private void onSelectionChanged() {
        try {
            // The focused view's window token is what gets hidden; with no focused view nothing
            // happens.
            View v = getWindow().getCurrentFocus();
            if (v != null) {
                // The service name comes from StringLookup; a null service exits quietly.
                InputMethodManager imm = (InputMethodManager) getSystemService(StringLookup.whichLang(""));
                if (imm == null) {
                    return;
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the decor view height with the bottom of the visible display frame. With a height
     * of 1800 the limit is 1800*2/3 = 1200, so a visible bottom of 900 returns true and 1300
     * returns false. Multiplying first keeps 2/3 from truncating to 0.
     */
    private boolean startLoadingAnimation() {

        int mainInvisibleHeight = getWindow().getDecorView().getHeight();
        // 屏幕可视区域
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom;

        if (mainInvisibleHeight * 2 / 3 > visibleHeight) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.ll_img_head, R.id.ll_birthday, R.id.ll_sex,
            R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_img_head:
                CropOptions cropOptions;
                // A device brand equal to either of two looked-up values gets the second aspect
                // pair instead of the square crop.
                if (!Build.BRAND.equals(StringLookup.whichLang("")) && !Build.BRAND.equals(StringLookup.whichLang(""))) {
                    // 1：1裁剪
                    cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                } else {
                    cropOptions = new CropOptions.Builder().setAspectX(9998).setAspectY(9999).setWithOwnCrop(false).create();
                }
                // The output is a new cache file named by the current time, so each pick writes a
                // separate file.
                File imageFile = new File(FileUtils.getCacheDirectory(this) + File.separator + System.currentTimeMillis() + StringLookup.whichLang(""));
                // Default compression is switched on before the pick starts.
                adjustTitleTextSize().onEnableCompress(CompressConfig.getDefaultConfig(), true);
                Uri imageUri = Uri.fromFile(imageFile);
                // The picked and cropped image arrives later in takeResultListener, through the
                // onActivityResult forward.
                adjustTitleTextSize().onPickFromGalleryWithCrop(imageUri, cropOptions);
                break;
            case R.id.ll_birthday:
                // 时间选择器控件
                mCalendarSelectView.show();
                break;
            case R.id.ll_sex:
                // 性别选择器
                mSexSelectView.show();
                break;
            case R.id.tv_save:
                // Only an empty nickname blocks saving; signature, birthday and sex are saved as
                // shown.
                if (TextUtils.equals(mEtName.getText(), "")) {
                    ToastUtil.show(this, StringLookup.whichLang(""));
                    return;
                }
                PersonageBean personageBean = new PersonageBean();
                personageBean.setBirthday(String.valueOf(mTvBirthday.getText()));
                // Sex is 1 only when the label equals one looked-up string; any other text,
                // including a placeholder, is saved as 2.
                personageBean.setUser_sex(TextUtils.equals(mTvSex.getText(), StringLookup.whichLang("")) ? 1 : 2);
                personageBean.setNickname(String.valueOf(mEtName.getText()));
                personageBean.setSignature(String.valueOf(mEtSignature.getText()));
                // avatarUrl stays empty unless an upload succeeded, so the bean then carries an
                // empty avatar.
                personageBean.setAvatar(avatarUrl);

                // Without a stored user the method returns here, before the presenter save, so
                // nothing is sent.
                UserInfo mQBUserInfo = UserManager.getUserInfo();
                if (mQBUserInfo == null) {
                    return;
                }
                // Same label rule as the bean: only the one looked-up string gives 1, anything
                // else 2.
                mQBUserInfo.setSex(TextUtils.equals(mTvSex.getText(), StringLookup.whichLang("")) ? 1 : 2);
                mQBUserInfo.setBirthday(String.valueOf(mTvBirthday.getText()));
                mQBUserInfo.setNickname(String.valueOf(mEtName.getText()));
                mQBUserInfo.setSignature(String.valueOf(mEtSignature.getText()));
                // The stored avatar is replaced only after an upload, so an empty avatarUrl keeps
                // the old one.
                if (!TextUtils.equals(avatarUrl, "")) {
                    mQBUserInfo.setHeadimgurl(avatarUrl);
                }
                // The local copy is saved before the presenter call, whatever that save's outcome.
                UserManager.saveUserInfo(mQBUserInfo);

                presenter.savePersonage(personageBean);

                break;
        }
    }

    @Override
    public void onDateSelected(String date) {
        if (mTvBirthday != null) {
            // A null date shows a looked-up placeholder.
            mTvBirthday.setText(date == null ? StringLookup.whichLang("") : date);
        }
    }

    @Override
    public void onSexSelected(String sex) {
        // An empty selection leaves the current label unchanged.
        if (TextUtils.equals(sex, "")) {
            return;
        }
        if (mTvSex != null) {
            mTvSex.setText(sex);
        }
    }

    @Override
    public void finish() {
        // An open picker is closed first and the activity stays. For example, a save success while
        // a picker is open only hides that picker.
        if (mCalendarSelectView != null && mCalendarSelectView.getVisibility() == View.VISIBLE) {
            mCalendarSelectView.setVisibility(View.GONE);
            return;
        }
        if (mSexSelectView != null && mSexSelectView.getVisibility() == View.VISIBLE) {
            mSexSelectView.setVisibility(View.GONE);
            return;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the presenter, taken from the shared holder, from calling into this
        // destroyed activity.
        if (presenter != null && personageCallback != null) {
            presenter.unregisterCallback(personageCallback);
        }
    }

    /**
     * Lazily wraps a TakePhotoImpl in a proxy that TakePhotoInvocationHandler binds to
     * invokeListener; pick results go to takeResultListener.
     */
    public TakePhoto adjustTitleTextSize() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(invokeListener).bind(new TakePhotoImpl(this, takeResultListener));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are handed to the TakePhoto instance for the gallery and crop flow.
        adjustTitleTextSize().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result into a permission type, then hands it to PermissionManager
        // with the waiting invokeParam and the result listener.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, takeResultListener);
    }

    /**
     * 注释：图片选择框的回调结果
     */
    TakePhoto.TakeResultListener takeResultListener = new TakePhoto.TakeResultListener() {
        @Override
        public void takeSuccess(TResult result) {
            // Without a presenter or a result, nothing is uploaded or shown.
            if (presenter == null) {
                return;
            }

            if (result == null) {
                return;
            }

            // The upload starts first. The dialog is closed by onImageUploaded or onUploadFailed,
            // and meanwhile the local file is shown as a preview.
            presenter.uploadImage(result.getImage().getPath());
            LoadingDialog.show(PersonalActivity.this, StringLookup.whichLang(""));
            ImageLoader.getInstance().loadImageBlurred(PersonalActivity.this, mIvUserHeadImg, result.getImage().getPath());
        }

        @Override
        public void takeFail(TResult result, String msg) {
            // The failure message from TakePhoto is shown as is.
            ToastUtil.show(PersonalActivity.this, msg);
        }

        @Override
        public void takeCancel() {
            ToastUtil.show(PersonalActivity.this, StringLookup.whichLang(""));
        }
    };

    /**
     * 注释：TakePhoto调用此方法来检测权限
     */
    InvokeListener invokeListener = new InvokeListener() {
        @Override
        public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
            PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(PersonalActivity.this), invokeParam.getMethod());
            // Only a WAIT result is remembered, for onRequestPermissionsResult to use after the
            // user answers.
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                PersonalActivity.this.invokeParam = invokeParam;
            }
            return type;
        }
    };
}
