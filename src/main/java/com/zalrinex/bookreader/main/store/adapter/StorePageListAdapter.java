/*
 * Lists store page sections, each a StorePageInfo, using two row kinds: sections of type 3 get a
 * multiview card and every other type gets a book list card. setParams must run before rows are
 * created, because onCreateViewHolder reads topicName and categoryId, while sourceTag and pageName
 * are read at bind time. setPageItems works out whether the page mixes section types, then
 * replaces the items list inherited from BaseListAdapter.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.BookExposureReporter;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.main.store.viewholder.MultiviewViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StoreBookListViewHolder;
import com.zalrinex.bookreader.util.DensityUtil;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StorePageListAdapter extends BaseListAdapter<StorePageInfo>{

    private String topicName;
    private int categoryId;
    private String listType;
    private String sourceTag;
    private String pageName;
    /**
     * True when the last list given to setPageItems had more than one distinct type; book list
     * holders receive it only when they are created.
     */
    private boolean multiType;

    public StorePageListAdapter(String listType){
        super();
        this.listType = listType;
    }

    public void setParams(String topicName, int categoryId, String sourceTag, String pageName){
        this.topicName = topicName;
        this.categoryId = categoryId;
        this.sourceTag = sourceTag;
        this.pageName = pageName;
    }

    /**
     * Collects each distinct type, so types 2, 2 and 3 give a two-entry list and make multiType
     * true, while sections that are all type 2 give false.
     */
    public void setPageItems(List<StorePageInfo> pageInfos){
        List<Integer> typeList = new ArrayList<>();
        for (StorePageInfo pageInfo : pageInfos){
            if (!typeList.contains(pageInfo.getType())){
                typeList.add(pageInfo.getType());
            }
        }
        multiType = typeList.size() > 1;
        typeList.clear();
        this.replaceItems(pageInfos);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Case 0 and default build the same book list holder with the same parameters.
        switch (viewType){
            case 0:
                StoreBookListViewHolder noneViewHolder = new StoreBookListViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.store_frag_booklist_layout,
                                parent, false));
                noneViewHolder.setListParams(listType, topicName, String.valueOf(categoryId), "", "topic");
                noneViewHolder.setMultiType(multiType);
                return noneViewHolder;

            case 1:
                MultiviewViewHolder multiviewViewHolder = new MultiviewViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.best_favorite_mutiview_layout,
                                parent, false));
                return multiviewViewHolder;

            default:
                StoreBookListViewHolder defaultViewHolder = new StoreBookListViewHolder(LayoutInflater
                        .from(parent.getContext()).inflate(R.layout.store_frag_booklist_layout,
                                parent, false));
                defaultViewHolder.setListParams(listType, topicName, String.valueOf(categoryId), "", "topic");
                defaultViewHolder.setMultiType(multiType);
                return defaultViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Exposure is reported only when the list type is exactly "finish", for every bound row,
        // with the section's tag id, position, type and category id as strings.
        if(TextUtils.equals(listType, "finish")) {
            BookExposureReporter.trackBookListItem(items.get(position).getTagid() + "",
                    position, items.get(position).getType() + "", categoryId + "");
        }
        if(holder instanceof MultiviewViewHolder){
            MultiviewViewHolder multiviewViewHolder = (MultiviewViewHolder) holder;
            // The source tag is passed with null turned into an empty string, and the page name is
            // passed exactly as setParams stored it.
            multiviewViewHolder.setParams("topic", StringUtils.nullToEmpty(sourceTag), String.valueOf(categoryId), pageName);
            multiviewViewHolder.bind(items.get(position), position, items.get(position).getType());
            // The first row gets 10dp of top gap; the others get back the card layout's own 8dp.
            if(position == 0){
                 multiviewViewHolder.setTopMargin(DensityUtil.dpToPx(10.0F));
            }else{
                 multiviewViewHolder.setTopMargin(DensityUtil.dpToPx(8.0F));
            }

        }else{
            StoreBookListViewHolder storeBookListViewHolder = (StoreBookListViewHolder) holder;
            storeBookListViewHolder.bind(items.get(position), position, items.get(position).getType());
            if(position == 0){
                 storeBookListViewHolder.setTopMargin(DensityUtil.dpToPx(10.0F));
            }else{
                 storeBookListViewHolder.setTopMargin(DensityUtil.dpToPx(8.0F));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps section type to view type: type 3 goes to the multiview row (1), and any other
        // type, including a null section, goes to the book list row (0).
        if ((items != null) && null != items.get(position)) {
            switch (items.get(position).getType()) {
                case 2:
                    return 0;
                case 3:
                    return 1;
                default:
                    return 0;
            }

        }
        return 0;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass the notify
     * call in replaceItems.
     */
    public List<StorePageInfo> getItems(){
        return this.items;
    }
}
