/*
 * Screen where the user picks preferred reading categories, grouped by channel. A
 * TasteGroupAdapter reports each change in the checked set through a TasteListener. The activity
 * then shows the new count on the confirm button and hands the checked list to the presenter,
 * while loaded data and preset checks come back through the ReadTasteView methods. Tapping the
 * button asks the presenter to submit, and close() ends the screen.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StatsReporter;
import com.zalrinex.bookreader.base.CommonActivity;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.main.readtaste.presenter.ReadTastePresenter;
import com.zalrinex.bookreader.main.readtaste.presenter.ReadTastePresenterImpl;

import java.util.List;

/**
 * 阅读品味界面
 */
public class ReadTasteActivity extends CommonActivity implements ReadTasteView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_taste)
    RecyclerView rvTaste;
    @BindView(R.id.bt_taste)
    Button btTaste;

    private ReadTastePresenter presenter;
    private TasteGroupAdapter tasteAdapter;

    /**
     * Launches the screen, then records a page view tagged "shop" right after the start request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ReadTasteActivity.class));
        StatsReporter.reportPageView("shop");
    }

    /**
     * Click listeners are attached first, then the presenter, adapter and first load are set up;
     * both steps read the bound view fields, so those must already be set.
     */
    @Override
    protected void initContentView() {
        applyTextSizeTheme();
        adjustTextSize();
    }

    private void adjustTextSize() {
        // The presenter exists before the adapter listener is registered, since that listener
        // forwards selections to it.
        presenter = new ReadTastePresenterImpl(this);
        tvTitle.setText(getString(R.string.read_taste));
        // The label starts at a count of zero; the listener below rewrites it with the running
        // count.
        btTaste.setText(String.format(getString(R.string.confirm_taste), 0));

        tasteAdapter = new TasteGroupAdapter(this);
        tasteAdapter.setListener(new TasteListener() {
            @Override
            void onCheckedCountChanged(int count) {
                btTaste.setText(String.format(getString(R.string.confirm_taste), count));
            }

            @Override
            void onClassesSelected(List<ReadTasteBean.Classes> classes) {
                presenter.setCheckedClasses(classes);
            }
        });

        rvTaste.setLayoutManager(new LinearLayoutManager(this));
        rvTaste.setAdapter(tasteAdapter);

        // Loading starts only once the adapter is attached, so showTasteData always finds it in
        // place.
        presenter.load();
    }

    private void applyTextSizeTheme() {
        ivBack.setOnClickListener(view -> onBackClicked(view));

        btTaste.setOnClickListener(view -> onLeftClick(view));
    }

    private void onBackClicked(View view) {
        finish();
        StatsReporter.reportBack();
    }


    private void onLeftClick(View view) {
        presenter.submit();
    }

    @Override
    public void setButtonText(String text) {
        btTaste.setText(text);
    }

    @Override
    public void showTasteData(ReadTasteBean readTasteBean) {
        tasteAdapter.addTasteData(readTasteBean);
    }

    @Override
    public void addClass(ReadTasteBean.Classes classes) {
        tasteAdapter.addCheckedClass(classes);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped only if one was created; the adapter reference is
        // cleared as well.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        tasteAdapter = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_taste;
    }

    @Override
    public CommonActivity getBaseActivity() {
        return this;
    }
}
