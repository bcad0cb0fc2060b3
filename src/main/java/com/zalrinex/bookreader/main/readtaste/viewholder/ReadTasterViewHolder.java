/*
 * Binds one recommended book row: title, description, cover image, a tip line and the add-to-shelf
 * button. The button's label, color and clickability come from whether the book is in the local
 * book database, and the adapter reads that label to decide whether a tap still adds. The tip text
 * is built by the taste manager service, which is fetched on first bind and kept for later binds
 * of the same holder.
 */
package com.zalrinex.bookreader.main.readtaste.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.taste.intf.ITasteManager;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.util.ImageLoader;

public class ReadTasterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_book_title)
    TextView mTvBookTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_join_shelf)
    public TextView mTvJoinShelf;
    @BindView(R.id.tv_read)
    public TextView mTvRead;

    private ITasteManager manager;

    public ReadTasterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ReadTasteRespBean.DataBean bean) {
        // A null bean leaves the views showing whatever they last held.
        if (bean == null) {
            return;
        }

        mTvBookTitle.setText(bean.getTitle());
        mTvDesc.setText(bean.getDescription());

        ImageLoader.getInstance().displayImage(mIvCover.getContext(), mIvCover, bean.getCover_url());

        CollBookBean collBookBean = BookDatabase.getInstance().getCollBook(String.valueOf(bean.getBookid()));
        // Books not in the database show "加书架" in the main color and accept taps; saved books show
        // "已加入" in gray and are not clickable.
        mTvJoinShelf.setText(collBookBean == null ? "加书架" : "已加入");
        mTvJoinShelf.setTextColor(mTvJoinShelf.getResources().getColor(collBookBean == null ? R.color.main_color : R.color.gray6));
        mTvJoinShelf.setClickable(collBookBean == null);
        if(manager == null){
            manager = CoreContext.getServices().getService(ITasteManager.class);
        }
        String tip = manager.buildTip(bean.getClassname(), bean.getPopularity(), bean.getSexclass());
        mTvTip.setText(tip);
    }
}
