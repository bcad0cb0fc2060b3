/*
 * Robolectric tests for the account screens, run against the StubServer. Users are made by the
 * device-account login on LoginActivity. PersonalActivity saves name, signature, birthday and an
 * uploaded avatar. SettingActivity binds the rl_qq account, unbinds it, takes it over from another
 * user, and logs out. settingsOfWeChatUser prepares each settings test. It clears the saved user,
 * logs in, changes the user's login type, and saves the user before the screen opens. A failed
 * sign-in is simulated with ServerOutOfReach.
 */
package com.zalrinex.bookreader.main.my;

import static com.zalrinex.bookreader.MainLooper.await;
import static com.zalrinex.bookreader.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.ServerOutOfReach;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.main.my.activity.LoginActivity;
import com.zalrinex.bookreader.main.my.activity.PersonalActivity;
import com.zalrinex.bookreader.main.my.activity.SettingActivity;
import com.zalrinex.bookreader.main.my.dialog.BindAccountDialog;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so CoreContext is pointed at it before
        // every test.
        CoreContext.setContext(RuntimeEnvironment.getApplication());
    }

    /** Signs in with the device account from the login screen; the user the server made. */
    static UserInfo loginWithDeviceAccount() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login_default).performClick();
        // Returns as soon as UserInfoHelper has a user, so a user saved earlier in the same test
        // would come back at once; settingsOfWeChatUser clears it first for this reason.
        return await(UserInfoHelper::getUserInfo);
    }

    @Test
    public void theDeviceAccountSignsInAsAUserTheServerKeeps() throws Exception {
        UserInfo user = loginWithDeviceAccount();
        assertNotNull(user);
        // A first sign-in gives a numeric id, the new-user flag and login type 0.
        assertTrue(user.getId().matches("\\d+") && user.isNewUser());
        assertEquals(0, user.getLoginType());
        // signing in again, the server knows the kept user
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.bt_login_default).performClick();
        // The first user is still saved, so this waits until the saved user is no longer new,
        // which marks the second sign-in's answer.
        UserInfo again = await(() -> UserInfoHelper.getUserInfo().isNewUser() ? null : UserInfoHelper.getUserInfo());
        assertEquals(user.getId(), again.getId());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalInfoAndAvatarSavedComeBackOnTheNextLoad() throws Exception {
        String id = loginWithDeviceAccount().getId();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The name field stays empty until the profile load fills it; the server's default name is
        // "Reader " followed by the user id.
        assertEquals("Reader " + id, await(() -> text(personal, R.id.et_name).isEmpty() ? null : text(personal, R.id.et_name)));

        ((EditText) personal.findViewById(R.id.et_name)).setText("Ada");
        ((EditText) personal.findViewById(R.id.et_signature)).setText("Reads at night");
        personal.findViewById(R.id.ll_birthday).performClick();
        // Idling lets the birthday picker show before its confirm button is clicked.
        ShadowLooper.idleMainLooper();
        personal.findViewById(R.id.calendar_confirm_tv).performClick();
        String birthday = text(personal, R.id.tv_birthday);
        // Only the day is fixed here: confirming the picker as opened gives a date in the form
        // year-month-01.
        assertTrue(birthday.matches("\\d{4}-\\d{2}-01"));

        // the avatar: picked from the gallery, cropped by the system's crop screen, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        personal.findViewById(R.id.ll_img_head).performClick();
        ShadowActivity screen = shadowOf(personal);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 by 40 PNG in the cache directory serves as the image the gallery returns.
        File picked = new File(personal.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // EXTRA_OUTPUT names where the crop screen must write its result; moving the picked file
        // there acts as the crop. The result is then delivered with no data, so the screen reads
        // that file.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(picked.renameTo(new File(output.getPath())));
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        // the upload's loading dialog closes when the server has the image
        await(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);

        personal.findViewById(R.id.tv_save).performClick();
        // The screen finishes only after the save request succeeds, so awaiting isFinishing also
        // waits for the server.
        assertTrue(await(() -> personal.isFinishing() ? true : null));
        assertTrue(UserInfoHelper.getUserInfo().getHeadimgurl().matches("http://.*/image/\\d+\\.png"));

        // A fresh screen loads the profile from the server again, so matching values show that the
        // save reached the server, not just the old screen.
        PersonalActivity reloaded = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("Ada", await(() -> text(reloaded, R.id.et_name).isEmpty() ? null : text(reloaded, R.id.et_name)));
        assertEquals("Reads at night", text(reloaded, R.id.et_signature));
        assertEquals(birthday, text(reloaded, R.id.tv_birthday));
    }

    /**
     * The settings screen of a new user signed in with WeChat. WeChat's answer can't reach this app (it has no
     * entry activity), so the device account's user is kept as a WeChat sign-in would keep it.
     */
    private static SettingActivity settingsOfWeChatUser() throws InterruptedException {
        // Clearing the saved user makes the login's await wait for this login rather than return
        // the user of an earlier test.
        UserInfoHelper.saveUserInfo(null);
        UserInfo user = loginWithDeviceAccount();
        user.setLoginType(1);
        user.setWxNickname("WeChat reader");
        UserInfoHelper.saveUserInfo(user);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Idling after the click runs what the click posted, such as a dialog or a row's text update.
     */
    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String qqNickname() {
        return UserInfoHelper.getUserInfo().getQQNickname();
    }

    /** Unbinds QQ from the screen's user, who has WeChat too. */
    private static void unbindQq(SettingActivity settings) throws InterruptedException {
        // When rl_qq is already bound, tapping it asks for confirmation; confirming must clear the
        // nickname and close the dialog.
        click(settings.getWindow().getDecorView(), R.id.rl_qq);
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.getWindow().getDecorView(), R.id.bt_bind_confirm);
        assertTrue(await(() -> qqNickname() == null ? true : null));
        assertFalse(ask.isShowing());
    }

    @Test
    public void qqIsBoundInTheSettingsAndUnboundAgain() throws Exception {
        SettingActivity settings = settingsOfWeChatUser();
        // The rl_qq row must be visible for a user with login type 1.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_qq).getVisibility());
        click(settings.getWindow().getDecorView(), R.id.rl_qq);
        String nickname = await(AccountScreensTest::qqNickname);
        assertTrue(nickname.startsWith("QQ"));
        // Idling lets the row's text take the nickname that was just saved.
        ShadowLooper.idleMainLooper();
        assertEquals(nickname, text(settings, R.id.tv_qq_right));

        unbindQq(settings);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(settings, R.id.tv_qq_right));

        // logging out clears the user's account and closes the screen
        click(settings.getWindow().getDecorView(), R.id.tv_back_login);
        // Logging out keeps a user object but resets it to login type 0 with an empty nickname.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_confirm);
        UserInfo user = UserInfoHelper.getUserInfo();
        assertEquals(0, user.getLoginType());
        assertEquals("", user.getNickname());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aQqAccountBoundToAnotherUserIsTakenOverWithTheSecondRequest() throws Exception {
        // The first user binds the rl_qq account, so it is taken when the second user tries it.
        click(settingsOfWeChatUser().getWindow().getDecorView(), R.id.rl_qq);
        assertNotNull(await(AccountScreensTest::qqNickname));

        SettingActivity settings = settingsOfWeChatUser();
        click(settings.getWindow().getDecorView(), R.id.rl_qq);
        // The clash shows a BindAccountDialog and nothing is bound yet. The first confirm only
        // changes the dialog's message. The second confirm takes the account over and closes the
        // dialog.
        Dialog conflict = await(() -> ShadowDialog.getLatestDialog() instanceof BindAccountDialog ? ShadowDialog.getLatestDialog() : null);
        assertNull(qqNickname());
        click(conflict.getWindow().getDecorView(), R.id.bt_bind_confirm);
        assertTrue(((TextView) conflict.findViewById(R.id.tv_bind_msg)).getText().toString().startsWith("The QQ account"));
        assertNull(qqNickname());
        click(conflict.getWindow().getDecorView(), R.id.bt_bind_confirm);
        assertNotNull(await(AccountScreensTest::qqNickname));
        assertFalse(conflict.isShowing());

        // Unbinding at the end leaves the account free again on the shared server.
        unbindQq(settings);
    }

    @Test
    public void aFailedDeviceAccountSignInTakesTheLoadingDown() throws Exception {
        ServerOutOfReach.run(() -> {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.bt_login_default).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
        });
    }
}
