/*
 * Centered dialog listing books from a ReadTasteRespBean, with a close icon and a button that adds
 * every listed book to the bookshelf. Creating it reports a show event to the taste reporter. Each
 * button records an action code through ActionTracker: 0 for close, 1 for add-all. The list read
 * in onCreate is kept in a field so the add-all handler walks the same entries the adapter shows.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StatsReporter;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.api.BookshelfStore;
import com.zalrinex.bookreader.core.tasteaction.api.ActionTracker;
import com.zalrinex.bookreader.core.tastereport.api.TasteReporter;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.readtaste.adapter.ReadTasteAdapter;
import com.zalrinex.bookreader.util.BookConverter;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.xui.view.BaseDialog;

public class ReadTasterDialog extends BaseDialog {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ReadTasteRespBean respBean;
    private List<ReadTasteRespBean.DataBean> taste;

    /**
     * The response is only stored here; its data is read once the dialog is created.
     */
    public ReadTasterDialog(AppCompatActivity context, ReadTasteRespBean resp) {
        super(context, R.style.dialog);
        this.respBean = resp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_taster);
        // A touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        // With a null response the list stays null and the adapter receives null.
        if (respBean != null) {
            taste = respBean.getData();
        }
        ReadTasteAdapter readTasteAdapter = new ReadTasteAdapter(taste, this::onTasteItemClick);
        mRecyclerView.setAdapter(readTasteAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        TasteReporter tasteReporter = CoreContext.getServices().getService(TasteReporter.class);
        tasteReporter.reportShown(1);
    }

    /**
     * Tapping any item just closes the dialog; the clicked entry and its position are not used.
     */
    private void onTasteItemClick(ReadTasteRespBean.DataBean dataBean, int position) {
        dismiss();
    }

    @Override
    public void showDialog(boolean fullscreen, boolean useTransparentNavBar) {
        // The show event is reported before the dialog appears, and any exception raised while
        // showing or resizing is caught and printed instead of thrown.
        try {
            StatsReporter.reportDialogShow();
            super.showDialog(fullscreen, useTransparentNavBar);
            Window window = getWindow();
            // If no window is available after showing, the default size is kept.
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            getWindow().setGravity(Gravity.CENTER);
            params.gravity = Gravity.CENTER;
            int screenWidth = DensityUtil.getScreenWidth(getContext());
            // Size comes from the screen width alone: width is 288/360 of it and height 481/360,
            // so a 1080-pixel width gives 864 by 1443 and 720 gives 576 by 962; multiplying first
            // keeps integer division from dropping the ratio.
            params.width = screenWidth * 288 / 360;
            params.height = screenWidth * 481 / 360;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_join_shelf_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                reportTasteAction(0);
                break;
            case R.id.tv_join_shelf_all:
                // With no books, nothing is added and no toast or action is recorded.
                if (CollectionUtil.isEmpty(taste)) {
                    return;
                }
                BookshelfStore store = CoreContext.getServices().getService(BookshelfStore.class);
                List<String> bookIds = new ArrayList<>();
                for (ReadTasteRespBean.DataBean bookResp : taste) {
                    // Entries with a book id of -1 are skipped.
                    if (bookResp.getBookid() == -1) {
                        continue;
                    }
                    // Only books missing from the local database are added, so repeated taps do
                    // not re-add stored books; their ids are collected for the join report.
                    if (BookDatabase.getInstance().queryBook(String.valueOf(bookResp.getBookid())) == null) {
                        bookIds.add(String.valueOf(bookResp.getBookid()));
                        store.add(BookConverter.toCollBook(bookResp), "read_taster", "-10", "read_taster");
                    }
                }

                // The join report is sent only when at least one new book was added, while the
                // toast and action code 1 follow in every non-empty case.
                if (!CollectionUtil.isEmpty(bookIds)) {
                    StatsReporter.reportJoinShelf(false, bookIds);
                }
                ToastUtil.show(getContext(), "小说已添加到您的书架");
                reportTasteAction(1);
                break;

        }
    }

    /**
     * Looks up the ActionTracker service on each call and records the given action code.
     */
    private void reportTasteAction(int type) {
        ActionTracker actionTracker = CoreContext.getServices().getService(ActionTracker.class);
        actionTracker.track(type);
    }
}
