/*
 * Feedback screen for one chapter of a book. start() packs the book and a chapter position into
 * the Intent. initViews() reads them back, resolves the chapter id and title from the stored
 * chapter list, and shows the reasons in a two-column grid. Submit joins the checked reasons,
 * rejects an empty selection, and passes book id, chapter id, reasons and remark to the shared
 * ReportManager. The manager answers through reportListener, which is registered in initViews()
 * and removed in onDestroy().
 */
package com.zalrinex.bookreader.main.reader2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.reader.BookChapterBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.reader.ReportBean;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.feedback.report.ReportListener;
import com.zalrinex.bookreader.core.feedback.report.ReportManager;
import com.zalrinex.bookreader.main.reader2.listen.ReportAdapter;
import com.zalrinex.bookreader.stats.StatsReporter;
import com.zalrinex.bookreader.util.ListUtils;
import com.zalrinex.bookreader.util.SourceNameUtils;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.List;

/**
 * 小说反馈
 */
public class ReportActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start() and initViews(); both sides must use these same
     * constants.
     */
    private static final String EXTRA_BOOK = StringLookup.lookup("");
    private static final String EXTRA_CHAPTER_INDEX = StringLookup.lookup("");
    /**
     * These fields are assigned by ReportActivity_ViewBinding, so they must stay non-private and
     * keep these ids.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.bt_)
    Button bt;

    private ReportManager reporter;
    private ReportAdapter reasonAdapter;
    /**
     * Ten labels handed to ReportAdapter for the grid.
     */
    private String[] reasons = {
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup(""),
            StringLookup.lookup("")
    };
    /**
     * On success a toast is shown and the screen closes. On failure only a toast is shown, so the
     * user stays on the screen with the selection intact.
     */
    private ReportListener reportListener = new ReportListener() {
        @Override
        public void onReportSuccess() {
            ToastUtil.show(ReportActivity.this, StringLookup.lookup(""));
            finish();
        }

        @Override
        public void onReportFailed() {
            ToastUtil.show(ReportActivity.this, StringLookup.lookup(""));
        }
    };
    private CollBookBean bookBean;
    private List<BookChapterBean> chapters;
    private int chapterIndex;
    /**
     * Keeps this looked-up default when no book was passed or the book has no stored chapters, and
     * that default is then what gets reported and logged.
     */
    private String chapterId = StringLookup.lookup("");

    /**
     * chapterIndex is a position in the stored chapter list, not a chapter id.
     */
    public static void start(Context context, CollBookBean bookBean, int chapterIndex) {
        context.startActivity(new Intent(context, ReportActivity.class)
                .putExtra(EXTRA_BOOK, bookBean)
                .putExtra(EXTRA_CHAPTER_INDEX, chapterIndex));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        bookBean = getIntent().getParcelableExtra(EXTRA_BOOK);
        // Falls back to position 0 when the extra is absent.
        chapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER_INDEX, 0);
        reporter = AppContextHolder.getInstance().get(ReportManager.class);
        // Pairs with removeListener in onDestroy.
        reporter.addListener(reportListener);
        reasonAdapter = new ReportAdapter(reasons);
        // Two columns, so the ten reasons form five rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reasonAdapter);
        tvTitle.setText(StringLookup.lookup(""));

        if (bookBean != null) {
            // Chapters are looked up under the source book id derived from _id, while the report
            // and the stats call use the raw _id.
            chapters = com.zalrinex.bookreader.database.DbManager.getInstance().getBookChapters(
                    SourceNameUtils.toSourceBookId(bookBean.get_id()));
            if (!ListUtils.isEmpty(chapters)) {
                // chapterIndex is used directly as a list position, so it must be within the
                // list's size.
                chapterId = chapters.get(chapterIndex).getChapterId();
                tvChapterTitle.setText(chapters.get(chapterIndex).getChapterName());
            }
            // The page-open stat is sent only when a book was passed, with whatever chapterId was
            // resolved.
            StatsReporter.onReportPageOpened(bookBean.get_id(), chapterId);
        }
    }

    @OnClick({R.id.iv_back, R.id.et_other, R.id.bt_})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.et_other:
            break;
        // Submit does nothing at all when reporter is null.
        case R.id.bt_:
            if (reporter != null) {
                String remark = etOther.getText().toString().trim();
                // Each checked reason is followed by the separator, so the text ends with one. For
                // example, checked reasons A and B give A, separator, B, separator.
                StringBuffer stringBuffer = new StringBuffer();
                for (ReportBean bean : reasonAdapter.getReports()) {
                    if (bean.isCheck()) {
                        stringBuffer.append(bean.getName()).append(StringLookup.lookup(""));
                    }
                }
                // With nothing checked the buffer is empty and a warning toast is shown; a remark
                // alone cannot be submitted.
                if (TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    ToastUtil.show(ReportActivity.this, StringLookup.lookup(""));
                    return;
                }
                // Without a book nothing is sent and no toast appears.
                if (bookBean != null) {
                    reporter.report(bookBean.get_id(), chapterId, stringBuffer.toString(), //反馈内容
                            remark//备注
                    );
                }
            }
            break;
        }
    }


    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the listener is detached.
        super.onDestroy();
        if (reporter != null) {
            reporter.removeListener(reportListener);
        }
    }
}
