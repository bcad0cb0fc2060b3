/*
 * Backs the store page's RecyclerView with one list of StorePageInfo rows whose type is also the
 * view type. createHolderForType inflates a holder per type, and bindItem casts it back and binds
 * the row. Besides the server's cards, the adapter adds an entry row (type 100) and an ad row
 * (type 6) at the configured adInsertPosition, plus a trailing footer row (type 7) through
 * setLoading. setData rebuilds the list; showAd, appendData, updateItem and setLoading change it
 * in place with matching notify calls. Change buttons spin their icon and ask for new books; more
 * buttons open the card's whole list.
 */
package com.zalrinex.bookreader.main.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.StringLookup;
import com.zalrinex.bookreader.bean.storebean.StorePageInfo;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.core.config.store.StoreConfig;
import com.zalrinex.bookreader.core.store.list.StoreListManager;
import com.zalrinex.bookreader.main.store.viewholder.BookTypeViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.EmptyViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.FooterViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.HorizontalBooksViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.HotClassViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.LooperViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.MultiviewViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.PersonalRecommendViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.ReadTasteViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StopImgViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StoreAdViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StoreBestSuggestVH;
import com.zalrinex.bookreader.main.store.viewholder.StoreBookListViewHolder;
import com.zalrinex.bookreader.main.store.viewholder.StoreFragBookListTypeHolder;
import com.zalrinex.bookreader.main.store.viewholder.VerticalBooksViewHolder;
import com.zalrinex.bookreader.util.ListUtils;
import com.zalrinex.bookreader.util.log.LogUtil;
import com.zalrinex.profit.china.ProfitManager;
import com.zalrinex.profit.china.ad.provider.AdInfo;
import com.zalrinex.profit.china.ad.provider.AdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 页体据源适配器
 */

public class StoreAdapter extends RecyclerView.Adapter {

    /**
     * Holds every row shown, server cards and inserted rows alike; indices here are adapter
     * positions.
     */
    private List<StorePageInfo> pageList = new ArrayList<>();

    // 轮播首次初始化标志
    private boolean loopInitPending;

    /**
     * Receives the paused flag through setPaused. bindItem registers the carousel holder as this
     * listener.
     */
    public interface LoadMoreListener {
        void onLoadMoreStateChanged(boolean isEnd);
    }

    private LoadMoreListener loadMoreListener;

    public StoreAdapter() {}

