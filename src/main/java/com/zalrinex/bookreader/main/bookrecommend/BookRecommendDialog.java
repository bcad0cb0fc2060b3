/*
 * Builds a non-cancelable popup that recommends books and picks one of four layouts from the
 * bean's style. Styles 1 and 2 show a single cover image. Style 3 shows a centred list with a
 * change button, and style 4 shows a three-column grid docked at the bottom with a join-shelf
 * button. Exit, close and book-click handlers store their action in exitAction and call the
 * matching DialogActionListener method, whose default bodies log a popup statistic. Those
 * statistic values live in static fields shared by every dialog, so each instance snapshots them
 * at the end of construction and bindStats copies them back before logging. dismiss logs its own
 * close event only when no action was recorded.
 */
package com.zalrinex.bookreader.main.bookrecommend;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.PopupStats;
import com.zalrinex.bookreader.bean.BookRecommendBean;
import com.zalrinex.bookreader.main.bookrecommend.adapter.BookRecommendAdapter;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.ToastUtil;

import java.util.List;

import obnerel.li.xui.view.BaseDialog;

public class BookRecommendDialog extends BaseDialog {

    /**
     * Stays null until setListener is called; without it every handler returns early, except that
     * onJoinShelfClick still writes the books to the shelf.
     */
    private DialogActionListener listener;
    /**
     * Copied from the bean: 1 and 2 use the single-image layout, 3 the centred list and 4 the
     * bottom grid; any other value leaves the dialog with no content view.
     */
    private int style;

    /**
     * When true, the back key needs a second press within 2000 ms and then reports an exit instead
     * of the default back handling.
     */
    private boolean doubleClickExit;
    /**
     * Codes stored in exitAction: 1 means exit, 2 close and 3 book click.
     */
    private final int exitCode = 1;
    private final int closeCode = 2;
    private final int clickCode = 3;


    //导出打点信息
    private static String category;
    private static String bookId;
    private static String imageUrl;
    private static String styleKey;
    /**
     * Stays -1 until an exit, close or click handler runs; dismiss checks for -1 so that a
     * dismissal after a listener callback does not add a second close event of its own.
     */
    public int exitAction = -1;

    // 本弹窗自己的打点信息
    private String statCategory;
    private String statBookId;
    private String statImageUrl;
    private String statStyleKey;

    /**
     * Set only for style 3; style 4 keeps its adapter in a local variable, so refreshData leaves a
     * style-4 grid unchanged.
     */
    private BookRecommendAdapter adapter;
    private ImageView changeIcon;
    /**
     * The last spin started on changeIcon, kept so that cancelRotateAnimation can stop it before
     * its 4000 ms run ends.
     */
    private Animation rotateAnimation;

