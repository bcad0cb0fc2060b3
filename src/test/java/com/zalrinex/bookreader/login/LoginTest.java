/*
 * Runs LoginDispatcher against StubServer on a plain activity. The default account login must
 * leave a saved user with a numeric id, login type 0, not counted as logged in. The QQ login must
 * report success to AccountService listeners and save a user with login type 2, a nickname made
 * from the openid, counted as logged in and bound to QQ. await runs the main looper until the
 * result appears.
 */
package com.zalrinex.bookreader.login;

import static com.zalrinex.bookreader.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.account.AccountService;
import com.zalrinex.bookreader.core.account.LoginStateListener;
import com.zalrinex.bookreader.login.AccountHandlerFactory.AccountType;
import com.zalrinex.bookreader.login.dispatch.LoginDispatcher;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.UserManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startOnce();
    }

    @Before
    public void setUp() {
        CoreContext.setContext(RuntimeEnvironment.getApplication());
        // A plain Activity is enough as the host the dispatcher is given.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void defaultAccountLoginSavesTheUserTheServerMade() throws Exception {
        new LoginDispatcher().login(activity, AccountType.DEF_ACCOUNT, null);
        // Waits until a user info has been saved.
        UserInfo user = await(UserInfoHelper::getUserInfo);

        assertNotNull(user);
        assertTrue(user.getId().matches("\\d+"));
        assertEquals(0, user.getLoginType());
        assertFalse(UserManager.isLoggedIn(user));
    }

    @Test
    public void qqLoginEndsSignedInWithTheQqIdentity() throws Exception {
        // Holds null until a callback fires. Failure sets false, which is still non-null, so await
        // stops on either outcome and the assertion tells them apart.
        AtomicReference<Boolean> state = new AtomicReference<>();
        AccountService accounts = CoreContext.getServices().getService(AccountService.class);
        accounts.addListener(new LoginStateListener() {
            @Override
            public void onLoginSuccess() {
                state.set(true);
            }

            @Override
            public void onLoginFailed() {
                state.set(false);
            }
        });
        new LoginDispatcher().login(activity, AccountType.QQ, null);

        assertEquals(Boolean.TRUE, await(state::get));
        UserInfo user = UserInfoHelper.getUserInfo();
        assertEquals(2, user.getLoginType());
        // The nickname is "QQ" plus the first six characters of the openid; an openid "abcdef99"
        // gives "QQabcdef".
        assertEquals("QQ" + user.getOpenid().substring(0, 6), user.getNickname());
        assertTrue(UserManager.isLoggedIn(user) && UserManager.isQqBound(user));
    }
}