    private AdProvider adService = ProfitManager.getInstance()
            .getService(AdProvider.class);
    /**
     * The ad passed to showAd. An ad row binds to it when the named slot has no ad, and setData
     * adds an ad row only while it is set.
     */
    private AdInfo storeAd;
    /**
     * Holds only the last spin started by a change button; cancelRotateAnimation stops that one.
     */
    private Animation rotateAnimation;
    /**
     * Read once, when the adapter is built, so a later change to the configured position does not
     * move rows; each use clamps it to the list size.
     */
    private int adInsertPosition = AppContextHolder
            .getInstance()
            .getService(StoreConfig.class)
            .getInsertPosition();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderForType(parent, viewType);
    }

    /**
     * Builds a holder for the view type. A type with no case, such as 0 or an unknown server type,
     * gets an EmptyViewHolder instead of failing.
     */
    public BaseViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_item_loop_layout, parent, false);
                return new LooperViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_booklist_layout, parent, false);
                StoreBookListViewHolder vh = new StoreBookListViewHolder(view);

                // The stat labels are fixed here, once per holder at creation, rather than on each
                // bind.
                vh.setStatParams(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        "",
                        "",
                        StringLookup.decode(""));
                return vh;
            case 7:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_foot_layout, parent, false);
                FooterViewHolder mFooterViewHolder = new FooterViewHolder(view);
                // 点击页脚重新加载
                mFooterViewHolder.mTvFooter.setOnClickListener( view1 -> showLoadingState(mFooterViewHolder, view1));
                return mFooterViewHolder;
            case 6:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_ad_item_layout, parent, false);
                return new StoreAdViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.best_favorite_mutiview_layout, parent, false);
                MultiviewViewHolder multiviewVHHot = new MultiviewViewHolder(view);
                multiviewVHHot.setStatParams(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        "",
                        "");

                // start is called once, when the holder is created, before any data is bound.
                multiviewVHHot.start();
                return multiviewVHHot;
            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_item_stop_img_layout, parent, false);
                return new StopImgViewHolder(view);

            case 5:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_booktype_layout, parent, false);
                return new BookTypeViewHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_fragment_best_suggest_type, parent, false);
                return new StoreBestSuggestVH(view);

            case 9:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_vertical_books_type, parent, false);
                return new VerticalBooksViewHolder(view);
            case 10:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_horizontal_books_type, parent, false);
                return new HorizontalBooksViewHolder(view);
            case 11:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_hot_class_type, parent, false);
                return new HotClassViewHolder(view);
            case 12:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_vertical_books_type, parent, false);
                // Personal recommendations reuse the vertical-books layout, but with their own
                // holder class.
                return new PersonalRecommendViewHolder(view);
            case 13:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_read_taste, parent, false);
                return new ReadTasteViewHolder(view);
            case 100:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.store_frag_booklist_type_layout, parent, false);
                return new StoreFragBookListTypeHolder(view);
        }
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_item_empty_type_layout, parent, false));
    }

    // 页脚点击事件
    private static void showLoadingState(FooterViewHolder mFooterViewHolder, View view1) {
        // 显示加载中
        mFooterViewHolder.mTvFooter.setText(mFooterViewHolder.mTvFooter.getResources()
                .getString(R.string.list_no_data_text_loading));
        // The footer shows the loading text at once; the next page is requested from
        // StoreListManager rather than through this adapter.
        StoreListManager listManager =
                AppContextHolder.getInstance()
                        .getService(StoreListManager.class);
        listManager.loadMore();
    }

    /**
     * Binds one row by its type. Each case casts the holder to the class createHolderForType made
     * for that type, so the two switches have to stay in step. An empty list binds nothing.
     */
    public void bindItem(BaseViewHolder viewHolder, int position) {


        if (ListUtils.isEmpty(pageList)) {
            return;
        }
        StorePageInfo storePageInfo = pageList.get(position);
        switch (storePageInfo.getType()) {
            case 1: {
                // The carousel binds only on the first bind after setData, which raises this flag.
                // Later binds of the same row, such as after scrolling back, return here and leave
                // the carousel as it was.
                if (!loopInitPending) {
                    return;
                }
                loopInitPending = false;
                LooperViewHolder looperHolder = (LooperViewHolder) viewHolder;
                // The carousel holder becomes the load-more listener, so setPaused and release
                // reach it.
                setLoadMoreListener(looperHolder);
                looperHolder.bindData(storePageInfo.getBooks(), position);
                looperHolder.setStatParams(
                        String.valueOf(storePageInfo.getType()),
                        String.valueOf(storePageInfo.getTagid()),
                        String.valueOf(position)
                );
                break;
            }
            case 2: {
                StoreBookListViewHolder bookListHolder = (StoreBookListViewHolder) viewHolder;
                bookListHolder.bindData(
                        storePageInfo,
                        position,
                        pageList.get(position).getType()
                );
                // The listeners are set again on each bind so they capture this bind's row data
                // and position.
                bookListHolder.mLlChange.setOnClickListener((View view) ->
                        onBookListChangeClick(viewHolder, bookListHolder, storePageInfo, position, view));
                bookListHolder.mRLJumpMore.setOnClickListener((View view) ->
                        onBookListMoreClick(bookListHolder, storePageInfo, position, view));
                break;
            }
            case 7: {
                //页脚
                final FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
                footerViewHolder.bindData(storePageInfo, position);

                // 加载失败文字提示
                String listLoadFailText = viewHolder.itemView.getResources()
                        .getString(R.string.store_list_load_fail_text);
                // The footer gets its load-failure text from the view's resources on every bind.
                footerViewHolder.setFailText(listLoadFailText);
                break;
            }
            case 6:
                // 广告
                AdInfo adModel = adService.getAd(
                        StringLookup.decode(""));
                // the row's slot is asked for under a hidden name; where it holds no ad, the store
                // page's own slot shows
                if (adModel == null || adModel.getData() == null) {
                    adModel = storeAd;
                }
                StoreAdViewHolder storeAdViewHolder = (StoreAdViewHolder) viewHolder;
                // adModel can still be null here when neither slot holds an ad; the holder
                // receives it as it is.
                storeAdViewHolder.bindAd(adModel, position);
                break;
            case 3:
                MultiviewViewHolder multiviewViewHolder = (MultiviewViewHolder) viewHolder;
                multiviewViewHolder.bindData(
                        storePageInfo,
                        position,
                        pageList.get(position).getType()
                );
                multiviewViewHolder.mLlChange.setOnClickListener((View view) ->
                        onMultiviewChangeClick(viewHolder, multiviewViewHolder, storePageInfo, position, view));

                multiviewViewHolder.mRLJumpMore.setOnClickListener((View view) ->
                        onMultiviewMoreClick(multiviewViewHolder, storePageInfo, position, view));
                break;
            case 4:
                StopImgViewHolder stopImgViewHolder = (StopImgViewHolder) viewHolder;
                stopImgViewHolder.bindData(storePageInfo, position, pageList.get(position).getType());
                break;

            case 5:
                BookTypeViewHolder bookTypeViewHolder = (BookTypeViewHolder) viewHolder;
                bookTypeViewHolder.bindData(storePageInfo.getBooks(), position, pageList.get(position).getType());
                break;

            case 8:
                StoreBestSuggestVH bestSuggestVH = (StoreBestSuggestVH) viewHolder;
                bestSuggestVH.bindData(storePageInfo, position, pageList.get(position).getType());

                // 换一换及更多按钮点击
                bestSuggestVH.mLlChange.setOnClickListener((View view) ->
                        onBestSuggestChangeClick(viewHolder, bestSuggestVH, storePageInfo, position, view));
                bestSuggestVH.mRLJumpMore.setOnClickListener((View view) ->
                        onBestSuggestMoreClick(bestSuggestVH, storePageInfo, position, view));
                break;

            case 9:
                VerticalBooksViewHolder verticalBooksViewHolder = (VerticalBooksViewHolder) viewHolder;
                verticalBooksViewHolder.bindData(storePageInfo, position, pageList.get(position).getType());
                break;
            case 11:
                // 热门分类
                HotClassViewHolder hotClassViewHolder = (HotClassViewHolder) viewHolder;
                hotClassViewHolder.setTagId(storePageInfo.getTagid());
                hotClassViewHolder.bindData(storePageInfo, position, pageList.get(position).getType());
                break;
            case 10:
                HorizontalBooksViewHolder horizontalBooksViewHolder = (HorizontalBooksViewHolder) viewHolder;
                horizontalBooksViewHolder.bindData(storePageInfo, position, pageList.get(position).getType());
                break;
            case 12:
                // 个性推荐
                PersonalRecommendViewHolder personalRecommendViewHolder = (PersonalRecommendViewHolder) viewHolder;
                personalRecommendViewHolder.bindData(storePageInfo, position, pageList.get(position).getType());
                personalRecommendViewHolder.mLlChange.setOnClickListener((View view) ->
                        onPersonalChangeClick(viewHolder, personalRecommendViewHolder, storePageInfo, position, view));

                personalRecommendViewHolder.mRlJumpMore.setOnClickListener((View view) ->
                        onPersonalMoreClick(personalRecommendViewHolder, storePageInfo, position, view));
                break;
            case 13:
                // 阅读喜好
                ReadTasteViewHolder readTasteVH = (ReadTasteViewHolder) viewHolder;
                readTasteVH.bindData(storePageInfo, position);
                break;
            default:
                break;
        }

    }

    // 书单换一换按钮点击
    private void onBookListChangeClick(BaseViewHolder viewHolder,
                                       StoreBookListViewHolder holder,
                                       StorePageInfo pageInfo, int pos, View view) {
        // Passes the outer holder, which startRotateAnimation asks for new books, and this
        // holder's change icon, which it spins.
        startRotateAnimation(viewHolder, holder.mIvChange, pageInfo, pos);
    }

    // 书单更多按钮点击
    private static void onBookListMoreClick(StoreBookListViewHolder holder,
                                            StorePageInfo pageInfo, int pos, View view) {
        // More opens the card's full list with its tag id, type, adapter position and tag name.
        holder.jumpToMore(pageInfo.getTagid(),
                pageInfo.getType(),
                pos,
                pageInfo.getTagname());
    }

    // 多视图换一换按钮点击
    private void onMultiviewChangeClick(BaseViewHolder viewHolder,
                                        MultiviewViewHolder holder,
                                        StorePageInfo pageInfo, int pos, View view) {
        startRotateAnimation(viewHolder, holder.mIvChange, pageInfo, pos);


    }
    // 多视图更多按钮点击
    private static void onMultiviewMoreClick(MultiviewViewHolder holder,
                                             StorePageInfo pageInfo, int pos, View view) {
        holder.jumpToMore(
                pageInfo.getTagid(),
                pageInfo.getType(),
                pos,
                pageInfo.getTagname()
        );

    }


    /**
     * 最佳推荐换一换按钮点击事件监听
     */
    private void onBestSuggestChangeClick(BaseViewHolder viewHolder,
                                          StoreBestSuggestVH bestHolder,
                                          StorePageInfo pageInfo, int pos, View view) {
        startRotateAnimation(viewHolder, bestHolder.mIvChange, pageInfo, pos);
    }

    /**
     * 最佳推荐更多按钮点击事件监听
     */
    private static void onBestSuggestMoreClick(StoreBestSuggestVH bestHolder,
                                               StorePageInfo pageInfo, int pos, View view) {
        bestHolder.jumpToMore(pageInfo.getTagid(),
                pageInfo.getType(),
                pos,
                pageInfo.getTagname());

    }

    /**
     * 个性推荐换一换按钮点击事件监听
     */
    private void onPersonalChangeClick(BaseViewHolder viewHolder,
                                       PersonalRecommendViewHolder personalRecommendViewHolder,
                                       StorePageInfo pageInfo, int pos, View view) {
        startRotateAnimation(viewHolder, personalRecommendViewHolder.mIvChange, pageInfo, pos);
    }

    /**
     * 个性推荐更多按钮点击
     */
    private static void onPersonalMoreClick(PersonalRecommendViewHolder holder,
                                            StorePageInfo pageInfo, int pos, View view) {
        holder.jumpToMore(pageInfo.getTagid(),
                pageInfo.getType(),
                pos,
                pageInfo.getTagname());
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(pageList);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is the view type, so getItemViewType and createHolderForType share its
        // numbers: 6 ad, 7 footer, 100 entry.
        return pageList.get(position).getType();
    }

    /**
     * Returns the live list, not a copy; changes made through it skip the notify calls.
     */
    public List<StorePageInfo> getItems() {
        return pageList;
    }

    /**
     * 重新初始化队列
     * @param books list
     */
    public void setData(List<StorePageInfo> books) {
        pageList.clear();
        if (!ListUtils.isEmpty(books)){
            pageList.addAll(books);
            // 在配置的位置插入入口行（类型100），卡片不够时放在末尾
            StorePageInfo entry = new StorePageInfo();
            entry.setType(100);
            pageList.add(Math.min(adInsertPosition, pageList.size()), entry);
            // Example: with adInsertPosition 3 and five cards, the entry goes to index 3, then the
            // ad row also goes to 3 and pushes the entry to 4. With two cards, the entry goes to
            // the end and the ad row after it.
            if (storeAd != null) {
                addAdRow();
            }
        }
        // The flag is set even for an empty list, so the next bind of a carousel row binds it.
        loopInitPending = true;
        // A full rebind, because any position may have changed.
        notifyDataSetChanged();
    }

    /** The store page's ad: an ad row (type 6) at the configured position once there are cards. */
    public void showAd(AdInfo ad) {
        // The ad is stored first so that an existing ad row rebinds with it. Only the first ad row
        // found is refreshed, and nothing is inserted in that case.
        storeAd = ad;
        for (int i = 0; i < pageList.size(); i++) {
            if (pageList.get(i).getType() == 6) {
                notifyItemChanged(i);
                return;
            }
        }
        // With no rows yet, only the ad is kept; setData adds its row later.
        if (!ListUtils.isEmpty(pageList)) {
            int position = addAdRow();
            // Example: with 8 rows and position 3, the ad goes to 3, and rows 4 to 8, five rows,
            // are rebound.
            notifyItemInserted(position);
            // the rows below move down one, so they are bound again with their new positions
            notifyItemRangeChanged(position + 1, pageList.size() - position - 1);
        }
    }

    private int addAdRow() {
        StorePageInfo row = new StorePageInfo();
        row.setType(6);
        // The clamp makes a configured position past the end append the row instead of throwing.
        int position = Math.min(adInsertPosition, pageList.size());
        pageList.add(position, row);
        return position;
    }

    /**
     * 在末尾添加上新元素
     * @param books list
     */
    public void appendData(List<StorePageInfo> books) {
        // Only the new range is announced, so rows already on screen are not rebound. A null or
        // empty list changes nothing.
        if (pageList!=null && !ListUtils.isEmpty(books)) {
            int lastSize = pageList.size();
            pageList.addAll(books);
            notifyItemRangeInserted(lastSize, books.size());
        }
    }

    /**
     * 替换指定位置的条目
     * @param pagePos lane position
     * @param page    StorePageInfo
     */
    public void updateItem(int pagePos, StorePageInfo page) {
        // pagePos has to be inside the list. Removing and then adding at the same index keeps
        // every other row in place, and only that row rebinds.
        if (ListUtils.isEmpty(pageList)){
            return;
        }
        // 先删除再插入
        pageList.remove(pagePos);
        pageList.add(pagePos, page);
        notifyItemChanged(pagePos);
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    /** 停止动画与轮播 */
    public void release() {
        // Stops the last change-button spin and tells the load-more listener, once the carousel
        // has registered, to pause.
        cancelRotateAnimation();
        setPaused(true);
    }

    /** 清除数据源*/
    public void clearPages() {
        // Clears without a notify call; the view learns of it only at the next notify, such as
        // from setData.
        if (pageList != null) {
            pageList.clear();
        }
    }

    /** 停止旋转动画 */
    public void cancelRotateAnimation(){
        // Only the last spin started is held, so an earlier spin on another card is not cancelled
        // here.
        if (rotateAnimation == null) {
            return;
        }
        rotateAnimation.cancel();
    }

    /**
     * 启动旋转效果
     * @param  viewHolder VH
     * @param  iv         rotate view
     * @param  position   position in list
     */
    private void startRotateAnimation(BaseViewHolder viewHolder, ImageView iv,
                                      StorePageInfo data, int position) {
        // If any argument is null, there is no spin and no change request.
        if (iv == null || data == null || viewHolder == null) {
            return;
        }

        // The icon's tag marks a spin in progress. It is reset to 0 when the icon has no animation
        // or its animation has ended. A tag of 1 means the spin is still running, so a second tap
        // during it neither restarts the spin nor asks for another change.
        Animation animation = iv.getAnimation();
        LogUtil.d(StoreAdapter.class.getSimpleName(),
                StringLookup.decode("") + (animation == null) + StringLookup.decode("")
                        + (animation != null && animation.hasEnded()));

        // 动画不存在或已结束时重置标记
        if (animation == null || animation.hasEnded()) {
            // 默认为0,标记动画尚未执行
            iv.setTag(0);
        }
        Object tag = iv.getTag();
        // A tag that is not an Integer counts as 0.
        if ((tag instanceof Integer ? (Integer) tag : 0) == 1) {
            return;
        }
        // 标记动画执行开始
        iv.setTag(1);
        // 1440 degrees is four full turns about the icon's centre; over 4000 ms at the linear
        // rate, that is one turn per second.
        rotateAnimation = new RotateAnimation(0f, 1440F,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // 匀速插值器
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 旋转周期
        rotateAnimation.setDuration(4000);
        iv.startAnimation(rotateAnimation);

        // The change is requested after the spin starts, with the card's tag id, type, position
        // and tag name.
        viewHolder.requestChange(
                data.getTagid(),
                data.getType(),
                position,
                data.getTagname()
        );
    }

    /**
     * 更新页脚条目
     * @param isFooter data
     */
    public void setLoading(boolean isFooter) {
        // false shows the footer: it is appended if the last row is not a footer, or else the
        // existing footer rebinds. true removes a trailing footer. An empty list is left as it is.
        if (ListUtils.isEmpty(pageList)){
            return;
        }
        StorePageInfo lastItem = pageList.get(pageList.size() - 1);
        if (!isFooter) {
            // 末尾不是页脚时添加页脚
            if (lastItem.getType() != 7) {
                StorePageInfo footer = new StorePageInfo();
                footer.setType(7);
                pageList.add(footer);
                notifyItemInserted(pageList.size() - 1);
            } else {
                notifyItemChanged(pageList.size() - 1);
            }
        } else if (lastItem.getType() == 7) {
            // 移除页脚
            pageList.remove(lastItem);
            // After the remove, size() equals the footer's old index. With 10 rows the footer was
            // at 9, size becomes 9, and row 9 is reported removed.
            notifyItemRemoved(pageList.size());
        }
    }

    /**
     * @param isEnd end
     */
    public void setPaused(boolean isEnd) {
        // With no listener, as before the carousel has bound, the call does nothing.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMoreStateChanged(isEnd);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