    /**
     * width and height size the style-1 cover and widthTwo and heightTwo the style-2 cover; they
     * go straight into the image views' layout params.
     */
    public BookRecommendDialog(AppCompatActivity activity, BookRecommendBean.DataBean bookRecommendBean, boolean doubleClickExit, int width, int height, int widthTwo, int heightTwo) {
        super(activity, R.style.dialog);
        exitAction = -1;

        // With no bean or no item list the dialog gets no content view, the listener is told to
        // exit or close depending on doubleClickExit, and the snapshot at the end is skipped.
        if (bookRecommendBean == null || bookRecommendBean.getData() == null) {
            if (doubleClickExit) {
                if (listener != null) {
                    exitAction = exitCode;
                    listener.onExit();
                    return;
                }
            }

            if (!doubleClickExit) {
                if (listener != null) {
                    exitAction = closeCode;
                    listener.onClose();
                }
            }

            return;
        }

        this.doubleClickExit = doubleClickExit;
        this.style = bookRecommendBean.getStyle();

        // The shared statistic fields are reset here, so styles 3 and 4 snapshot a null book id,
        // image URL and style key while still carrying the category.
        this.category = PopupStats.popupActionName(bookRecommendBean.getType());
        bookId = null;
        imageUrl = null;
        styleKey = null;

        // Styles 1 and 2 read only the first item, so the list must hold at least one entry.
        if (style == 1 || style == 2) {
            String bookid = String.valueOf(bookRecommendBean.getData().get(0).getBookid());
            this.bookId = bookid;
            this.styleKey = String.valueOf(bookRecommendBean.getStyle());

            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_book_recommend, null);
            RelativeLayout rlOne = view.findViewById(R.id.rl_book_recommend_one);
            RelativeLayout rlTwo = view.findViewById(R.id.rl_book_recommend_two);
            // Both prepared layouts live in one inflated view; the style number as text decides
            // which one is visible.
            rlOne.setVisibility("1".equals(styleKey) ? View.VISIBLE : View.GONE);
            rlTwo.setVisibility("2".equals(styleKey) ? View.VISIBLE : View.GONE);
            TextView tvExit = view.findViewById(R.id.tv_book_recommend_exit);
            ImageView imageView = view.findViewById(R.id.iv_book_recommend);
            ImageView imageView2 = view.findViewById(R.id.iv_book_recommend_two);
            ImageView ivExit = view.findViewById(R.id.iv_book_recommend_exit_two);
            ImageView ivCloseTwo = view.findViewById(R.id.iv_close_two);
            ImageView ivClose = view.findViewById(R.id.iv_close);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
            layoutParams2.width = widthTwo;
            layoutParams2.height = heightTwo;
            imageView2.setLayoutParams(layoutParams2);

            // Type 3 popups add an exit control; in layout one the text stays INVISIBLE and keeps
            // its space, while in layout two the icon is GONE.
            tvExit.setVisibility(bookRecommendBean.getType()==3?View.VISIBLE:View.INVISIBLE);
            ivExit.setVisibility(bookRecommendBean.getType()==3?View.VISIBLE:View.GONE);


            this.imageUrl = bookRecommendBean.getData().get(0).getImage_url();

            String cacheFilePath = bookRecommendBean.getData().get(0).getCacheFilePath();
            // An empty cache path leaves both images unloaded; the gif check applies only to
            // layout one.
            if (!TextUtils.isEmpty(cacheFilePath)) {
                if (rlTwo.getVisibility() == View.VISIBLE) {
                    ImageLoader.getInstance().displayCircleLarge(activity, imageView2, cacheFilePath, 2);
                } else if (cacheFilePath.indexOf("gif") < 0) {
                    // gif 图片不在此加载
                    ImageLoader.getInstance().displayCircleLarge(activity, imageView, cacheFilePath, 2);
                }
            }

            // All six controls share one listener, and dispatchClick tells them apart by view id.
            View.OnClickListener onClickListener = (view1) -> dispatchClick(view1);

            tvExit.setOnClickListener(onClickListener);
            ivExit.setOnClickListener(onClickListener);
            imageView.setOnClickListener(onClickListener);
            imageView2.setOnClickListener(onClickListener);
            ivCloseTwo.setOnClickListener(onClickListener);
            ivClose.setOnClickListener(onClickListener);

            setContentView(view);
            // Not cancelable, so an outside touch does not close the dialog; closing goes through
            // the handlers below.
            setCancelable(false);
        } else if (style == 3) {

            List<BookRecommendBean.DataBean.DataBeanList> dataBeanLists = bookRecommendBean.getData();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_boutique_book_recommend, null);
            ImageView backIcon = view.findViewById(R.id.iv_back_dialog);
            RecyclerView recyclerView = view.findViewById(R.id.view_recycler_dialog_boutique);
            RelativeLayout changeLayout = view.findViewById(R.id.rl_change);
            changeIcon = view.findViewById(R.id.iv_change);
            TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
            ImageView ivExit = view.findViewById(R.id.iv_exit);
            ivExit.setVisibility(bookRecommendBean.getType()==3?View.VISIBLE:View.GONE);

            tvTitle.setText(bookRecommendBean.getTitle());
            // Kept in the field so that refreshData can swap in new items after a change request.
            adapter = new BookRecommendAdapter(bookRecommendBean.getType() ,style, dataBeanLists);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            // The bean is captured so that the change event is logged with this popup's type and
            // style.
            changeLayout.setOnClickListener((v) -> onChangeClick(bookRecommendBean, v));
            backIcon.setOnClickListener((v) -> onCloseClick(v));
            ivExit.setOnClickListener((v) -> onExitClick(v));

