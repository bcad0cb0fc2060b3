/*
 * Shows the user's bookshelf as a three-column grid, with a horizontal recommendation strip, a
 * rotating broadcast ticker and a sign-in entry above it, and switches the page between a browse
 * mode and an edit mode for deleting books. initWidgets looks up the shared services from
 * CoreContext, builds both adapters and registers listeners on the bookshelf store, the read-task
 * manager, the dialog-book service and the shelf API. Those listeners then push data back into the
 * views. onScrollChanged fades and scales the header as the scroll view moves, and setEditMode
 * switches controls between the two modes. onDestroyView removes all four listeners and nulls the
 * references, so a callback that arrives after teardown finds null fields and returns early.
 */
package com.zalrinex.bookreader.main.shelf;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.analytics.TaskCenterTracker;
import com.zalrinex.bookreader.base.BaseFragment;
import com.zalrinex.bookreader.bean.ShelfBroadCastBean;
import com.zalrinex.bookreader.bean.ShelfRecommendBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.signIn.SignDetailBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfListener;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.dialogbook.ChangeListener;
import com.zalrinex.bookreader.core.dialogbook.DialogBookService;
import com.zalrinex.bookreader.core.readtask.intf.ReadTaskListener;
import com.zalrinex.bookreader.core.readtask.intf.ReadTaskManager;
import com.zalrinex.bookreader.core.shelfsync.intf.ShelfApiListener;
import com.zalrinex.bookreader.core.shelfsync.intf.ShelfApiService;
import com.zalrinex.bookreader.core.signin.intf.AdSwitchConfig;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.activity.ReadingRecordActivity;
import com.zalrinex.bookreader.main.my.dialog.ReadingRecordDeleteDialog;
import com.zalrinex.bookreader.main.my.dialog.ReadingRecordDeleteListener;
import com.zalrinex.bookreader.main.search.activity.SearchActivity;
import com.zalrinex.bookreader.main.shelf.adapter.BookShelfAdapter;
import com.zalrinex.bookreader.main.shelf.adapter.ShelfCardAdapter;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.webview.WebViewActivity;
import com.zalrinex.bookreader.receiver.ConnectivityReceiver;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.UserPrefs;
import com.zalrinex.bookreader.util.display.DensityUtils;
import com.zalrinex.bookreader.util.log.AppLog;
import com.zalrinex.bookreader.view.DropScrollView;
import com.zalrinex.bookreader.view.RedPackageView;
import com.draronex.push.util.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import obnerel.li.utils.ProcessUtils;

