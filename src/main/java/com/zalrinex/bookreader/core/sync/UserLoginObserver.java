/*
 * Drives bookshelf sync from sign-in changes. When user info changes, it either pulls the current
 * user's shelf or uploads the local shelf under the previous login ID. A listener then chains a
 * second step after that upload succeeds. The constructor creates a BookshelfSync, initializes it
 * and registers the listener. onUserInfoChanged starts the first request, and the service's
 * success callback comes back through onSyncSucceeded.
 */
package com.zalrinex.bookreader.core.sync;

import android.text.TextUtils;

import com.zalrinex.bookreader.login.account.DefaultAccountLogin;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.core.sync.intf.SyncListener;
import com.zalrinex.bookreader.core.sync.intf.UserInfoService;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.UserManager;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.bookreader.util.log.AppLog;

import obnerel.li.xlib.base.ObservableBase;

public class UserLoginObserver extends ObservableBase<Object>
        implements UserInfoService {

    //书籍数据同步监听器
    private SyncListener syncListener;

    //书架服务
    private BookshelfSync bookshelfSync;

    /**
     * The listener is registered before any sync call can be made, since results reach
     * onSyncSucceeded only through it. The fail and pull callbacks only log.
     */
    public UserLoginObserver() {
        syncListener = new SyncListener() {
            @Override
            public void onSynchronizeSuccess(int type, String id) {
                AppLog.log(DefaultAccountLogin.class.getSimpleName(),
                        "synchronizeSuccess type=" + type + ",id=" + id);
                onSyncSucceeded(type, id);
            }

            @Override
            public void onSynchronizeFail(int type, String id) {
                AppLog.log(DefaultAccountLogin.class.getSimpleName(),
                        "synchronizeFail type=" + type + ",uid=" + id);
            }

            @Override
            public void onPullSuccess(String userId) {
                AppLog.log(DefaultAccountLogin.class.getSimpleName(),
                        "pullSuccess uid=" + userId);
            }

            @Override
            public void onPullFail(String userId) {
                AppLog.log(DefaultAccountLogin.class.getSimpleName(),
                        "pullFail uid=" + userId);
            }
        };
        bookshelfSync = (CoreContext.getServices()).createInstance(BookshelfSync.class);
        bookshelfSync.init();
        bookshelfSync.addListener(syncListener);
    }

    @Override
    public void onUserInfoChanged(UserInfo info) {
        // If the field is null, the service is recreated with the same init and listener
        // registration as in the constructor.
        if (bookshelfSync == null) {
            reinitBookshelfSync();
        }
        // a sign-in leaves the cloud shelf for the shelf screen to load; a sign-out drops it
        UserPrefs.setCloudShelfPending(UserManager.isLoggedIn(info));

        // There are three cases. With no previous ID and an existing user, the current shelf is
        // pulled. With any previous ID, the local shelf is uploaded under that ID. With no
        // previous ID and a new user, only the flag above is set.
        if (TextUtils.isEmpty(info.getLoginBeforeId()) &&
                !info.isNewUser()) {
            //上次用户未登录，不是新用户
            bookshelfSync.pullBookshelf(info.getId());
        } else if (!TextUtils.isEmpty(info.getLoginBeforeId())) {
            //上传上次登录的书籍数据
            bookshelfSync.uploadBookshelf(info.getLoginBeforeId());
        }
    }

    /**
     * 重新初始化书籍数据同步操作
     */
    private void reinitBookshelfSync() {
        bookshelfSync = (CoreContext.getServices()).createInstance(BookshelfSync.class);
        bookshelfSync.init();
        bookshelfSync.addListener(syncListener);
    }

    /**
     * 书籍数据同步成功
     * @param type 同步类型
     * @param id 用户ID
     */
    private void onSyncSucceeded(int type, String id) {
        // Only a full upload (type 2) can lead to a follow-up; add, update and delete results stop
        // here.
        if (type != 2) {
            return;
        }

        UserInfo info = UserInfoHelper.getUserInfo();
        if (info == null) {
            return;
        }

        // The result must belong to the previous login ID. Trace with previous ID A, current ID B
        // and a new user: the upload under A succeeds, so B is uploaded. That second success
        // carries ID B, which differs from A, so it stops here and the chain runs only once.
        if (!TextUtils.equals(id, info.getLoginBeforeId())) {
            return;
        }

        // Acts only when the current ID is set and differs from the previous one. The follow-up
        // upload or pull uses the current ID.
        if (!TextUtils.isEmpty(info.getId()) &&
                !TextUtils.equals(info.getLoginBeforeId(), info.getId())) {
            if (info.isNewUser()) {
                //本次登录ID与上次登录ID不为空也不同，则为新用户
                //上传上次登录的书籍数据
                bookshelfSync.uploadBookshelf(info.getId());
            } else {
                //本次登录ID与上次登录ID不同，不为空
                bookshelfSync.pullBookshelf(info.getId());
            }
        }
    }
}
