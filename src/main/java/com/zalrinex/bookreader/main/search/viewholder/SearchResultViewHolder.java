/*
 * Fills one result row from a StorePageBookInfo. It turns every missing text field into an empty
 * string and colours the first case-insensitive match of the trimmed keyword in the title with the
 * main colour. The cover is handed to ImageLoader by its URL.
 */
package com.zalrinex.bookreader.main.search.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.commonui.loadmore.holder.BaseViewHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.storebean.StorePageBookInfo;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.StringUtils;

import java.util.Locale;

/** A search result: cover, title with the keyword marked, author, class and description. */
public class SearchResultViewHolder extends BaseViewHolder {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvDescription;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        mIvCover = itemView.findViewById(R.id.search_result_item_cover_iv);
        mTvTitle = itemView.findViewById(R.id.search_result_item_title_tv);
        mTvAuthor = itemView.findViewById(R.id.search_result_item_author_tv);
        mTvDescription = itemView.findViewById(R.id.search_result_item_description_tv);
    }

    public void bindResult(StorePageBookInfo book, String keyword) {
        String title = StringUtils.nullToEmpty(book.getTitle());
        SpannableString text = new SpannableString(title);
        // Both sides are lowercased with Locale.ROOT. For example, the title "The Dark Tower" and
        // the keyword " dark " give start 4, so characters 4 to 8 are coloured.
        int start = TextUtils.isEmpty(keyword) ? -1 : title.toLowerCase(Locale.ROOT).indexOf(keyword.trim().toLowerCase(Locale.ROOT));
        // The trimmed check matters because a keyword of only spaces trims to an empty string, and
        // indexOf finds that at 0.
        if (start >= 0 && !keyword.trim().isEmpty()) {
            text.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.main_color)),
                    start, start + keyword.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvTitle.setText(text);
        // With both author and class missing, the line reads " · ".
        mTvAuthor.setText(StringUtils.nullToEmpty(book.getAuthor()) + " · " + StringUtils.nullToEmpty(book.getClassname()));
        mTvDescription.setText(StringUtils.nullToEmpty(book.getDescription()));
        ImageLoader.getInstance().displayImage(mIvCover.getContext(), mIvCover, book.getCover_url());
    }
}
