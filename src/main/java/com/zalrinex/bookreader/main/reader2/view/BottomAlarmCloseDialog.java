/*
 * Bottom dialog that lets the user pick a timer option, styled for night or day. The constructor
 * inflates the layout, binds its views with ButterKnife, and gives the seven option labels to an
 * AlarmCloseAdapter. The adapter's selection callback turns the row position into a start or
 * cancel on the shared SleepTimer, logs an event for the scene, and saves the position in the
 * default shared preferences. The back icon logs the last choice and dismisses the dialog, and
 * dismiss releases the view bindings.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramebex.reader.config.ReaderConfig;
import com.zalrinex.bookreader.stats.EventTracker;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.ListenBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.listen.timer.SleepTimer;
import com.zalrinex.bookreader.main.reader2.listen.AlarmCloseAdapter;
import com.zalrinex.bookreader.main.reader2.listen.OnSpeakerSelectListener;

import obnerel.li.xui.view.BaseDialog;

public class BottomAlarmCloseDialog extends BaseDialog  {

    @BindView(R.id.rv_alarm_close)
    RecyclerView rvAlarmClose;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Unbinder unbinder;
    private boolean nightMode;
    private SleepTimer alarmTimer;
    private String selectedValue = "";

    private String[] options = new String[]{StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup(""),StringLookup.lookup("")};

    /**
     * initView runs before scene is assigned. That order works because initView never reads scene,
     * and the listener reads it only later, on a tap.
     */
    public BottomAlarmCloseDialog(AppCompatActivity context, String scene) {
        super(context);
        initView(context);
        this.scene = scene;
    }

    String scene;

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_bottom_alarm_close, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);

        AlarmCloseAdapter adapter = new AlarmCloseAdapter(options);
        adapter.setOnItemSelectListener(speakerListener);
        rvAlarmClose.setLayoutManager(new LinearLayoutManager(context));
        rvAlarmClose.setAdapter(adapter);
        // The timer comes from the app-wide holder, and the listener checks it for null before
        // each use.
        alarmTimer = (SleepTimer)AppContextHolder.getInstance().get(SleepTimer.class);

        getWindow().setWindowAnimations(R.style.anim_slide_bottom_in_out);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // Night mode is read only once, at construction, so a theme switch while the dialog is
        // open does not restyle it.
        nightMode = ReaderConfig.getInstance().isNightMode();
        linContent.setBackgroundColor(getContext().getResources().getColor(nightMode ? R.color.layout_reader_bottom_menu_night_bg_color : R.color.white));
        tvTitle.setTextColor(getContext().getResources().getColor(nightMode ? R.color.listen_night_text_color : R.color.listen_no_night_title_text_color));
        ivBack.setImageResource(nightMode ? R.drawable.icon_back_night : R.drawable.icon_back);
    }

    private OnSpeakerSelectListener speakerListener = new OnSpeakerSelectListener() {
        @Override
        public void onSpeakerSelected(int position, ListenBean speaker) {
            // A value of -1 means no duration is set. Position 1 sets ticket instead of a
            // duration. Position 0, and any position above 6, leave both unset and lead to a
            // cancel.
            long alarmTime = -1;
            boolean ticket = false;
            switch (position) {
                case 1:
                    ticket = true;
                    break;
                case 2:
                    // Durations are in milliseconds, for example 10 * 60 * 1000 = 600000. The
                    // products are int, and the largest one, 3600000, is well within range.
                    alarmTime = 10 * 60 * 1000;
                    break;
                case 3:
                    alarmTime = 20 * 60 * 1000;
                    break;
                case 4:
                    alarmTime = 30 * 60 * 1000;
                    break;
                case 5:
                    alarmTime = 45 * 60 * 1000;
                    break;
                case 6:
                    alarmTime = 60 * 60 * 1000;
                    break;
            }

            // The logged value is one-based, so tapping row 0 logs "1". The back icon logs this
            // same value, or an empty string if nothing was picked.
            selectedValue = "" + (position+1);
            EventTracker.track(scene,StringLookup.lookup(""),selectedValue);

            // Positions 1 through 6 start the timer, and every other position cancels it.
            if (ticket || alarmTime != -1) {
                if (alarmTimer != null) {
                    alarmTimer.start(ticket, alarmTime);
                }
            } else {
                if (alarmTimer != null) {
                    alarmTimer.cancel();
                }
            }
            // Saves the zero-based position, not the one-based selectedValue.
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                    .edit().putInt(StringLookup.lookup(""), position).apply();
        }
    };

    /**
     * No id is given here. The generated binding class attaches this method to the back icon.
     */
    @OnClick
    public void onViewClicked() {
        EventTracker.track(scene,StringLookup.lookup(""),selectedValue);

        dismiss();
    }

    @Override
    public void dismiss() {
        // Unbinding after super.dismiss clears the bound view fields. Setting unbinder to null
        // means a second dismiss skips unbind, which would otherwise throw.
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