public class ShelfFragment extends BaseFragment implements DropScrollView.ScrollListener {
    @BindView(R.id.fragment_shelf_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.shelf_frag_tv_title)
    TextView mShelfFragTvTitle;
    @BindView(R.id.shelf_frag_tv_search)
    TextView mShelfFragTvSearch;
    @BindView(R.id.shelf_frag_tv_recording)
    TextView mShelfFragTvRecording;
    @BindView(R.id.shelf_frag_tv_cancel)
    TextView mShelfFragTvCancel;
    @BindView(R.id.shelf_frag_tv_cancel_title)
    TextView mTvShelfFragTvCancelTitle;
    @BindView(R.id.shelf_frag_ll_bottom_operation)
    LinearLayout mShelfFragLlBottomOperation;
    @BindView(R.id.drop_scroll_view)
    DropScrollView mDropScrollView;
    @BindView(R.id.ll_shelf_title_right)
    LinearLayout mLlShelfTitleRight;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.view_shelf_title_line)
    View mViewShelfTitleLine;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.shelf_frag_tv_select_all)
    TextView mShelfFragTvSelectAll;
    @BindView(R.id.shelf_frag_tv_delete)
    TextView mShelfFragTvDelete;
    @BindView(R.id.red_package_view)
    RedPackageView mRedPackageView;
    @BindView(R.id.shelf_frag_iv_search)
    LinearLayout mShelfFragIvSearch;
    @BindView(R.id.shelf_frag_iv_recording)
    LinearLayout mShelfFragIvRecording;
    @BindView(R.id.shelf_frag_iv_edit)
    TextView mShelfFragIvEdit;
    @BindView(R.id.shelf_frag_iv_notify)
    ImageView mShelfFragIvNotify;
    @BindView(R.id.shelf_signed_icon)
    TextView mBtShelfSigned;
    @BindView(R.id.ll_shelf_card)
    LinearLayout mLlShelfCard;
    @BindView(R.id.ll_shelf_signed)
    LinearLayout mLlShelfSigned;
    @BindView(R.id.shelf_signed_entrance_tip)
    TextView mTvSignedTip;
    @BindView(R.id.rv_shelf_card)
    RecyclerView mRecyclerShelfCard;
    @BindView(R.id.tv_shelf_card)
    TextView mTvShelfCard;
    @BindView(R.id.rl_collect_card)
    RelativeLayout mRlCollectCard;
    @BindView(R.id.rl_shelf_header)
    RelativeLayout rlShelfHeader;
    @BindView(R.id.ll_broadcast)
    LinearLayout mllBroadcast;
    @BindView(R.id.llTop)
    View mViewBottom;
    @BindView(R.id.tv_shelf)
    TextView mTvShelf;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.common_list_no_data_iv)
    ImageView commonListNoDataIv;
    @BindView(R.id.common_list_no_data_tv)
    TextView commonListNoDataTv;

    private BookShelfAdapter bookShelfAdapter = null;
    /**
     * Holds the store's book list in reversed order, refilled only when a non-empty list arrives.
     * It is cleared and set to null in onDestroyView.
     */
    private List<CollBookBean> collBooks = null;
    private BookshelfStore bookshelfStore = null;
    private ReadTaskManager readTaskManager;
    /**
     * Notifies changeListener when a book changes elsewhere in the app. The listener is removed in
     * onDestroyView.
     */
    private DialogBookService dialogBookService = null;
    private ShelfCardAdapter shelfCardAdapter;
    private Handler handler;
    private Context context;
    /**
     * Mirrors the mode last passed to setEditMode. onScrollChanged reads it to decide whether the
     * ticker, the notify icon and the title may change opacity.
     */
    private boolean editMode;
    /**
     * Created lazily on the first delete click and reused for later clicks.
     */
    private ReadingRecordDeleteDialog deleteDialog;
    private ShelfApiService shelfApiService;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * The latest scroll y from onScrollChanged. The three-argument setEditMode restores it after
     * the adapter rebinds, so switching modes keeps the scroll position.
     */
    private int scrollOffset;
    /**
     * Screen y of the book grid, captured on the first scroll event while it is still 0. If the
     * measurement itself returns 0, it is taken again on the next event.
     */
    private int recyclerScreenY;
    private String logTag = "shelf_dev";
    /**
     * The last recommendation list shown. changeListener compares a changed book id against it to
     * decide whether to reload recommendations.
     */
    private List<ShelfRecommendBean.DataBean> recommendBooks;
    //  从后台返回前台时，startCount会增加一次
    private int startCount = 1;
    /**
     * Time of the last accepted edit click, used for a 1000 ms debounce in onViewClick.
     */
    private long lastEditClick;
    /**
     * Time of the last accepted cancel click, used for the same 1000 ms debounce.
     */
    private long lastCancelClick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shelf;
    }

    @Override
    protected boolean hasNoDataView() {
        return false;
    }

    /**
     * Nothing is loaded here. Data arrives through the listeners that initWidgets registers.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(View view) {
        Log.e(logTag, "init: " + System.currentTimeMillis());
        initWidgets();
        // The receiver is registered on the application context and unregistered in onDestroyView.
        registerConnectivityReceiver();
    }

    private void initWidgets() {
        // Starting at 1 makes the first onStart after the view is built reach 2, so
        // recommendations load once per new view.
        startCount = 1;
        context = getActivity();
        handler = new Handler();
        shelfApiService = CoreContext.getServices().getService(ShelfApiService.class);
        bookshelfStore = CoreContext.getServices().getService(BookshelfStore.class);
        readTaskManager = CoreContext.getServices().getService(ReadTaskManager.class);
        collBooks = new ArrayList<>();

        // Fixed size lets the grid skip re-measuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        if (context != null) {
            // The layout manager is only set while the fragment is attached to an activity.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
        bookShelfAdapter = new BookShelfAdapter(bookshelfStore);
        // Stable ids let RecyclerView match item views to books across the notifyDataSetChanged
        // calls made by refreshBookList.
        bookShelfAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(bookShelfAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        shelfCardAdapter = new ShelfCardAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerShelfCard.setLayoutManager(layoutManager);
        mRecyclerShelfCard.setAdapter(shelfCardAdapter);
        mDropScrollView.setRedPackageView(mRedPackageView);
        if (mRecyclerView != null) {
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }
        // A long press enters edit mode with the pressed position (see onBookLongClick).
        bookShelfAdapter.setListener(this::onBookLongClick);

        bookshelfListener = new BookshelfListener() {
            @Override
            public void onBooksChanged(List<CollBookBean> books) {
                // A non-empty list is reversed in place before it is copied, so both collBooks and
                // the adapter receive the reversed order: store order [A, B, C] becomes [C, B, A].
                // An empty or null list skips the copy but is still passed to setBooks.
                if (books != null && books.size() > 0) {
                    if (collBooks != null && bookShelfAdapter != null && mRecyclerView != null) {
                        collBooks.clear();
                        Collections.reverse(books);
                        collBooks.addAll(books);
                        // Clearing the recycled pool drops view holders bound to the previous
                        // order, so nothing stale is reused.
                        mRecyclerView.getRecycledViewPool().clear();
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (bookShelfAdapter == null) {
                    return;
                }
                bookShelfAdapter.setBooks(books);
                // refreshBookList runs only after the adapter reports a positive item height. It
                // decides the bottom view's visibility from the adapter's own item count, not from
                // its argument.
                int itemHeight = bookShelfAdapter.getItemHeight();
                updateBottomVisibility(books);

                if (itemHeight > 0) {
                    refreshBookList(itemHeight);
                }
            }

            @Override
            public void onBroadcastLoaded(final ShelfBroadCastBean broadcastBean) {
                try {
                    // The flipper is stopped and emptied before it is rebuilt, so views from an
                    // earlier broadcast never pile up. While the delay flag is set, the ticker is
                    // shown 3000 ms later instead of at once. Any exception is printed and the
                    // ticker is left as it was.
                    if (broadcastBean != null && broadcastBean.data != null && broadcastBean.data.size() > 0
                            && mllBroadcast != null) {
                        mViewFlipper.stopFlipping();
                        mViewFlipper.removeAllViews();
                        if (UserPrefs.isBroadcastDelayPending()) {
                            // This delayed reveal is posted on the fragment handler, so
                            // removeCallbacksAndMessages in onDestroyView cancels it if the view
                            // is torn down first.
                            handler.postDelayed(() -> revealBroadcast(broadcastBean), 3000);
                            return;
                        }
                        mllBroadcast.setVisibility(View.VISIBLE);
                        showBroadcast(broadcastBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Shows the ticker and clears the delay flag, so later broadcasts are shown without
            // waiting.
            private void revealBroadcast(ShelfBroadCastBean broadcastBean) {
                if (mllBroadcast != null) {
                    mllBroadcast.setVisibility(View.VISIBLE);
                }
                showBroadcast(broadcastBean);
                UserPrefs.setBroadcastDelayPending(false);
            }

            @Override
            public void onBroadcastShown() {
                mllBroadcast.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEditModeEntered() {
                super.onEditModeEntered();
                if (bookShelfAdapter == null) {
                    return;
                }
                // Edit mode cannot stay on with an empty shelf. Leaving it here also re-enables
                // the store's auto-refresh, because apiRun is true.
                if (bookShelfAdapter.getItemCount() == 0) {
                    setEditMode(false, -1, true);
                    return;
                }

                // The delete button takes its count from the adapter's current selection. For
                // example, 2 selected books label it with the delete_count format and make it
                // clickable.
                int selectedCount = bookShelfAdapter.getSelectedCount();
                updateDeleteButton(selectedCount);
                // 更新全选按钮状态
                mShelfFragTvSelectAll.setText(getResources()
                        .getString((!bookShelfAdapter.isLastItem()) ? R.string.shelf_remove_select_all : R.string.shelf_remove_not_select_all));

            }

            @Override
            public void onEditModeExited() {
                super.onEditModeExited();
                // apiRun is false, so the store's auto-refresh flag is not changed when the store
                // ends edit mode itself.
                setEditMode(false, -1, false);
            }

            @Override
            public void onBookCountChanged(int bookCount) {
                super.onBookCountChanged(bookCount);
                // The count is passed through unused. refreshBookList reads the adapter's item
                // count instead.
                refreshBookList(bookCount);
            }

            @Override
            public void onRecommendLoaded(ShelfRecommendBean data, boolean isLoadNewBooks) {
                if (mLlShelfCard != null && shelfCardAdapter != null && mTvShelfCard != null) {
                    // The refresh event is tracked only when the load was not for new books.
                    if (!isLoadNewBooks) {
                        ShelfTracker.trackRecommendRefresh();
                    }
                    mLlShelfCard.setVisibility(View.VISIBLE);
                    String title = data.getTitle();
                    mTvShelfCard.setText(title);
                    // The list is kept so that changeListener can match changed book ids against
                    // it.
                    recommendBooks = data.getData();
                    shelfCardAdapter.setData(recommendBooks);
                }
            }

            @Override
            public void onRecommendHidden() {
                if (mLlShelfCard == null) {
                    return;
                }
                mLlShelfCard.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshRequested() {
                super.onRefreshRequested();
                if (bookshelfStore == null) {
                    return;
                }
                // With the counter at 0, the next onStart only raises it to 1. Recommendations
                // then reload on the start after that.
                startCount = 0;
                bookshelfStore.loadRecommend(getContext());
            }

            @Override
            public void onScrollToCollect() {
                super.onScrollToCollect();
                if (mDropScrollView == null || mRlCollectCard == null) {
                    return;
                }
                // The target is the scroll view's top plus an 18 dp gap plus the card's offset
                // inside its parent. For example, 0 + 54 px (at density 3) + 400 gives a scroll to
                // y = 454.
                int top = mDropScrollView.getTop() + DensityUtils.dpToPx(18) + mRlCollectCard.getTop();
                AppLog.log(ShelfFragment.class.getSimpleName(), "onTopCollectCard top=" + top);
                mDropScrollView.scrollTo(0, top);
            }
        };

        // Only state 1 is handled. It writes the current task's book id to the database before
        // refreshing the store, so the refreshed list includes the synced task.
        readTaskListener = new ReadTaskListener() {
            @Override
            public void onTaskStateChanged(int state) {
                super.onTaskStateChanged(state);
                if (state != 1) {
                    return;
                }
                if (readTaskManager != null) {
                    BookDatabase.getInstance().syncReadTask(readTaskManager.getBookId());
                }
                if (bookshelfStore != null) {
                    bookshelfStore.refreshBooks();
                }
            }
        };
        // Both registrations are undone in onDestroyView. Until then the store and the task
        // manager hold these listeners.
        bookshelfStore.addListener(bookshelfListener);
        readTaskManager.addListener(readTaskListener);

        dialogBookService = CoreContext.getServices().getService(DialogBookService.class);
        dialogBookService.addListener(changeListener);

        HashMap<String, String> params = new HashMap<>();
        // The cloud shelf is requested only while the preference asks for it. apiListener saves
        // the result and clears the pending flag on success.
        if (UserPrefs.shouldLoadCloudShelf()) {
            shelfApiService.requestShelf(params);
        }
        shelfApiService.addListener(apiListener);

        mDropScrollView.setScrollViewListener(this);
        // The title bar and the header start fully transparent, matching the y <= 0 state of
        // onScrollChanged.
        mRlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        rlShelfHeader.setBackgroundColor(Color.argb(0, 255, 255, 255));
    }

    /**
     * A long press does nothing while edit mode is already on. Otherwise the pressed position is
     * passed as checkedCount, which setEditMode turns into a delete count of 1.
     */
    private void onBookLongClick(int position) {
        if (bookShelfAdapter != null && bookShelfAdapter.isEditMode()) {
            return;
        }
        ShelfTracker.trackEdit("edit", "longclick");
        setEditMode(true, position, true);
    }

    private BookshelfListener bookshelfListener;

    private ReadTaskListener readTaskListener;

    /**
     * The bottom view is shown only for more than one book. Zero books or one book hides it.
     */
    private void updateBottomVisibility(List<CollBookBean> books) {
        if (mViewBottom == null) {
            return;
        }
        if (CollectionUtil.count(books) > 1) {
            mViewBottom.setVisibility(View.VISIBLE);
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same rule as updateBottomVisibility, using the adapter's item count, and then
     * rebinds every item.
     */
    private void refreshBookList(int bookCount) {
        if (mViewBottom == null || bookShelfAdapter == null) {
            return;
        }
        if (bookShelfAdapter.getItemCount() > 1) {
            mViewBottom.setVisibility(View.VISIBLE);
        } else {
            mViewBottom.setVisibility(View.GONE);
        }

        bookShelfAdapter.notifyDataSetChanged();
    }

    /**
     * The header goes through three bands. At y <= 0 it is transparent and full size. Between 0
     * and the header height it fades in and shrinks in proportion to the scroll. From the header
     * height on it is opaque and collapsed. In edit mode the title text also switches once the
     * grid reaches the title bar.
     */
    @Override
    public void onScrollChanged(DropScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (rlShelfHeader == null || mRlTitle == null || mLlShelfTitleRight == null
                || mllBroadcast == null || mShelfFragTvTitle == null || mShelfFragTvSearch == null
                || mShelfFragTvRecording == null || mTvShelfFragTvCancelTitle == null) {
            return;
        }
        scrollOffset = y;
        // getLocationOnScreen is called only once per view, because the grid's screen position is
        // fixed relative to the scroll content measured on the first event.
        if (recyclerScreenY == 0) {
            int[] locations = new int[2];
            mRecyclerView.getLocationOnScreen(locations);
            recyclerScreenY = locations[1];
        }
        if (editMode) {
            // For example, with recyclerScreenY = 800 and the title bottom at 150, the title
            // switches to the collection label when y reaches 640 or more.
            if (y + mRlTitle.getBottom() + 10 >= recyclerScreenY && recyclerScreenY != 0) {
                mShelfFragTvTitle.setText("书架收藏");
                mShelfFragTvTitle.setAlpha(1f);
                mTvShelfFragTvCancelTitle.setVisibility(View.VISIBLE);
                mTvShelf.setVisibility(View.INVISIBLE);
                mShelfFragTvCancel.setVisibility(View.INVISIBLE);
            } else {
                mShelfFragTvTitle.setText("书架");
                mShelfFragTvTitle.setAlpha(0.075f);
                mTvShelfFragTvCancelTitle.setVisibility(View.GONE);
                mTvShelf.setVisibility(View.VISIBLE);
                mShelfFragTvCancel.setVisibility(View.VISIBLE);
            }
        }
        int headerHeight = rlShelfHeader.getMeasuredHeight();
        int titleHeight = mRlTitle.getMeasuredHeight();
        // Integer division truncates each quarter. A right group 120 px tall and a title bar 100
        // px tall give 30 - 25 = 5 px of travel.
        int moveHeight = (mLlShelfTitleRight.getHeight() / 4 - titleHeight / 4);
        if (y <= 0) {
            if (!editMode) {
                mViewFlipper.setAlpha(1f);
                mShelfFragIvNotify.setAlpha(1f);
                mShelfFragTvSearch.setVisibility(View.VISIBLE);
                mShelfFragTvRecording.setVisibility(View.VISIBLE);
            }
            mViewShelfTitleLine.setAlpha(0f);
            mViewShelfTitleLine.setVisibility(View.GONE);

            mRlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            rlShelfHeader.setBackgroundColor(Color.argb(0, 255, 255, 255));
            setStatusBarColorArgb(0, 255, 255, 255);
            mShelfFragTvTitle.setScaleX(1.0f);
            mShelfFragTvTitle.setScaleY(1.0f);
            // A title group left at a translation below -5 px is put back to 10 px when the page
            // returns to the top.
            if (mLlShelfTitleRight.getTranslationY() < -5f) {
                mLlShelfTitleRight.setTranslationY(10f);
            }
        } else if (y > 0 && y < headerHeight) {
            // The fraction is divided by header plus title height, so inside this band it stays
            // below header/(header+title). For example, with header 300, title 100 and y = 150,
            // fraction = 0.375, alpha = 95, scale = (17 + 0.625 × 7)/24 ≈ 0.89, and the title
            // group moves 5 × 0.375 = 1.875 px.
            float fraction = y / ((float) (headerHeight + titleHeight));
            int color = (int) (255 * fraction);
            float htFraction = 1 - fraction;
            mShelfFragTvTitle.setScaleX((17f + htFraction * 7) / 24f);
            mShelfFragTvTitle.setScaleY((17f + htFraction * 7) / 24f);
            mLlShelfTitleRight.setTranslationY(moveHeight * fraction);
            if (!editMode) {
                mViewFlipper.setAlpha(htFraction);
                mShelfFragIvNotify.setAlpha(htFraction);
            }
            mViewShelfTitleLine.setAlpha(fraction);
            mViewShelfTitleLine.setVisibility(View.VISIBLE);

            mShelfFragTvSearch.setVisibility(View.GONE);
            mShelfFragTvRecording.setVisibility(View.GONE);
            mRlTitle.setBackgroundColor(Color.argb(color, 255, 255, 255));
            rlShelfHeader.setBackgroundColor(Color.argb(color, 255, 255, 255));
            setStatusBarColorArgb(color, 255, 255, 255);

        } else {
            if (!editMode) {
                mViewFlipper.setAlpha(0);
                mShelfFragIvNotify.setAlpha(0);
            }
            mViewShelfTitleLine.setAlpha(1f);
            mViewShelfTitleLine.setVisibility(View.VISIBLE);
            mShelfFragTvSearch.setVisibility(View.GONE);
            mShelfFragTvRecording.setVisibility(View.GONE);
            mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            rlShelfHeader.setBackgroundColor(Color.argb(255, 255, 255, 255));
            setStatusBarColorArgb(255, 255, 255, 255);
            // The collapsed scale and translation are applied only while scrolling down. Scrolling
            // up inside this band leaves them unchanged.
            if (y > oldy) {
                mShelfFragTvTitle.setScaleX(0.7f);
                mShelfFragTvTitle.setScaleY(0.7f);
                mLlShelfTitleRight.setTranslationY(moveHeight);
            }
        }
    }

    public void setStatusBarColorArgb(int alpha, int red, int green, int blue) {
        // requireNonNull throws a NullPointerException if this is called while the fragment is
        // detached from its activity.
        Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * A count of 0 shows the plain label, greys the text and disables clicks. Any other count
     * formats it into the label, so 3 gives the delete_count string with 3.
     */
    private void updateDeleteButton(int checkedCount) {
        if (mShelfFragTvDelete == null) {
            return;
        }
        if (checkedCount == 0) {
            mShelfFragTvDelete.setText(getResources().getString(R.string.delete));
            mShelfFragTvDelete.setClickable(false);
            mShelfFragTvDelete.setTextColor(getResources().getColor(R.color.shelf_frag_bottom_text_noclick_color));
        } else {
            mShelfFragTvDelete.setTextColor(getResources().getColor(R.color.shelf_frag_text_color));
            mShelfFragTvDelete.setText(String.format(getResources().getString(R.string.delete_count), checkedCount));
            mShelfFragTvDelete.setClickable(true);
        }
    }

    /**
     * A change to a recommended book reloads the recommendations and resets startCount, so the
     * next onStart does not reload them again. A change of type "read" stops before the shelf
     * refresh. Every other type refreshes the shelf.
     */
    private ChangeListener changeListener = new ChangeListener() {
        @Override
        public void onChanged(String type, String bookId) {
            if (bookshelfStore == null) {
                return;
            }
            if (recommendBooks != null) {
                List<String> ids = new ArrayList<>();
                for (ShelfRecommendBean.DataBean dataBean : recommendBooks) {
                    // Ids are compared as strings, because the callback passes the book id as a
                    // string.
                    ids.add(String.valueOf(dataBean.getBookid()));
                }
                if (ids.contains(bookId)) {
                    bookshelfStore.loadRecommend(getActivity());
                    startCount = 0;
                }
            }
            if ("read".equals(type)) {
                return;
            }
            if (bookshelfStore != null) {
                bookshelfStore.refreshBooks();
            }
        }
    };

    /**
     * Always rebinds the adapter, then restores scrollOffset so the toggle keeps the scroll
     * position.
     */
    private void setEditMode(boolean editMode, int checkedCount, boolean apiRun) {
        setEditMode(editMode, checkedCount, apiRun, true);
        mDropScrollView.restoreScroll(0, scrollOffset);
    }

    /**
     * apiRun controls whether the store's auto-refresh is paused during editing. updateAdapter is
     * false when the adapter has already been reloaded, as after a confirmed delete. Any exception
     * thrown while updating views is printed, and the remaining view updates are skipped.
     */
    private void setEditMode(boolean editMode, int checkedCount, boolean apiRun, boolean updateAdapter) {
        this.editMode = editMode;
        if (bookshelfStore != null && apiRun) {
            bookshelfStore.setAutoRefresh(!editMode);
        }

        if (bookShelfAdapter != null && updateAdapter) {
            bookShelfAdapter.setEditMode(editMode, checkedCount);
        }
        try {
            if (mShelfFragLlBottomOperation != null) {
                // 底部操作区域 显隐
                mShelfFragLlBottomOperation.setVisibility(editMode ? View.VISIBLE : View.GONE);
                mShelfFragTvCancel.setVisibility(editMode ? View.VISIBLE : View.GONE);

                mShelfFragIvSearch.setVisibility(editMode ? View.GONE : View.VISIBLE);
                mShelfFragIvEdit.setVisibility(editMode ? View.GONE : View.VISIBLE);
                mShelfFragIvRecording.setVisibility(editMode ? View.GONE : View.VISIBLE);
                mRedPackageView.setVisibility(editMode ? View.GONE : View.VISIBLE);
                if (!editMode) {
                    mShelfFragTvTitle.setText("书架");
                    mTvShelfFragTvCancelTitle.setVisibility(View.GONE);
                    mTvShelf.setVisibility(View.VISIBLE);
                }
                // In edit mode the ticker, recommendation card, sign-in row, notify icon and title
                // are dimmed to 0.075 alpha. The sign-in button, the cards and the ticker also
                // stop taking taps.
                mViewFlipper.setAlpha(editMode ? 0.075f : 1);
                mLlShelfCard.setAlpha(editMode ? 0.075f : 1);
                mLlShelfSigned.setAlpha(editMode ? 0.075f : 1);
                mBtShelfSigned.setClickable(!editMode);
                shelfCardAdapter.setEditable(!editMode);
                mViewFlipper.setClickable(!editMode);

                mShelfFragIvNotify.setAlpha(editMode ? 0.075f : 1);
                // The button gets a count of 1 for any position of 0 or more, and 0 for -1. A long
                // press therefore enables "delete (1)", while the edit button opens edit mode with
                // delete disabled.
                updateDeleteButton(checkedCount >= 0 ? 1 : 0);
                // 更新全选按钮状态
                mShelfFragTvSelectAll.setText(getResources()
                        .getString((bookShelfAdapter != null && bookShelfAdapter.isLastItem()) ? R.string.shelf_remove_not_select_all : R.string.shelf_remove_select_all));
                mShelfFragTvTitle.setAlpha(!editMode ? 1f : 0.075f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context rather than this fragment's activity.
        // onDestroyView unregisters it from the same context.
        CoreContext.getContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * 显示broadcast
     *
     * @param shelfBroadCastBean 数据
     */
    private void showBroadcast(final ShelfBroadCastBean shelfBroadCastBean) {
        // Null entries get no view. Each view is tagged with its DataBean so the click handler and
        // the show tracking can read the entry back from the view.
        if (mViewFlipper == null || shelfBroadCastBean == null || CollectionUtil.isEmpty(shelfBroadCastBean.data)) {
            return;
        }

        if (context == null) {
            return;
        }
        for (int i = 0; i < shelfBroadCastBean.data.size(); i++) {
            ShelfBroadCastBean.DataBean dataBean = shelfBroadCastBean.data.get(i);
            if (dataBean == null) {
                continue;
            }
            TextView textView = new TextView(context);
            textView.setText(dataBean.title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black1));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTag(dataBean);
            mViewFlipper.addView(textView);
        }
        startBroadcast(shelfBroadCastBean);
    }

    /**
     * 启动Broadcast
     *
     * @param shelfBroadCastBean 数据
     */
    private void startBroadcast(final ShelfBroadCastBean shelfBroadCastBean) {
        // Each call replaces the click listener with one bound to this broadcast and installs a
        // new listener on the in-animation.
        if (context == null) {
            return;
        }
        mViewFlipper.setInAnimation(context, R.anim.broadcast_in);
        mViewFlipper.setOutAnimation(context, R.anim.broadcast_out);
        // The flipper advances every 4000 ms.
        mViewFlipper.setFlipInterval(4000);
        mViewFlipper.setOnClickListener(view -> onBroadcastClick(shelfBroadCastBean, view));

        mViewFlipper.startFlipping();

        if (mViewFlipper.getInAnimation() == null) {
            return;
        }
        // A "show" event is tracked each time the in-animation starts, for the entry tagged on the
        // view being shown.
        mViewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mViewFlipper == null) {
                    return;
                }
                View view = mViewFlipper.getCurrentView();
                if (view == null) {
                    return;
                }
                Object tag = view.getTag();
                if (tag instanceof ShelfBroadCastBean.DataBean) {
                    ShelfBroadCastBean.DataBean dataBean = (ShelfBroadCastBean.DataBean) tag;
                    ShelfTracker.trackBroadcast(dataBean, "show");
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * broadcast点击事件
     *
     * @param shelfBroadCastBean 数据model
     * @param view               view
     */
    private void onBroadcastClick(ShelfBroadCastBean shelfBroadCastBean, View view) {
        // The displayed child is taken as an index into the data while it is the entry the current
        // view shows (null entries get no view). Otherwise the tag on the current view is used
        // instead, with a different source label.
        int displayedChild = mViewFlipper.getDisplayedChild();
        // For example, with entries [A, null, B], B's view is child 1, but entry 1 is null, so the
        // tag branch opens B.
        if (displayedChild >= 0 && displayedChild < shelfBroadCastBean.data.size() && shelfBroadCastBean.data.get(displayedChild) != null
                && shelfBroadCastBean.data.get(displayedChild) == mViewFlipper.getCurrentView().getTag()) {
            ShelfBroadCastBean.DataBean dataBean = shelfBroadCastBean.data.get(displayedChild);
            BookDetailActivity.launch(getActivity(), String.valueOf(dataBean.bookid), dataBean.title, "broadcast", "", "", "", String.valueOf(dataBean.tagbookid));
            ShelfTracker.trackBroadcast(dataBean, "click");
        } else {
            try {
                Object tag = mViewFlipper.getCurrentView().getTag();
                if (tag instanceof ShelfBroadCastBean.DataBean) {
                    ShelfBroadCastBean.DataBean dataBean = (ShelfBroadCastBean.DataBean) tag;
                    BookDetailActivity.launch(getActivity(), String.valueOf(dataBean.bookid), dataBean.title, "shelf_page", "", "", "", String.valueOf(dataBean.tagbookid));
                    ShelfTracker.trackBroadcast(dataBean, "click");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the cloud shelf request completes. The "data" array is saved to the database and
     * the store refreshed, so bookshelfListener shows the merged shelf.
     */
    private ShelfApiListener apiListener = new ShelfApiListener() {

        @Override
        public void onShelfLoaded(String result) {
            super.onShelfLoaded(result);
            if (result == null) {
                return;
            }
            try {
                JSONObject o = JSON.parseObject(result);
                o.getString("data");
                List<CollBookBean> beans = JSON.parseArray(o.getString("data"), CollBookBean.class);
                BookDatabase.getInstance().saveBooks(beans);
                bookshelfStore.refreshBooks();
                // The pending flag is cleared only after a successful save. A failed parse is
                // logged and leaves it set.
                UserPrefs.setCloudShelfPending(false);
            } catch (Exception e) {
                Log.e("json parse exception", "shelfFragment onApi1Loaded parse exception");
                e.printStackTrace();
            }
        }

        @Override
        public void onShelfFailed(String result) {
            // A failure takes no action here beyond the base call.
            super.onShelfFailed(result);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        AppLog.log(ShelfFragment.class.getSimpleName(), "onStart");
        if (bookshelfStore == null) {
            return;
        }
        // Trace: initWidgets sets 1, so the first start makes 2, loads recommendations and resets
        // to 0. The next start makes 1 and only tracks a show if cards exist. The one after that
        // makes 2 and loads again.
        startCount++;
        if (startCount == 2) {
            startCount = 0;
            bookshelfStore.loadRecommend(getContext());
        } else {
            if (shelfCardAdapter != null && shelfCardAdapter.getItemCount() > 0) {
                ShelfTracker.trackRecommendShow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (readTaskManager != null) {
            // Reports state 1 to the task manager and refreshes the shelf on every resume.
            readTaskManager.reportState(1);
        }
        if (bookshelfStore != null) {
            bookshelfStore.refreshBooks();
        }
        AdSwitchConfig adSwitchConfig = CoreContext.getServices().getService(AdSwitchConfig.class);
        SignDetailBean signDetailBean = adSwitchConfig.getSignDetail();
        // Without a sign detail the tip shows day 0.
        int signedDay = signDetailBean == null ? 0 : signDetailBean.getDay();
        if (mTvSignedTip != null) {
            mTvSignedTip.setText(buildSignedTip(getString(R.string.shelf_signed_tip, signedDay)));
        }

        if (mViewFlipper != null) {
            // onStop stops the ticker, so it is restarted here when the page becomes visible
            // again.
            if (!mViewFlipper.isFlipping()) {
                mViewFlipper.startFlipping();
            }
        }
        PushLog.log("staticsShelfShow processName=" + ProcessUtils.getProcessName(getContext()), "");
        ShelfTracker.trackShelfPageShow();
    }

    private SpannableStringBuilder buildSignedTip(String tip) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tip);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.shelf_frag_signed_entrance_color));
        // Colors the characters at indexes 6 and 7 of the formatted tip. setSpan throws if the tip
        // is shorter than 8 characters.
        spannableStringBuilder.setSpan(span, 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewFlipper != null) {
            if (mViewFlipper.isFlipping()) {
                mViewFlipper.stopFlipping();
            }
        }
    }

    /**
     * Each listener is removed before its reference is nulled, so the services stop calling into
     * this view. Clearing the handler cancels a pending broadcast reveal or select-all. super runs
     * last, after the bound views have been released.
     */
    @Override
    public void onDestroyView() {
        if (mViewFlipper != null) {
            mViewFlipper.stopFlipping();
            mViewFlipper = null;
        }
        if (bookshelfStore != null) {
            bookshelfStore.removeListener(bookshelfListener);
            bookshelfStore = null;
        }

        if (readTaskManager != null) {
            readTaskManager.removeListener(readTaskListener);
            readTaskManager = null;
        }

        if (connectivityReceiver != null) {
            CoreContext.getContext().unregisterReceiver(connectivityReceiver);
        }

        if (mRedPackageView != null) {
            mRedPackageView.release();
            mRedPackageView = null;
        }
        if (shelfApiService != null) {
            shelfApiService.removeListener(apiListener);
            shelfApiService = null;
        }
        if (dialogBookService != null) {
            dialogBookService.removeListener(changeListener);
            dialogBookService = null;
        }
        if (collBooks != null) {
            collBooks.clear();
            collBooks = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (context != null) {
            context = null;
        }
        if (mDropScrollView != null) {
            mDropScrollView.release();
            mDropScrollView = null;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.shelf_frag_iv_search, R.id.shelf_frag_iv_recording,
            R.id.shelf_frag_iv_edit, R.id.shelf_frag_tv_cancel, R.id.shelf_frag_tv_delete,
            R.id.shelf_frag_tv_select_all, R.id.shelf_signed_tv, R.id.shelf_frag_tv_cancel_title})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.shelf_frag_iv_search:
                if (getActivity() != null) {
                    ShelfTracker.trackEdit("search", null);
                    SearchActivity.start(getActivity(), "shelf", "");
                }
                break;
            case R.id.shelf_frag_iv_recording:
                ReadingRecordActivity.start(getContext(), "shelf");
                ShelfTracker.trackEdit("history", null);
                break;
            case R.id.shelf_frag_iv_edit:
                // Clicks within 1000 ms of the last accepted one are ignored.
                if (System.currentTimeMillis() - lastEditClick > 1000) {
                    lastEditClick = System.currentTimeMillis();
                    ShelfTracker.trackEdit("edit", "click");
                    setEditMode(true, -1, true);
                }
                break;
            case R.id.shelf_frag_tv_cancel:
            case R.id.shelf_frag_tv_cancel_title:
                if (System.currentTimeMillis() - lastCancelClick > 1000) {
                    lastCancelClick = System.currentTimeMillis();
                    setEditMode(false, -1, true);
                }
                break;
            case R.id.shelf_frag_tv_delete:
                if (deleteDialog == null) {
                    // The dialog is built once and reused. A confirm reloads the adapter, then
                    // leaves edit mode without rebinding the adapter a second time.
                    deleteDialog = new ReadingRecordDeleteDialog(getContext(), "确认删除所选书籍吗？");
                    deleteDialog.setListener(new ReadingRecordDeleteListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (bookShelfAdapter != null) {
                                bookShelfAdapter.reloadBooks();
                            }
                            setEditMode(false, -1, true, false);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                deleteDialog.show();
                break;
            case R.id.shelf_frag_tv_select_all:
                // After onDestroyView the handler is null, so the click returns without doing
                // anything.
                if (handler == null) {
                    return;
                }
                // The select-all toggle runs 10 ms later on the main thread through the fragment
                // handler.
                handler.postDelayed(() -> toggleSelectAll(), 10);
                break;
            case R.id.shelf_signed_tv:
                AdSwitchConfig adSwitchConfig = CoreContext.getServices().getService(AdSwitchConfig.class);
                // Opens the sign-in page with the config's sign parameters, then checks whether
                // the stored sign detail is stale.
                String params = adSwitchConfig.getSignParams();
                WebViewActivity.start(getActivity(), "https://h5.novelapp.example/h5/novel-personal/signin.html?" + params, 1);
                ShelfTracker.trackAction("check_in");
                TaskCenterTracker.trackShow("shelf");
                refreshSignState();
                break;
            default:
                break;
        }
    }

    /**
     * The selection is inverted based on isLastItem, and the delete count is taken as the item
     * count minus one. For example, 6 items give "delete (5)" when selecting and a disabled button
     * when clearing. updateDeleteButton then rewrites the label and sets its color and
     * clickability.
     */
    private void toggleSelectAll() {
        if (bookShelfAdapter != null) {
            boolean lastItem = bookShelfAdapter.isLastItem();
            // 选中/取消选择所有
            bookShelfAdapter.setAllChecked(!lastItem);
            // 更新全选按钮状态
            if (mShelfFragTvSelectAll != null) {
                mShelfFragTvSelectAll.setText(getResources()
                        .getString(!lastItem ? R.string.shelf_remove_not_select_all : R.string.shelf_remove_select_all));
                mShelfFragTvDelete.setText(lastItem ? getResources().getString(R.string.delete) : String.format(getResources().getString(R.string.delete_count), bookShelfAdapter.getItemCount() - 1));
                updateDeleteButton(!lastItem ? bookShelfAdapter.getItemCount() - 1 : 0);
            }
        }
    }

    private void refreshSignState() {
        AdSwitchConfig config = CoreContext.getServices().getService(AdSwitchConfig.class);
        SignDetailBean signDetailBean = config.getSignDetail();
        long signedTime = signDetailBean != null ? signDetailBean.getSignedTime() : 0;
        long now = System.currentTimeMillis();
        // Days are counted in the default time zone. With no sign detail, the time is 0, the
        // epoch. A sign-in today or yesterday keeps the run; an earlier one, in any month, ends it.
        long signedDay = TimeUnit.MILLISECONDS.toDays(signedTime + TimeZone.getDefault().getOffset(signedTime));
        long nowDay = TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
        // For example, a sign-in on local day N with now on day N + 1 gives a difference of 1 and
        // no refresh. Day N + 2 gives 2 and triggers refreshSignDetail.
        if (nowDay - signedDay > 1) {
            config.refreshSignDetail();
        }
    }

}
