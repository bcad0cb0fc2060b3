/*
 * Shows a popup menu with two actions for the open book: opening its detail screen, or opening a
 * report screen for the chapter currently being read. Each constructor inflates the popup layout,
 * binds its views and registers the popup as the click handler for both rows. Callers supply the
 * book through setBean and the chapter source through setListener. If a needed value is missing, a
 * click skips its action but still closes the popup. setNightMode switches the divider color and
 * the content background.
 */
package com.zalrinex.bookreader.main.reader2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramebex.reader.widget.ChapterIndexSource;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.main.reader2.ReportActivity;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;

public class MorePopView extends PopupWindow implements View.OnClickListener {

    private Context context;

    private LinearLayout detailLayout;
    private TextView detailView;
    private TextView lineView;
    private RelativeLayout reportLayout;
    private TextView reportView;
    private LinearLayout contentLayout;

    /**
     * Stays null until setBean is called; both click branches check it before launching anything.
     */
    private CollBookBean bean;
    /**
     * Queried only at the moment of a report click, so the index is the chapter current at that
     * time.
     */
    private ChapterIndexSource listener;

    public MorePopView(Context context) {
        super(context);
        init(context);
    }

    public MorePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MorePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setBean(CollBookBean bean) {
        this.bean = bean;
    }

    public void setListener(ChapterIndexSource listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with a null parent means layout parameters declared on the layout's root are
        // not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_more_layout,
                null);
        setContentView(contentView);

        bindViews(contentView);
        setListeners();
    }

    private void bindViews(View parentView) {
        detailLayout = parentView.findViewById(R.id.rl_detail);
        detailView = parentView.findViewById(R.id.tv_detail);
        lineView = parentView.findViewById(R.id.tv_line);
        reportLayout = parentView.findViewById(R.id.rl_report);
        reportView = parentView.findViewById(R.id.tv_report);
        contentLayout = parentView.findViewById(R.id.ll_content);
    }

    private void setListeners() {

        // Only the two row containers get listeners, so onClick only ever sees rl_detail or
        // rl_report.
        detailLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_detail:
                if (bean != null) {
                    // Passes only the book id and title; the five remaining arguments are empty.
                    BookDetailActivity.launch(context, bean.get_id(),
                            bean.getTitle(), "", "", "", "", "");
                }
                break;
            case R.id.rl_report:
                // The report needs both the book and a chapter index, so a missing book or a
                // missing listener skips it.
                if (listener != null && bean != null) {
                    ReportActivity.start(context, bean, listener.getCurrentChapterIndex());
                }
                break;
        }
        // Runs after either branch, including when an action was skipped, so every click on a row
        // closes the popup.
        dismiss();
    }

    public void setNightMode(boolean isNight) {
        // Color.parseColor throws IllegalArgumentException if the looked-up text is not a valid
        // color string.
        lineView.setBackgroundColor(Color.parseColor(
                isNight ? StringLookup.decode("") :
                        StringLookup.decode("")));
        // Only the divider and the content background change with the mode; the row text views
        // keep their styling.
        contentLayout.setBackgroundResource(isNight ? R.drawable.bg_night_pop : R.drawable.bg_report_pop);

    }
}
