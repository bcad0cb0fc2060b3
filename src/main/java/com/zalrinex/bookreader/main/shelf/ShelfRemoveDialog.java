/*
 * Shows the given books in a full-window, three-column grid so the user can pick books and remove
 * them. The dialog and ShelfBookAdapter share one BookSelectionState, and the adapter reports
 * select-all changes back through a listener that swaps the toggle label. Remove takes the
 * selected books out of the list passed to the constructor, so the caller sees the shrunk list,
 * and then reports true to OnRemoveResultListener. If nothing is selected, it reports false and
 * stays open. Cancel and back clear the selection and every book's selected flag before
 * dismissing, so the next showing starts empty.
 */
package com.zalrinex.bookreader.main.shelf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.shelf.intf.BookSelectionState;
import com.zalrinex.bookreader.main.shelf.adapter.ShelfBookAdapter;

import java.util.List;

import obnerel.li.AppContext;
import obnerel.li.xui.view.BaseDialog;

/*
*
* 删除 弹出框
* */
public class ShelfRemoveDialog extends BaseDialog {
    /**
     * Used to inflate the layout and checked by showSafely so the dialog is never shown over a
     * finishing or destroyed activity.
     */
    private Activity activity;
    /**
     * Shared with the adapter; the dialog toggles, reads and clears it, and the adapter reflects
     * it in the grid.
     */
    private BookSelectionState selection;
    private ShelfBookAdapter.SelectAllListener selectAllListener;
    private ShelfBookAdapter adapter;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_remove)
    TextView mTvRemove;

    /**
     * Same list object the caller passed in, so removals and reset selected flags are visible to
     * the caller.
     */
    private List<CollBookBean> books = null;

    /**
     * Must be set through setListener before the remove button is tapped, since onClick calls it
     * directly.
     */
    public OnRemoveResultListener listener;

    public ShelfRemoveDialog(Activity activity, List<CollBookBean> books, BookSelectionState selection) {
        super(activity);
        this.activity = activity;
        this.books = books;
        this.selection = selection;
    }
    public interface OnRemoveResultListener{
        void onRemoveResult(boolean result);
    }

    public void setListener(OnRemoveResultListener listener){
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display width and height become the content's layout params, so the dialog fills the
        // window.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();
        int windowsHight = display.getHeight();
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(windowWidth, windowsHight);
        // The view is inflated with no parent, so the explicit params are what size it.
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_shelf,null),dialogLayoutParams);
        // Binding must follow setContentView because the views are looked up in the content, and
        // setupViews relies on the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews(){
        mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(AppContext.getContext(),3));
        adapter = new ShelfBookAdapter(books,selection);
        mRecyclerView.setAdapter(adapter);
        // Called by the adapter when its all-selected state changes; the label then offers the
        // opposite action.
        selectAllListener = new ShelfBookAdapter.SelectAllListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
              if (selectAll){
                  mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_not_select_all));
              }else {
                  mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
              }
            }
        };
        adapter.setSelectAllListener(selectAllListener);
    }

    /**
     * On the first call the adapter is still null because a Dialog runs onCreate on its first
     * show. On later calls the grid is refreshed so it matches the current list.
     */
    public void showSafely(){
        if (activity != null && !activity.isFinishing()
                && !activity.isDestroyed()){
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            super.show();
        }
    }

    /**
     * No ids are given here; the binding class routes clicks on cancel, select-all and remove to
     * this one method, which switches on the view id.
     */
    @OnClick
    public void onClick(View view){
        int id = view.getId();
        switch (id){
            // Cancel resets both the shared selection and each book's flag so nothing stays marked
            // after the dialog closes.
            case R.id.tv_cancel:
                //取消
                if (selection != null){
                    selection.clearSelected();
                    selection.setAllSelected(false);
                    mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
                }
                if (books != null){
                    for (CollBookBean book:
                         books) {
                        book.setIsSelected(false);
                    }
                }
                dismiss();
                break;
            // Flips the all-selected flag and lets the adapter redraw every item; the label then
            // shows the action a further tap would take.
            case R.id.tv_select_all:
                //全选/全不选
                selection.setAllSelected(!selection.isAllSelected());
                if (selection.isAllSelected()){
                    adapter.refreshSelectAll();
                    mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_not_select_all));
                }else {
                    adapter.refreshSelectAll();
                    mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
                }
                break;
            case R.id.tv_remove:
                //删除
                if (selection.hasSelected()){
                    // clearSelected runs only after removeAll because removeAll needs the selected
                    // books; e.g. 5 books with 2 selected leave 3, then the grid is refreshed.
                    selection.setAllSelected(false);
                    books.removeAll(selection.getSelectedBooks());
                    adapter.notifyDataSetChanged();
                    selection.clearSelected();
                    listener.onRemoveResult(true);
                    mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
                    dismiss();
                }else {
                    // With nothing selected the dialog stays open and only reports false.
                    listener.onRemoveResult(false);
                }
                break;
        }
    }

    /**
     * Back does the same reset as cancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (selection != null){
            selection.clearSelected();
            selection.setAllSelected(false);
            mTvSelectAll.setText(AppContext.getContext().getString(R.string.shelf_remove_select_all));
        }
        if (books != null){
            for (CollBookBean book:
                    books) {
                book.setIsSelected(false);
            }
        }
        dismiss();
    }
}
