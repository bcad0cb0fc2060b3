/*
 * Supplies the content rows of a load-more list of search results, where each StorePageBookInfo's
 * type selects its row. Type 1 becomes an ad row, type 4 a no-search-data title, and type 2 or any
 * other type a book result row. setBooks starts a new result set, and appendBooks adds a page or,
 * when the page is empty, puts a no-data marker at the top. addTopHeader and refreshAd insert an
 * ad row at index 0 once per result set. A tap on a book records a hot search, logs tracking
 * events and opens the book's detail screen.
 */
package com.zalrinex.bookreader.main.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.commonui.recycler.adapter.BaseLoadMoreAdapter;
import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.draronex.commonui.recycler.holder.LoadMoreViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.SearchTracker;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.hotsearch.impl.HotSearchServiceImpl;
import com.zalrinex.bookreader.core.hotsearch.intf.HotSearchService;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.search.viewholder.NoDataViewHolder;
import com.zalrinex.bookreader.main.search.viewholder.SearchResultViewHolder;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.main.store.viewholder.MultiviewViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StoreAdViewHolder;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.provider.AdInfo;
import com.zalrinex.profit.china.ad.provider.AdProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseLoadMoreAdapter {

    private List<StorePageBookInfo> books;
    private HotSearchService hotSearchService;
    private AdProvider adService;
    private String keyword;
    /**
     * Keeps addTopHeader from inserting a second ad row; only setBooks resets it.
     */
    private boolean headerAdded;

    public SearchResultAdapter() {
        books = new ArrayList<>();
        hotSearchService = (HotSearchServiceImpl) CoreContext.getServices().getService(HotSearchService.class);
        adService = AppContext.getServices().getService(AdProvider.class);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createContentHolder(parent,viewType);
    }

    @Override
    protected Object getItem(int position) {
        return getBookAt(position);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder,position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return createLoadMoreHolder(parent,viewType);
    }

    @Override
    public int getContentItemCount() {
        return CollectionUtil.size(books);
    }

    public void setBooks(List<StorePageBookInfo> list,String keyword){
        // The flag is reset because the list below is cleared, so the new result set can get its
        // own ad header.
        headerAdded = false;
        this.keyword = keyword;
        books.clear();
        if(!CollectionUtil.isEmpty(list)){
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The keyword is updated even when the page is empty, so later tracking uses the latest search
     * term.
     */
    public void appendBooks(List<StorePageBookInfo> list, String keyword){
        this.keyword = keyword;
        if(!CollectionUtil.isEmpty(list)){
            books.addAll(list);
        }else{
            // An empty or null page inserts a type-4 marker at index 0, which
            // getContentItemViewType maps to the no-data title row.
            StorePageBookInfo storePageBookInfo = new StorePageBookInfo();
            storePageBookInfo.setType(4);
            books.add(0,storePageBookInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * With no books nothing is inserted and no notification is sent.
     */
    public void addTopHeader(){
        if(CollectionUtil.isEmpty(books))
            return;

        // Type 1 maps to view type 1, which createContentHolder turns into a StoreAdViewHolder;
        // once the flag is set, later calls only notify.
        if(!headerAdded){
            headerAdded = true;
            final StorePageBookInfo storePageBookInfo= new StorePageBookInfo();
            storePageBookInfo.setType(1);
            this.books.add(0,storePageBookInfo);
        }
        notifyDataSetChanged();
    }

    protected BaseViewHolder createContentHolder(ViewGroup parent,int viewType) {
        // viewType values come from getContentItemViewType, so they are 1, 2 or 4.
        if (viewType == 2) {//书籍
            //resultHolder
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_page_result_item_layout, parent, false);
            return new SearchResultViewHolder(inflate);
        } else if (viewType == 0) {
            //推荐
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.best_favorite_mutiview_layout, parent, false);
            MultiviewViewHolder holder = new MultiviewViewHolder(inflate);
            holder.setParams("search", "search_result", "", "");
            holder.start();
            return holder;
        } else if (viewType == 4) {
            //没有搜索内容的title提示
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_no_data_layout, parent, false);
            return new NoDataViewHolder(inflate);
        } else {
            //广告item
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_ad_item_layout, parent, false);
            return new StoreAdViewHolder(inflate);
        }
    }

    @Override
    protected BaseViewHolder createLoadMoreHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(inflater.inflate(R.layout.load_more_layout, parent, false));
    }

    protected void bindItem(BaseViewHolder viewHolder, int position) {
        if(viewHolder instanceof SearchResultViewHolder){
            SearchResultViewHolder holder = ((SearchResultViewHolder) viewHolder);
            // Rows with a null entry are skipped, so no show event or click listener is set for
            // them.
            if(books == null || books.get(position) == null)
                return;

            // The show event reports position minus 1; with the ad header at index 0, the first
            // book at index 1 is logged as 0.
            holder.bindResult(books.get(position),keyword);
            /*添加搜素统计*/
            SearchTracker.trackBookShow("result",StringUtils.nullToEmpty(keyword),String.valueOf(books.get(position).getBookid()),String.valueOf(position - 1));

            // The click uses the position from bind time; onResultClicked checks it against the
            // current list size.
            holder.itemView.setOnClickListener(v -> onResultClicked(position, holder, v));
        }else if(viewHolder instanceof MultiviewViewHolder){
            MultiviewViewHolder holder = ((MultiviewViewHolder) viewHolder);
            StorePageInfo storePageInfo = new StorePageInfo();
            storePageInfo.setTagname("推荐");
            storePageInfo.setBooks(books);
            // The multiview row gets the whole books list, not just the entry at this position.
            holder.bindData(storePageInfo, position,books.get(position).getType());
        }else if(viewHolder instanceof StoreAdViewHolder){
            // The ad is fetched from the provider on every bind, so rebinding the header row shows
            // whatever the slot holds now.
            AdInfo searchAdSlot = adService.getAd("android_novel_native_search");
            StoreAdViewHolder holder = ((StoreAdViewHolder) viewHolder);
            holder.bindAd(searchAdSlot,position);
        }

    }

    private void onResultClicked(int position, SearchResultViewHolder holder, View v){
        // The bind-time position can be past the end if the list shrank without a rebind, so
        // out-of-range clicks are ignored.
        if (CollectionUtil.isEmpty(books) || (position >= books.size())) {
            return;
        }
        // Before opening the detail screen, the book id is recorded as a hot search with the
        // "hotsearch" tag.
        final StorePageBookInfo bookDetailBean = books.get(position);
        if (bookDetailBean == null) {
            return;
        }
        //保存热搜历史
        hotSearchService.recordHotSearch(String.valueOf(bookDetailBean.getBookid()), "hotsearch");
        ReaderTracker.getInstance().recordLineSource("result&book_position=" + String.valueOf(position),false);
        /*点击统计*/
        SearchTracker.trackBookClick("result",StringUtils.nullToEmpty(keyword),String.valueOf(books.get(position).getBookid()),String.valueOf(position - 1));
        // The detail screen gets the "search_result" source and empty extras, so unlike the
        // recommend adapter no keyword is passed.
        BookDetailActivity.launch(holder.itemView.getContext(), String.valueOf(bookDetailBean.getBookid()), bookDetailBean.getTitle()
                , "search_result", "", "", "", "");
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Maps each entry's type to a view type: type 1 gives 1, type 4 gives 4, and type 2 or any
        // other value, such as 0 or 3, gives 2, a book result row.
        switch (books.get(position).getType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * The ad row is the top header, added once the search slot holds an ad; binding it again shows
     * the slot's newest ad.
     */
    public void refreshAd() {
        // If the header already exists, this only triggers a redraw through addTopHeader;
        // otherwise the row is inserted only when the slot's ad data is non-null.
        if (headerAdded || adService.getAd("android_novel_native_search").getData() != null) {
            addTopHeader();
        }
    }

    protected StorePageBookInfo getBookAt(int index) {
      return null;
    }

    /**
     * Does not reset headerAdded or notify the adapter; the caller must refresh the view.
     */
    public void clearBooks() {
        if(CollectionUtil.isEmpty(books))
            return;

        books.clear();
    }
}
