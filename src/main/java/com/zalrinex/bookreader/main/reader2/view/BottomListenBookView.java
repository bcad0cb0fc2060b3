/*
 * Bottom panel that controls spoken playback of the current book: play and pause, previous and
 * next chapter, speed steps, speaker choice, a sleep-timer dialog and exiting listen mode.
 * initView builds the speech player and wires its callbacks. Each click then branches on the
 * player's numeric state code. Speed and the recommend flag live in the default SharedPreferences,
 * and the branches that end in break restart speech when the state is 102 afterwards. The
 * contentFailed flag links getContentFail, the player callbacks and the play button.
 * setReaderResolve and setListener must be called before play or chapter clicks, and show(bookId)
 * supplies the id that every tracking call sends.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramebex.reader.widget.ReaderResolve;
import com.zalrinex.bookreader.statistics.EventTracker;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.ListenBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.speech.player.PlayerCallback;
import com.zalrinex.bookreader.core.speech.player.SleepTimer;
import com.zalrinex.bookreader.core.speech.proxy.PlayerProxy;
import com.zalrinex.bookreader.main.reader2.listen.OnSpeakerSelectListener;
import com.zalrinex.bookreader.main.reader2.listen.SpeakerAdapter;
import com.zalrinex.bookreader.util.ClickUtil;
import com.zalrinex.bookreader.util.ToastUtil;

import obnerel.li.utils.LogUtils;
import obnerel.li.utils.NetworkUtils;

/**
 * 听书
 */

