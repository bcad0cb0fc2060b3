package com.zalrinex.bookreader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.util.NetworkUtils;

/** When the network comes back, the shelf asks the server for its cards and broadcast line again. */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast() || NetworkUtils.isNetworkUnavailable(context)) {
            return;
        }
        CoreContext.getServices().getService(BookshelfStore.class).loadRecommend(context);
    }
}
