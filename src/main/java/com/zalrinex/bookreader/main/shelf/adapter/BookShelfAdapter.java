/*
 * Drives the bookshelf grid. It holds the shelf's book list plus a trailing add-book tile, binds
 * each cell's cover, title, tag, progress and checkbox, and turns taps into opening a book,
 * opening the main screen, or toggling a selection. Selection state is kept in the BookshelfStore
 * passed to the constructor, not here; the store also supplies cover sizes and receives the
 * measured cell height. Callers fill the list with setBooks and switch edit mode with setEditMode
 * or setAllChecked. After a batch delete they call reloadBooks, which re-reads the list from the
 * store and removes the selected books through the dialog book service.
 */
package com.zalrinex.bookreader.main.shelf.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ShelfTracker;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.dialogbook.DialogBookService;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.main.MainActivity;
import com.zalrinex.bookreader.main.reader2.ReadActivity;
import com.zalrinex.bookreader.main.reader2.track.ReaderTracker;
import com.zalrinex.bookreader.main.shelf.holder.ShelfItemViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.bookreader.util.format.ProgressFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 书架
 */

public class BookShelfAdapter extends RecyclerView.Adapter {
    /**
     * Backing list. After setBooks its last entry is the add-book placeholder, and getItemViewType
     * treats the last position as the add tile.
     */
    private List<CollBookBean> books;
    /**
     * Cover image width at [0] and height at [1]; stays null until the store provides them.
     */
    private int[] bookCoverSize = null;
    private int[] coverBgSize = null;
    private boolean editMode = false;
    /**
     * Height in pixels of the first cell, measured once after layout; 0 means it hasn't been
     * measured yet.
     */
    private int itemHeight;

    /**
     * Rebuilds the list from the caller's list, which is changed in place: a placeholder at index
     * 0 is dropped and a fresh placeholder is appended. For example [A, B] becomes [A, B, add]
     * with three items, and [add, A] becomes [A, add]. Only the first element is checked for an
     * existing placeholder.
     */
    public void setBooks(List<CollBookBean> books) {
        if (this.books == null){
            this.books = new ArrayList<>();
        }
        if (!CollectionUtil.isEmpty(books)) {
            int removeSize = this.books.size();
            this.books.clear();
            // Removal of all previous rows is reported before the full refresh below.
            notifyItemRangeRemoved(0, removeSize);

            CollBookBean addUnit = books.get(0);
            if ("添加喜欢的书籍".equals(addUnit.getTitle())){
                books.remove(addUnit);
            }
            CollBookBean addBookUnit = new CollBookBean();
            addBookUnit.setTitle("添加喜欢的书籍");
            books.add(addBookUnit);
            this.books.addAll(books);
            notifyDataSetChanged();
        } else {
            int removeSize = this.books.size();
            this.books.clear();
            notifyItemRangeRemoved(0, removeSize);
            CollBookBean addBookUnit = new CollBookBean();
            addBookUnit.setTitle("添加喜欢的书籍");
            books.add(addBookUnit);
            this.books.addAll(books);
            notifyDataSetChanged();
        }

    }

    /**
     * Called with the adapter position when a book cell, not the add tile, is long-pressed.
     */
    public interface ShelfLongClickListener {
        void onLongCLickList(int pos);
    }

    private ShelfLongClickListener listener;

    public void setListener(ShelfLongClickListener listener) {
        this.listener = listener;
    }

    private final BookshelfStore presenter;
    /**
     * View type values returned by getItemViewType; typeAdd marks the add-book tile.
     */
    private final int typeBook = 0;
    private final int typeAdd = 1;
    private DialogBookService shelfService;

    /**
     * Clears the store's selection, then preselects pos if it is a valid index; a negative pos
     * selects nothing. All rows are rebound so the checkboxes show or hide to match the new mode.
     */
    public void setEditMode(boolean mode, int pos) {
        this.editMode = mode;
        if (presenter != null) {
            resetSelection();
            if (pos >= 0 && books != null && pos < books.size()) {
                presenter.select(pos);
            }
        }
        notifyItemRangeChanged(0, this.getItemCount());
    }

