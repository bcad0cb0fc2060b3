/*
 * Opens the rankings page. Its whole content is a LeaderBoardFragment, built for the user's chosen
 * sex and placed in the container during initViews.
 */
package com.zalrinex.bookreader.main.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.main.store.fragment.LeaderBoardFragment;
import com.zalrinex.bookreader.util.UserPrefs;

/**
 * The rankings for the chosen sex. A push opens it on a ranking (index 0 popular, 1 finished,
 * 2 hot searches, 3 rising) with the push's ids, which the fragment counts; -1 opens the default.
 */
public class LeaderBoardActivity extends CommonActivity {

    public static void start(Context context, int index, String messageId, int messageType, String showType,
                             int pullNotifyType, int lockCount) {
        Intent intent = new Intent(context, LeaderBoardActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("message_id", messageId);
        intent.putExtra("message_type", messageType);
        intent.putExtra("show_type", showType);
        intent.putExtra("pull_notify_type", pullNotifyType);
        intent.putExtra("lock_count", lockCount);
        // A context that is not an activity has no task of its own, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_board;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerText.setText(R.string.leader_board_title);
        // replace swaps out any fragment the container already holds, so there is never more than
        // one. commitAllowingStateLoss does not throw if the activity's state has already been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.leader_board_container_fl, LeaderBoardFragment.newInstance(UserPrefs.getSelectedSex()))
                .commitAllowingStateLoss();
    }
}
