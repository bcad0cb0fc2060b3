/*
 * Shows recommended books as vertical rows and logs a show event on each bind, labelled "suggest"
 * or "result" by the public viewType field. A click logs the line source, opens BookDetailActivity
 * with the current keyword, and sends two click events. setSearchInfo should be called before rows
 * bind, so that the keyword and source reach the trackers and the detail screen. setBooks copies
 * the given books into the adapter's own list.
 */
package com.zalrinex.bookreader.main.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.SearchTracker;
import com.zalrinex.bookreader.bean.stopimgdetailbean.StopImgDetailBean;
import com.zalrinex.bookreader.main.reader2.tracker.ReaderTracker;
import com.zalrinex.bookreader.main.search.viewholder.SerachRecommondVerticalViewHolder;
import com.zalrinex.bookreader.main.store.activity.BookDetailActivity;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 搜索页面推荐书籍adapter
 */
public class SearchRecommendAdapter extends RecyclerView.Adapter {

    private List<StopImgDetailBean> books;
    private String keyword;
    /**
     * These are boxed Integers; comparing them with the int viewType unboxes them, so the
     * comparison is by value.
     */
    public static final Integer TYPE_SUGGEST = 0;
    public static final Integer TYPE_RESULT = 1;

    /**
     * Set by the caller; a value other than 0 or 1 binds the row but logs no show event.
     */
    public int viewType = 0;//用来区分进入推荐搜索和进入结果搜索的位置
    private String source = null;

    public SearchRecommendAdapter(){
        books = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used by createHolder, so every row uses the same layout and
        // holder.
        return createHolder(parent,viewType);
    }

    public void setSearchInfo(String keyword,String source){
        this.keyword = keyword;
        this.source = source;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only creates SerachRecommondVerticalViewHolder.
        bindHolder((SerachRecommondVerticalViewHolder) holder, position);
    }

    public SerachRecommondVerticalViewHolder createHolder(ViewGroup parent,int type){
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recommond_vertical_normal, parent, false);
        return new SerachRecommondVerticalViewHolder(inflate);
    }

    public void bindHolder(SerachRecommondVerticalViewHolder holder,int position){
        // With an empty list or a null entry, nothing is bound and no click listener is set for
        // the row.
        if(CollectionUtil.isEmpty(books) || books.get(position) == null){
            return;
        }

        final StopImgDetailBean imgDetailBean = books.get(position);
        holder.bindBook(imgDetailBean,position);
        if(viewType == TYPE_SUGGEST){
            // The show event fires on every bind, so a row that scrolls out and back is logged
            // again; null source is sent as an empty string.
            SearchTracker.trackBookShow("suggest",StringUtils.nullToEmpty(source),imgDetailBean.getBookid(),String.valueOf(position));
        }else if(viewType == TYPE_RESULT){
            SearchTracker.trackBookShow("result",StringUtils.nullToEmpty(source),imgDetailBean.getBookid(),String.valueOf(position));
        }

        // The bean and position are captured at bind time and used unchanged on click.
        holder.itemView.setOnClickListener(view -> onItemClicked(imgDetailBean,position,holder,view));

    }

    private void onItemClicked(StopImgDetailBean imgDetailBean, int position,SerachRecommondVerticalViewHolder holder,View view){
        if(imgDetailBean == null)
            return;

        // Position 3 gives the line source "search_recommend&book_position=3".
        ReaderTracker.getInstance().recordLineSource("search_recommend&book_position=" + String.valueOf(position),false);
        BookDetailActivity.launch(holder.itemView.getContext(), imgDetailBean.getBookid(), imgDetailBean.getTitle(), "search"
                , "", StringUtils.nullToEmpty(keyword),"","");
        /*点击统计*/
        SearchTracker.trackBookClick("result",StringUtils.nullToEmpty(source),String.valueOf(books.get(position).getBookid()),String.valueOf(position));
        // viewType is sent as text, so a suggest click carries "0" and a result click carries "1".
        SearchTracker.trackRecommendBook(imgDetailBean.getBookid(),String.valueOf(position),String.valueOf(viewType));



    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isEmpty(books) ? 0 : books.size();
    }

    /**
     * The new books are copied into the adapter's own list, so later changes to the caller's list
     * do not show; a null or empty list leaves the adapter empty.
     */
    public void setBooks(List<StopImgDetailBean> list){
        if(books != null)
            books.clear();
        if(!CollectionUtil.isEmpty(list)){
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the rows stay until the caller refreshes the view.
     */
    public void clearBooks(){
        if(CollectionUtil.isEmpty(books))
            return;

        books.clear();
    }

}
