package com.zalrinex.bookreader.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BottomTabStats;
import com.zalrinex.bookreader.base.BaseActivity;
import com.zalrinex.bookreader.bean.BookRecommendBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.core.observer.api.ObserverSubject;
import com.zalrinex.bookreader.main.bookrecommend.BookRecommendDialog;
import com.zalrinex.bookreader.main.classify.ClassifyChildFragment;
import com.zalrinex.bookreader.main.my.fragment.MyFragment;
import com.zalrinex.bookreader.main.shelf.ShelfFragment;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.fragment.StoreFragment;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.UserPrefs;

/**
 * The main screen: a bottom tab bar over the tab pages, 0 shelf, 1 store, 2 categories (for the
 * chosen sex), 3 my. The shelf, store, categories and my pages are made here; the others are named by class, so a
 * page whose class is not in the build yet stays empty. It runs once per task; start and openTab switch the tab of a running one.
 * At start it loads the recommend pop-ups and, once the version check is over, shows the entry one
 * as RecommendBooks allows; back shows the exit one while it is enabled.
 */
public class MainActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";
    private static final String[] TAB_NAMES = {"shelf", "shop", "classify", "my"};
    private static final int[] TAB_IDS = {R.id.main_tab_shelf, R.id.main_tab_store, R.id.main_tab_classify, R.id.main_tab_my};

    private final Fragment[] pages = new Fragment[TAB_NAMES.length];
    private int currentTab = -1;
    private PopupWindow sexGuide;
    private IConfigManager configManager;
    private int recommendPage;
    private boolean entryShown;

    public static void start(Context ctx, int tab) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void openTab(Context ctx, int tab) {
        start(ctx, tab);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> {
                if (tab == currentTab) {
                    // a tap on the tab shown tells its page, which may reload
                    CoreContext.getServices().getService(ObserverSubject.class).notifyChanged(tab);
                }
                selectTab(tab);
            });
        }
        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        // the start-up version check; CommonActivity answers type 1
        versionManager.checkVersion(1);
        configManager = CoreContext.getServices().getService(IConfigManager.class);
        configManager.loadRecommendBooks(0, list -> showEntryRecommend());
    }

    /** The version check is over (no update, or its dialog closed): pop-ups may show from now on. */
    @Override
    protected void onUpdateSkipped() {
        RecommendBooks.setWaitingForVersionCheck(false);
        showEntryRecommend();
    }

    private void showEntryRecommend() {
        BookRecommendBean.DataBean entry = RecommendBooks.getEntryBook();
        // the pop-ups' answer and the version check's end each try it; it shows once per opening
        if (entryShown || isFinishing() || !RecommendBooks.isValidBook(entry) || !RecommendBooks.isDisplayable(entry)
                || !RecommendBooks.shouldShowEntry()) {
            return;
        }
        entryShown = true;
        showRecommend(entry, false);
        RecommendBooks.recordEntryShown();
    }

    @Override
    public void onBackPressed() {
        BookRecommendBean.DataBean exit = RecommendBooks.getExitBook();
        if (RecommendBooks.isExitRecommendEnabled() && RecommendBooks.isValidBook(exit) && RecommendBooks.isDisplayable(exit)) {
            showRecommend(exit, true);
            return;
        }
        super.onBackPressed();
    }

    /** The exit pop-up's exit (its button, or back twice) ends the app; its other actions stay. */
    private void showRecommend(BookRecommendBean.DataBean bean, boolean exit) {
        int width = DensityUtil.getScreenWidth(this) * 288 / 360;
        BookRecommendDialog dialog = new BookRecommendDialog(this, bean, exit, width, width * 4 / 3, width, width * 4 / 3);
        dialog.setListener(new BookRecommendDialog.DialogActionListener() {
            @Override
            public void onExit() {
                super.onExit();
                dialog.dismiss();
                if (exit) {
                    finish();
                }
            }

            @Override
            public void onClose() {
                super.onClose();
                dialog.dismiss();
            }

            @Override
            public void onBookClick() {
                super.onBookClick();
                dialog.dismiss();
                BookRecommendBean.DataBean.DataBeanList book = bean.getData().get(0);
                BookDetailActivity.launch(MainActivity.this, String.valueOf(book.getBookid()), book.getTitle(), "popup", "", "", "", "");
            }

            @Override
            public void onChange() {
                configManager.loadRecommendBooks(++recommendPage, dialog::refreshData);
            }
        });
        dialog.showDialog(false, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra(EXTRA_TAB, currentTab));
    }

    public void selectTab(int tab) {
        if (tab < 0 || tab >= TAB_NAMES.length || tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
            pages[currentTab].setUserVisibleHint(false);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        // the categories page shows one sex: made again when the stored sex has changed since
        if (tab == 2 && pages[2] != null && pages[2].getArguments().getInt("sex") != UserPrefs.getSelectedSex()) {
            transaction.remove(pages[2]);
            pages[2] = null;
        }
        if (pages[tab] == null) {
            pages[tab] = newPage(tab);
            transaction.add(R.id.main_fragment_container, pages[tab], TAB_NAMES[tab]);
        } else {
            transaction.show(pages[tab]);
        }
        // show/hide does not set the hint, and BaseFragment loads its data only once it is set
        pages[tab].setUserVisibleHint(true);
        transaction.commitAllowingStateLoss();
        findViewById(TAB_IDS[tab]).setSelected(true);
        currentTab = tab;
        BottomTabStats.reportTab(TAB_NAMES[tab]);
    }

    private Fragment newPage(int tab) {
        switch (tab) {
            case 0:
                return new ShelfFragment();
            case 1:
                return new StoreFragment();
            case 2:
                return ClassifyChildFragment.newInstance(UserPrefs.getSelectedSex(), "main");
            default:
                return new MyFragment();
        }
    }

    /**
     * Points the sex switch of the store out once, with a tip whose top right corner sits at loc
     * (screen coordinates of the switch's bottom right corner).
     */
    public void updateSexAnchor(int[] loc) {
        if (sexGuide != null || isFinishing()) {
            return;
        }
        TextView tip = (TextView) getLayoutInflater().inflate(R.layout.popup_sex_guide, null);
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        sexGuide = new PopupWindow(tip, tip.getMeasuredWidth(), tip.getMeasuredHeight(), true);
        sexGuide.setOutsideTouchable(true);
        tip.setOnClickListener(v -> sexGuide.dismiss());
        sexGuide.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.START, Math.max(0, loc[0] - tip.getMeasuredWidth()), loc[1]);
    }
}