public class BottomListenBookView extends FrameLayout {
    /**
     * Filled in by ButterKnife.bind in initView; unbinding in onDetachedFromWindow clears these
     * bindings, which is why later code checks ivPause for null.
     */
    @BindView(R.id.tv_sound_mode)
    TextView tvSoundMode;
    @BindView(R.id.bt_speed_slow)
    TextView btSpeedSlow;
    @BindView(R.id.bt_speek_add)
    TextView btSpeedAdd;
    @BindView(R.id.rv_sound_mode)
    RecyclerView rvSoundMode;
    @BindView(R.id.tv_exit_listen_mode)
    TextView tvExitListenMode;
    @BindView(R.id.rl_exit_listen_mode)
    RelativeLayout rlExitListenMode;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_curr_speed)
    TextView tvCurrSpeed;
    @BindView(R.id.tv_recommend_speed)
    TextView tvRecommendSpeed;
    @BindView(R.id.tv_alarm_close)
    TextView tvAlarmClose;
    @BindView(R.id.rl_alarm_close)
    RelativeLayout rlAlarmClose;
    /**
     * Both animations are loaded in initView and get a fixed 300 ms duration there.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    private Unbinder unbinder;
    private boolean nightMode = false;
    /**
     * Holds the proxy returned by PlayerProxy, not the raw instance from AppContextHolder; every
     * player call in this class goes through the proxy.
     */
    private SleepTimer player;
    private ListenControlListener listener;

    /**
     * Read once in initView and parsed as an int to seed SpeakerAdapter, so the stored value must
     * be a decimal integer string.
     */
    private String savedSpeed;
    /**
     * Mirrors the stored speed string; the speed buttons re-read it from preferences before
     * stepping it.
     */
    private String currentSpeed;
    private SharedPreferences preferences;
    private ReaderResolve readerResolve;
    private String bookId;
    /**
     * A new dialog is created on each alarm click; the field only keeps the latest one.
     */
    BottomAlarmCloseDialog alarmDialog;

    /**
     * Only the play, alarm, callback and stop paths check for null; the previous and next clicks
     * call skipToChapter directly, so a listener must be set before those clicks.
     */
    public void setListener(ListenControlListener listener) {
        this.listener = listener;
    }

    /**
     * Provides the chapter index, the position and the chapter count that play and chapter
     * navigation read directly.
     */
    public void setReaderResolve(ReaderResolve readerResolve) {
        this.readerResolve = readerResolve;
    }

    /**
     * Constructor used for XML inflation; it delegates with defStyleAttr 0.
     */
    public BottomListenBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomListenBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Views must be bound first, because the rest of the method uses rvSoundMode, tvCurrSpeed and
     * ivPause. The player is created, wrapped, initialised and given its callback before any click
     * can reach it.
     */
    private void initView(Context context) {
        unbinder = ButterKnife.bind(this, inflate(context, R.layout.layout_listen_book, this));
        player = AppContextHolder.getInstance().createInstance(SleepTimer.class);
        // The reference is replaced by the proxy, so init, setCallback and every later call act on
        // the proxy.
        player = new PlayerProxy(player).getProxy();
        player.init();
        player.setCallback(playerListener);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        currentSpeed = preferences.getString(StringLookup.get(""), StringLookup.get(""));
        savedSpeed = preferences.getString(StringLookup.get(""), StringLookup.get(""));
        // Integer.parseInt throws NumberFormatException if the stored string is not an integer.
        SpeakerAdapter adapter = new SpeakerAdapter(context, Integer.parseInt(savedSpeed));
        adapter.setOnSpeakerClickListener(adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal layout, so speaker choices appear side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSoundMode.setLayoutManager(layoutManager);
        rvSoundMode.setAdapter(adapter);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out);
        hideAnimation.setDuration(300);
        showAnimation.setDuration(300);
        tvCurrSpeed.setText(currentSpeed);
        ivPause.setEnabled(true);
        // Styles the recommend button to match the stored flag as soon as the view is built.
        refreshRecommendState();
    }

    /**
     * When the boolean preference is absent it reads as true, so on first run the recommend button
     * shows the selected style.
     */
    private void refreshRecommendState() {
        if (preferences.getBoolean(StringLookup.get(""), true)) {
            tvRecommendSpeed.setTextColor(getResources().getColor(R.color.listen_no_night_select_text_color));
            tvRecommendSpeed.setBackground(getResources().getDrawable(R.drawable.bg_listen_book_text_select));
        } else {
            tvRecommendSpeed.setTextColor(getResources().getColor(R.color.listen_no_night_no_select_text_color));
            tvRecommendSpeed.setBackground(getResources().getDrawable(R.drawable.bg_listen_book_text_no_select));
        }
    }

    /**
     * Set by getContentFail and cleared by onSpeechStart or by the play click after a reset; while
     * it is set, onComplete does not chain into further playback.
     */
    private boolean contentFailed = false;

    /**
     * Branches that end in break reach the restart block below. Branches that return skip it: the
     * alarm, pause, content and fast-click branches, and the speed branches when a speed limit
     * toast is shown.
     */
    @OnClick({R.id.tv_alarm_close, R.id.rl_alarm_close, R.id.bt_speed_slow, R.id.bt_speek_add, R.id.tv_recommend_speed, R.id.rl_exit_listen_mode, R.id.iv_pause, R.id.iv_pre, R.id.iv_next, R.id.lin_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend_speed:
                // Choosing the recommended speed stores the looked-up string as the current speed
                // and sets the recommend flag to true, so the button shows as selected.
                currentSpeed = StringLookup.get("");
                preferences.edit().putString(StringLookup.get(""), currentSpeed).apply();
                tvCurrSpeed.setText(currentSpeed);
                preferences.edit().putBoolean(StringLookup.get(""), true).apply();
                refreshRecommendState();
                EventTracker.trackSpeedChange(bookId,StringLookup.get(""));
                break;
            case R.id.bt_speed_slow:
                // Re-reads the stored value rather than using the field, so each step starts from
                // what preferences actually hold.
                currentSpeed = preferences.getString(StringLookup.get(""), StringLookup.get(""));
                // At the limit value, only a toast is shown and the method returns before any
                // preference or restart change.
                if (TextUtils.equals(currentSpeed, StringLookup.get(""))) {
                    ToastUtil.show(AppContextHolder.getContext(), StringLookup.get(""));
                    return;
                } else {
                    int current = Integer.parseInt(currentSpeed);
                    // One step down, for example stored "5" becomes "4". The value is stored,
                    // shown and tracked, and the recommend flag is cleared.
                    --current;
                    String curStr = String.valueOf(current);
                    preferences.edit().putString(StringLookup.get(""), curStr).apply();
                    tvCurrSpeed.setText(curStr);
                    preferences.edit().putBoolean(StringLookup.get(""), false).apply();
                    refreshRecommendState();
                    EventTracker.trackSpeedChange(bookId,curStr);
                }
                break;
            case R.id.bt_speek_add:
                currentSpeed = preferences.getString(StringLookup.get(""), StringLookup.get(""));
                if (TextUtils.equals(currentSpeed, StringLookup.get(""))) {
                    ToastUtil.show(AppContextHolder.getContext(), StringLookup.get(""));
                    return;
                } else {
                    int current = Integer.parseInt(currentSpeed);
                    // One step up, for example stored "5" becomes "6", with the same storing,
                    // display and flag clearing as the slow button.
                    ++current;
                    String curStr = String.valueOf(current);
                    preferences.edit().putString(StringLookup.get(""), curStr).apply();
                    tvCurrSpeed.setText(curStr);
                    preferences.edit().putBoolean(StringLookup.get(""), false).apply();
                    refreshRecommendState();
                    EventTracker.trackSpeedChange(bookId,curStr);
                }
                break;
            case R.id.rl_exit_listen_mode:
                // stopListen exits the player and hides the panel; the break still runs the state
                // check below.
                stopListen();
                EventTracker.trackExitListen(bookId,StringLookup.get(""));
                break;
            case R.id.rl_alarm_close:
                // The cast needs the view's context to be an AppCompatActivity, otherwise a
                // ClassCastException is thrown.
                alarmDialog = new BottomAlarmCloseDialog((AppCompatActivity) view.getContext(), bookId);
                if (!alarmDialog.isShowing()) {
                    alarmDialog.showDialog(true, false);
                    if (listener != null) {
                        listener.onAlarmCloseRequested();
                    }
                }
                // Returns so that opening the dialog never restarts speech.
                return;
            case R.id.iv_pause:
                // Taps that ClickUtil reports as too fast are dropped before any state is read.
                if (ClickUtil.isFastClick(10)) return;
                // Missing network only shows a toast; handling continues to the state switch.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.show(getContext(), getContext().getString(R.string.no_net));
                }
                if (player != null) {
                    switch (player.getState()) {
                        case 105:
                            // In state 105 the player is reset first if content failed, then
                            // control falls into the state 100 path.
                            if (player != null && contentFailed) {
                                player.reset();
                                contentFailed = false;
                            }
                            // fall through: start playing as in state 100
                        case 100:
                            if (listener != null) {
                                listener.onPlayPaused();
                            }
                            if (player != null) {
                                if (contentFailed) {
                                    player.reset();
                                    contentFailed = false;
                                }
                                // Settings are applied right before play, so the next utterance
                                // uses what is stored now.
                                player.applySettings();
                            }
                            // Starts from the reader's current chapter and position with false as
                            // the last argument, while onComplete passes true.
                            player.play(readerResolve.getChapterIndex(), readerResolve.getPosition(), false);
                            ivPause.setBackgroundResource(R.drawable.icon_listen_pause);
                            EventTracker.trackPlayClick(bookId,StringLookup.get(""));
                            break;
                        case 101:
                            // In state 101 the click only shows a toast and calls init again;
                            // nothing is played.
                            ToastUtil.show(AppContextHolder.getContext(), StringLookup.get(""));
                            if (player != null) {
                                player.init();
                            }
                            break;
                        case 102:
                            EventTracker.trackPlayClick(bookId,StringLookup.get(""));
                            if (player != null) {
                                // In state 102 the click pauses, and the icon switches to the
                                // start image.
                                player.pause();
                            }
                            Log.e(StringLookup.get(""), StringLookup.get(""));
                            ivPause.setBackgroundResource(R.drawable.icon_listen_start);
                            break;
                        case 103:
                            EventTracker.trackPlayClick(bookId,StringLookup.get(""));
                            if (player != null) {
                                // In state 103 the click resumes, and the icon switches back to
                                // the pause image.
                                player.resume();
                            }
                            ivPause.setBackgroundResource(R.drawable.icon_listen_pause);
                            break;
                        default:
                            break;
                    }
                }
                // play, pause and resume change no setting, so speech is not restarted below
                return;
            case R.id.iv_pre:
                if (ClickUtil.isFastClick(10)) return;
                int currentChapter = readerResolve.getChapterIndex();
                // Index 0 has no previous chapter, so a toast is shown; for example index 3 moves
                // to chapter 2.
                if (currentChapter - 1 >= 0) {
                    listener.skipToChapter(currentChapter - 1);
                } else {
                    if (getContext() != null) {
                        ToastUtil.show(getContext(), getContext().getString(R.string.read_text_first_chapter_tip));
                    }
                }
                // The switch event is tracked even when the boundary toast was shown instead of a
                // move.
                EventTracker.trackChapterSwitch(bookId,StringLookup.get(""));
                break;
            case R.id.iv_next:
                if (ClickUtil.isFastClick(10)) return;
                int curChapter = readerResolve.getChapterIndex();
                // The last valid index is count minus one; with 10 chapters, index 9 gives 10,
                // which is greater than 9, so the last-chapter toast appears.
                if (curChapter + 1 <= (readerResolve.getChapterCount() - 1)) {
                    listener.skipToChapter(curChapter + 1);
                } else {
                    if (getContext() != null) {
                        ToastUtil.show(getContext(), getContext().getString(R.string.read_text_last_chapter_tip));
                    }
                }
                EventTracker.trackChapterSwitch(bookId,StringLookup.get(""));
                break;
            case R.id.lin_content:
                return;
        }
        // While playing, restart speech so that changed settings take effect
        if (player != null && player.getState() == 102) {
            // The state is read again after the branch ran. Stop, apply and play re-read the
            // reader position, so new settings take effect mid-book.
            player.stop();
            player.applySettings();
            player.play(readerResolve.getChapterIndex(), readerResolve.getPosition(), false);
            if (ivPause != null) {
                ivPause.setBackgroundResource(R.drawable.icon_listen_pause);
            }
        }
    }

    /**
     * Callbacks from the player that keep the pause icon and the failure flag in step with
     * playback.
     */
    private PlayerCallback playerListener = new PlayerCallback() {
        @Override
        public void onComplete() {
            // Notifies the host first, then continues from the reader's current chapter and
            // position, unless content failed.
            super.onComplete();
            if (listener != null) {
                listener.onPlayStarted();
            }
            if (contentFailed) {
                return;
            }
            try {
                if (player != null && readerResolve != null) {
                    player.stop();
                    player.play(readerResolve.getChapterIndex(), readerResolve.getPosition(), true);
                }
            } catch (Exception e) {
                // Any exception while chaining playback is logged and not rethrown into the
                // player's callback.
                LogUtils.logException(StringLookup.get(""), e);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (player != null) {
                player.stop();
                player.reset();
            }
            if (ivPause != null) {
                ivPause.setBackgroundResource(R.drawable.icon_listen_start);
            }

            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                    .edit()
                    .putInt(StringLookup.get(""), 0)
                    .apply();
        }

        @Override
        public void onSpeechStart() {
            super.onSpeechStart();
            contentFailed = false;
            if (ivPause != null) {
                ivPause.setBackgroundResource(R.drawable.icon_listen_pause);
            }
        }

        @Override
        public void onReady() {
            super.onReady();
            if (ivPause != null) {
                ivPause.setEnabled(true);
            }
        }

        @Override
        public void onInitError() {
            super.onInitError();
            // init is retried only while the state is still 101.
            if (player.getState() == 101) {
                player.init();
            }

        }
    };

    /**
     * Stores the chosen speaker index in preferences first, so applySettings can read it when it
     * runs.
     */
    private OnSpeakerSelectListener adapterListener = new OnSpeakerSelectListener() {
        @Override
        public void onSpeakerSelected(int position, ListenBean bean) {
            if (player == null) {
                return;
            }
            // The state is captured before stop, because stop changes what getState returns.
            int oldState = player.getState();

            EventTracker.trackSpeakerSelect(bookId,bean.getIndex());
            preferences.edit().putString(StringLookup.get(""), bean.getIndex()).apply();
            // In states 100, 101 and 105 only the preference is saved. Otherwise the player is
            // stopped and settings applied, and play restarts only if the old state was 102; from
            // 103, for example, it stays stopped.
            if (player.getState() != 100
                    && player.getState() != 101
                    && player.getState() != 105) {
                player.stop();
                player.applySettings();
                if (oldState == 102) {
                    player.play(readerResolve.getChapterIndex(), readerResolve.getPosition(), false);
                }
            }
        }
    };

    /**
     * Exits the player, tells the host, shows a toast and hides the panel. The player is not
     * recreated here.
     */
    public void stopListen() {
        Log.e(StringLookup.get(""), StringLookup.get(""));
        if (ivPause != null) {
            ivPause.setBackgroundResource(R.drawable.icon_listen_start);
        }
        if (player != null) {
            player.exit();
        }
        if (listener != null) {
            listener.onListenStopped();
        }
        ToastUtil.show(AppContextHolder.getContext(), StringLookup.get(""));
        hide();
    }

    /**
     * Reads night mode from the reader config each call, so callers must invoke it again when the
     * theme changes.
     */
    public void applyTheme() {
        nightMode = com.dramebex.reader.config.ReaderConfig.getInstance().isNightMode();
        int backgroundColor = getResources().getColor(nightMode ? R.color.layout_reader_bottom_menu_night_bg_color : R.color.white);
        linContent.setBackgroundColor(backgroundColor);
    }

    /**
     * The slide-out animation starts only if the view is visible, and visibility becomes GONE at
     * once in the same call.
     */
    public void hide() {
        if (hideAnimation != null && getVisibility() == VISIBLE) {
            startAnimation(hideAnimation);
        }
        this.setVisibility(GONE);
    }

    /**
     * Stores the book id used by every tracking call, then plays the slide-in animation.
     */
    public void show(String bookId) {
        this.bookId = bookId;
        EventTracker.trackListenShow(bookId);
        if (showAnimation != null) {
            startAnimation(showAnimation);
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * Shuts down and then destroys the player; the field itself is kept.
     */
    public void release() {
        if (player != null) {
            player.shutdown();
            player.destroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
        release();
    }

    /**
     * Stops playback and marks content as failed, so onComplete stops chaining and the next play
     * click resets the player first.
     */
    public void getContentFail() {
        if (player != null) {
            player.stop();
            if (ivPause != null) {
                ivPause.setBackgroundResource(R.drawable.icon_listen_start);
            }
        }
        contentFailed = true;
    }

    /**
     * Hooks the host implements to react to playback, chapter skips, the alarm dialog and leaving
     * listen mode.
     */
    public interface ListenControlListener {
        void onPlayStarted();

        void onPlayPaused();

        void onListenStopped();

        void skipToChapter(int chapter);

        void onAlarmCloseRequested();
    }
}