    /**
     * Selects or clears every item in the store and rebinds all rows so the checkboxes reflect it.
     */
    public void setAllChecked(boolean mode) {
        if (presenter != null) {
            if (mode) {
                presenter.selectAll();
            } else {
                presenter.clearSelection();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves the store untouched when the shelf has no items.
     */
    private void resetSelection() {
        if (presenter == null || CollectionUtil.isEmpty(books)) {
            return;
        }
        presenter.clearSelection();
    }


    /**
     * The selected books are captured before books is replaced from the presenter. Those books
     * are then removed through the shelf service, and edit mode ends.
     */
    public void reloadBooks() {
        if (presenter != null) {
            List<CollBookBean> selected = presenter.getSelectedBooks();
            books = presenter.getBooks();
            editMode = false;
            notifyDataSetChanged();
            getShelfService().removeBooks("shelf",selected);
            presenter.notifySelectionChanged();
        }
    }

    /**
     * True when every cell except the trailing add tile is selected. With three books plus the
     * tile, three selections give 3 == 4 - 1.
     */
    public boolean isLastItem(){
        return getSelectedCount() == getItemCount() - 1;
    }

    public int getSelectedCount(){
        return (presenter == null) ? 0 : presenter.getSelectedCount();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Looks the service up from CoreContext on first use and caches it for later calls.
     */
    public DialogBookService getShelfService() {
        if (shelfService == null) {
            shelfService = CoreContext.getServices().getService(DialogBookService.class);
        }
        return shelfService;
    }

    /**
     * Cover sizes are read once here; loadCover asks again if the store returned null.
     */
    public BookShelfAdapter(BookshelfStore presenter) {
        books = new ArrayList<>();
        this.presenter = presenter;
        if (this.presenter != null) {
            bookCoverSize = this.presenter.getBookCoverSize();
            coverBgSize = this.presenter.getCoverBgSize();
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.getSize(books);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * viewType is ignored: book cells and the add tile share one layout and differ only in how
     * bindItemHolder sets them up.
     */
    public ShelfItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf, parent, false);

        ShelfItemViewHolder holder = new ShelfItemViewHolder(itemView);
        return holder;
    }

    public void bindItemHolder(ShelfItemViewHolder holder, int pos) {
        // A null entry leaves an invisible cell that still takes up its space in the grid.
        if (!CollectionUtil.isEmpty(books) && books.get(pos) == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        if (books == null || books.size() <= 0 || books.get(pos) == null) {
            return;
        }

        // Measures the first cell once. The listener removes itself on the first layout pass,
        // stores the height and forwards it to the store.
        if (itemHeight == 0 && pos == 0) {
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    itemHeight = holder.itemView.getHeight();
                    if (presenter != null) {
                        presenter.setItemHeight(itemHeight);
                    }
                }
            });
        }
        // A recycled holder may have been hidden for a null entry, so visibility is reset here.
        holder.itemView.setVisibility(View.VISIBLE);
        CollBookBean book = books.get(pos);
        if (book == null) {
            return;
        }

        final int itemType = getItemViewType(pos);
        // Only items with a non-empty id log a show event, tagged with card id 2.
        if (!TextUtils.isEmpty(book.get_id())) {
            ShelfTracker.trackBookShow(book.get_id(), String.valueOf(pos), 2);
        }

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.contentLayout.getLayoutParams();
        // Positions 0 to 2 get a 10dp top margin in addition to the 12dp bottom margin that every
        // cell has.
        switch (pos){
            case 0:
            case 1:
            case 2:
                layoutParams.setMargins(0,DensityUtil.dp2px(10.0F),0,DensityUtil.dp2px(12.0F));
                break;
            default:
                //剩余每个item的上下边距
                layoutParams.setMargins(0,0,0,DensityUtil.dp2px(12.0F));
                break;
        }
        holder.contentLayout.setLayoutParams(layoutParams);

        //设置书名
        holder.bookName.setText(StringUtils.nullToEmpty(book.getTitle()));
        // The tag shows only when hasTag is 1 and the marker is one of three known labels, mapped
        // to green, blue or red backgrounds. Any other marker hides it, including the empty marker
        // set when the book is opened.
        if (book.getHasTag() == 1){//是否有标签
            holder.tagBg.setVisibility(View.VISIBLE);
            String tagText = book.getMarker();
            if (TextUtils.equals(tagText,"精选")){
                holder.tagBg.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_shelf_tag_green));
            }else if (TextUtils.equals(tagText,"推荐")){
                holder.tagBg.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_shelf_tag_blue));
            }else if (TextUtils.equals(tagText,"热门")){
                holder.tagBg.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_shelf_tag_red));
            }else {//不显示
                holder.tagBg.setVisibility(View.GONE);
            }
        }else {//不显示
            holder.tagBg.setVisibility(View.GONE);
        }
        //编辑模式下显示选择按钮
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checkbox takes no clicks itself; the item click handler toggles it.
        holder.checkBox.setClickable(false);
        //设置选择管理
        if (presenter != null) {
            // The checked state is read from the store by position, so a recycled holder doesn't
            // keep an old check.
            holder.checkBox.setChecked(presenter.isSelected(pos));
        } else {
            holder.checkBox.setChecked(false);
        }
        //设置书籍封面
        loadCover(holder, book);
        //设置添加图标
        if (itemType == typeAdd) {
            holder.checkBox.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.bookIcon.setVisibility(View.INVISIBLE);
            holder.coverBgTop.setVisibility(View.INVISIBLE);
            holder.bookName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray));

            //添加推荐封面背景
            holder.coverBg.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_shelf_add));
            //居中
            holder.bookIcon.setPadding(DensityUtil.dp2px(6.0F), DensityUtil.dp2px(6.0F), 0, 0);
        }

        //设置阅读进度
        holder.progressText.setText(
                TextUtils.isEmpty(book.getRead_progress()) ? holder.itemView.getResources().getString(R.string.shelf_unread_page) : "已读 " + ProgressFormatter.format(book.getRead_progress()) + "%"
        );

        // Position and type are captured at bind time for both click handlers.
        holder.itemView.setOnLongClickListener(v-> onItemLongClick(itemType, pos, v));
        holder.itemView.setOnClickListener(v -> onItemClick(itemType, holder, pos, book, v));
    }

    /**
     * Always consumes the long press. The add tile does nothing further; a book cell reports its
     * position to the listener.
     */
    private boolean onItemLongClick(int itemType, int pos, View v) {

        if (itemType == typeAdd) {
            return true;
        }
        if (listener != null) {
            listener.onLongCLickList(pos);
        }
        return true;

    }

    /**
     * In edit mode, a tap on a book flips its checkbox, copies the new state into the store and
     * signals the change; taps on the add tile are ignored. Outside edit mode, the add tile opens
     * MainActivity with 1, and a book opens the reader with a source string that carries card id
     * 2, its position and its id.
     */
    private void onItemClick(int itemType, ShelfItemViewHolder holder, int pos, CollBookBean book, View v) {
        if (editMode) {
            if (presenter == null) {
                return;
            }
            if (itemType != typeAdd) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    presenter.select(pos);
                }
                else {
                    presenter.unselect(pos);
                }
                presenter.notifySelectionChanged();
            }
        }
         //未处于编辑模式
        else {
            if (itemType == typeAdd) {
                //点击添加tab
                ShelfTracker.trackKeyAction("add_shop");
                MainActivity.start(holder.itemView.getContext(),1);

            } else {
                //点击书籍item
                ShelfTracker.trackBookClick(book.get_id(), String.valueOf(pos), 2);
                ReaderTracker.getInstance().setReadSource("shelf&card_id:2&book_position="+String.valueOf(pos)+"&book_id="+book.get_id(), true);
                ReadActivity.startFromContext(holder.itemView.getContext(), book, true, "shelf", "", "2", String.valueOf(pos));
                // Clearing the marker and calling update makes later binds hide the tag.
                book.setMarker("");
                book.update();
            }
        }


    }

    /**
     * 设置封面
     */
    private void loadCover(final ShelfItemViewHolder holder, CollBookBean book) {
        // Sizes the cover image and both background layers from the store's sizes, scaled by 1.09
        // in width and 1.11 in height: a 100 x 140 size gives 109 x 155 after truncation. The
        // cover URL is loaded only when the cover size is known, and a null URL becomes an empty
        // string.
        if (holder == null || holder.itemView == null || holder.bookIcon == null) {
            return;
        }
        if (holder.itemView.getContext() == null) {
            return;
        }
        if (presenter != null) {
            // Sizes still missing after construction are fetched again here.
            if (bookCoverSize == null) bookCoverSize = presenter.getBookCoverSize();
            if (coverBgSize == null) {
                coverBgSize = presenter.getCoverBgSize();
            }
        }

        if (bookCoverSize != null) {
            ViewGroup.LayoutParams bookIconLayoutParams = holder.bookIcon.getLayoutParams();
            bookIconLayoutParams.width = (int) (bookCoverSize[0] * 1.09);
            bookIconLayoutParams.height = (int) (bookCoverSize[1] * 1.11);
            holder.bookIcon.setLayoutParams(bookIconLayoutParams);

            //加载书籍封面
            String bookCoverUrl = StringUtils.nullToEmpty(book.getCover());
            ImageLoader.getInstance().displayRounded(holder.itemView.getContext(), holder.bookIcon, bookCoverUrl);
        }

        //设置背景封面
        if (coverBgSize != null) {
            ViewGroup.LayoutParams holderCoverBgParam = holder.coverBg.getLayoutParams();
            holderCoverBgParam.width = (int) (coverBgSize[0] * 1.09);
            holderCoverBgParam.height = (int) (coverBgSize[1] * 1.11);
            holder.coverBg.setLayoutParams(holderCoverBgParam);

            ViewGroup.LayoutParams holderCoverBgTopParam = holder.coverBgTop.getLayoutParams();
            holderCoverBgTopParam.width = (int) (coverBgSize[0] * 1.09);
            holderCoverBgTopParam.height = (int) (coverBgSize[1] * 1.11);
            holder.coverBgTop.setLayoutParams(holderCoverBgTopParam);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindItemHolder((ShelfItemViewHolder) holder, pos);
    }

    @Override
    public int getItemViewType(int position) {
        // The add type is chosen either by the placeholder title or by being the last position, so
        // the final cell is always bound as the add tile whatever its title.
        final String title = books.get(position).getTitle();
        return (TextUtils.equals(title, "添加喜欢的书籍")||position == books.size() - 1) ? typeAdd : typeBook;
    }
}