            setContentView(view);
            setCancelable(false);
        } else if (style == 4) {
            List<BookRecommendBean.DataBean.DataBeanList> dataBeanLists = bookRecommendBean.getData();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_boutique_book_recommend_bottom, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
            Button btBack = view.findViewById(R.id.bt_dialog_back);
            Button btnJoinShelf = view.findViewById(R.id.bt_dialog_join_shelf);

            tvTitle.setText(bookRecommendBean.getTitle());
            BookRecommendAdapter adapter = new BookRecommendAdapter(bookRecommendBean.getType() ,style, dataBeanLists);
            // The adapter was built with style 4, so it inflates the bottom item layout for each
            // cell.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(adapter);

            btBack.setOnClickListener((v) -> onBackClick(v));
            // The join handler gets the list passed at construction, so it adds exactly the books
            // shown in the grid.
            btnJoinShelf.setOnClickListener((v) -> onJoinShelfClick(adapter, activity, dataBeanLists, v));

            setContentView(view);
            setCancelable(false);
        }

        // Snapshot of this dialog's statistic values; a dialog built later overwrites the statics,
        // and bindStats restores these before logging.
        statCategory = category;
        statBookId = bookId;
        statImageUrl = imageUrl;
        statStyleKey = styleKey;
    }

    /**
     * Copies this instance's snapshot back into the static fields read by DialogActionListener,
     * showDialog and dismiss; every logging path except the change button calls it first.
     */
    private void bindStats() {
        category = statCategory;
        bookId = statBookId;
        imageUrl = statImageUrl;
        styleKey = statStyleKey;
    }

    /**
     * Both cover images count as a click, both exit controls as an exit and both close icons as a
     * close; exitAction changes only when a listener exists.
     */
    private void dispatchClick(View view) {
        bindStats();
        switch (view.getId()) {
            case R.id.iv_book_recommend:
                if (listener != null) {
                    exitAction = clickCode;
                    listener.onBookClick();
                }
                break;
            case R.id.iv_book_recommend_two:
                if (listener != null) {
                    exitAction = clickCode;
                    listener.onBookClick();
                }
                break;
            case R.id.tv_book_recommend_exit:
                if (listener != null) {
                    exitAction = exitCode;
                    listener.onExit();
                }
                break;
            case R.id.iv_book_recommend_exit_two:
                if (listener != null) {
                    exitAction = exitCode;
                    listener.onExit();
                }
                break;
            case R.id.iv_close_two:
                if (listener != null) {
                    exitAction = closeCode;
                    listener.onClose();
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    exitAction = closeCode;
                    listener.onClose();
                }
                break;
        }
    }

    /**
     * Starts the spin and asks the listener for new books; refreshData stops the spin, or it ends
     * by itself after 4000 ms. exitAction is left alone.
     */
    private void onChangeClick(BookRecommendBean.DataBean bookRecommendBean, View v) {
        if (listener == null) {
            return;
        }

        startRotateAnimation(changeIcon);

        listener.onChange();

        // Logged directly with empty book id and image arguments instead of through the static
        // snapshot.
        PopupStats.logPopupAction(bookRecommendBean.getType(), "change", "", "", String.valueOf(bookRecommendBean.getStyle()));
    }

    /**
     * The style-3 back icon counts as a close, not an exit.
     */
    private void onCloseClick(View view) {
        bindStats();
        if (listener == null) {
            return;
        }
        exitAction = closeCode;
        listener.onClose();
    }

    private void onExitClick(View v) {
        bindStats();
        if (listener == null) {
            return;
        }
        exitAction = exitCode;
        listener.onExit();
    }

    /**
     * The style-4 back button counts as an exit, unlike the style-3 back icon, which counts as a
     * close.
     */
    private void onBackClick(View v) {
        bindStats();
        if (listener == null) {
            return;
        }
        exitAction = exitCode;
        listener.onExit();
    }

    /**
     * Adds every book and then reports a close; an exception while adding is printed, books saved
     * before it stay saved, and the close is still reported.
     */
    private void onJoinShelfClick(BookRecommendAdapter adapter, AppCompatActivity activity, List<BookRecommendBean.DataBean.DataBeanList> dataBeanLists, View v) {
        bindStats();
        try {
            adapter.addAllToShelf(activity, dataBeanLists);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (listener == null) {
            return;
        }

        exitAction = closeCode;
        listener.onClose();
    }

    /**
     * 1440 degrees is four full turns over 4000 ms, one turn per second, about the icon's centre.
     */
    private void startRotateAnimation(ImageView iconView) {
        if (iconView == null) {
            return;
        }

        rotateAnimation = new RotateAnimation(0.0F, 1440.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);
        iconView.startAnimation(rotateAnimation);
    }

    /**
     * Does nothing before the first spin has been started.
     */
    private void cancelRotateAnimation() {
        if (rotateAnimation == null) {
            return;
        }

        rotateAnimation.cancel();
    }

    /**
     * Applies the items of the last style-3 entry in list to the list adapter, then stops the
     * change icon's spin 350 ms later through postDelayed; list must not be null when a style-3
     * adapter exists.
     */
    public void refreshData(List<BookRecommendBean.DataBean> list) {
        if (adapter != null) {
            for (BookRecommendBean.DataBean item : list) {
                if (item.getStyle() == 3) {
                    adapter.setData(item.getData());
                }
            }
        }

        if (changeIcon == null) {
            return;
        }

        changeIcon.postDelayed(() -> {
            cancelRotateAnimation();
        }, 350);
    }

    /**
     * Logs show with this dialog's snapshot, then resizes the window for styles 3 and 4; any
     * exception from showing or resizing is printed and swallowed.
     */
    @Override
    public void showDialog(boolean bCancel, boolean bDarkBg) {

        try {
            super.showDialog(bCancel, bDarkBg);
            bindStats();
            PopupStats.logPopup(category, "show", bookId, imageUrl, styleKey);

            if (style == 3 && getWindow() != null) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                getWindow().setGravity(Gravity.CENTER);
                wl.gravity = Gravity.CENTER;
                // The window scales with screen width: on a 1080 px screen, 1080*312/360 gives 936
                // wide and 1080*421/360 gives 1263 tall; multiplying before dividing keeps integer
                // truncation to the last step.
                int width = DensityUtil.getScreenWidth(getContext());
                wl.width = width * 312 / 360;
                wl.height = width * 421 / 360;
                getWindow().setAttributes(wl);
            }

            if (style == 4 && getWindow() != null) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                getWindow().setGravity(Gravity.BOTTOM);
                wl.gravity = Gravity.BOTTOM;
                // Full width, with the height taken from the content, docked to the bottom edge.
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(wl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Time of the last press that showed the hint; starting at 0 makes the first press always show
     * it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        if (doubleClickExit && listener != null) {

            // 两秒内再次按返回键才退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.show(getContext(), getContext().getResources().getString(R.string.double_click_exit));
            } else {
                bindStats();
                exitAction = exitCode;
                listener.onExit();
            }

            return;
        }

        // Reached when doubleClickExit is off or no listener is set.
        super.onBackPressed();
    }

    /**
     * Replaces any earlier listener; the handlers read the field when a click happens.
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Logs a close only when no handler recorded an action, for example when the host dismisses
     * the dialog itself.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (exitAction == -1) {
            bindStats();
            PopupStats.logPopup(category, "close", bookId, imageUrl, styleKey);
        }
    }

    /**
     * The default callbacks only log a popup event from the static statistic fields, which is why
     * callers run bindStats first; an override that skips super drops that log, and onChange logs
     * nothing.
     */
    public static class DialogActionListener {
        public void onExit() {
            PopupStats.logPopup(category, "exit", bookId, imageUrl, styleKey);
        }

        public void onClose() {
            PopupStats.logPopup(category, "close", bookId, imageUrl, styleKey);
        }

        public void onBookClick() {
            PopupStats.logPopup(category, "click", bookId, imageUrl, styleKey);
        }

        public void onChange() {}
    }

}
