/*
 * Fetches the recommend pop-ups' books from the server, files them in RecommendBooks, and answers
 * the store and topic page's layout questions with fixed values. init and onTasteClosed both go
 * through reload, which asks for page 0 with no callback, so the filled RecommendBooks slots are
 * the only result. Each answered group is filed under a key made from its first book's config.
 * Text-style groups also get their first image saved to a file, and that path is written back into
 * that book once the save ends.
 */
package com.zalrinex.bookreader.core.config.impl;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.BookRecommendBean;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.api.ConfigService;
import com.zalrinex.bookreader.core.config.feature.FeatureSwitch;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.core.config.store.StoreConfig;
import com.zalrinex.bookreader.core.image.callback.BitmapSaveCallback;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.ImageLoader;
import com.zalrinex.bookreader.util.RecommendBooks;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;

/**
 * The app's configuration, bound under {@link ConfigService}, {@link IConfigManager} and the
 * store's switch names: init re-reads it for the sex the reader chose. The recommend pop-ups: the
 * server's answer fills RecommendBooks' entry and exit slots by each pop-up's config type. The
 * store puts its entry row after the first card, and the topic page uses the normal rows.
 */
public class ConfigManager implements ConfigService, FeatureSwitch, StoreConfig, IConfigManager {

    @Override
    public void init(Application app) {
        reload();
    }

    public void reload() {
        // Page 0 and no callback, so the answer only refills the RecommendBooks slots and the
        // cached images.
        loadRecommendBooks(0, null);
    }

    @Override
    public void onTasteClosed() {
        reload();
    }

    @Override
    public void loadRecommendBooks(int page, RecommendCallback callback) {
        Map<String, String> params = new HashMap<>();
        UserInfo user = UserInfoHelper.getUserInfo();
        // A reader with no user info, or with a null id, is sent with an empty id, so the key is
        // always present.
        params.put("id", user == null || user.getId() == null ? "" : user.getId());
        // The sex is read when the request is built, so a reload after the taste screen asks for
        // the newly chosen sex.
        params.put("sex", String.valueOf(UserPrefs.getSelectedSex()));
        params.put("page", String.valueOf(page));
        HttpClient client = CoreContext.getServices().getService(HttpClient.class);
        client.request(UrlUtil.getApiUrl("/api/v1/novel/recommend_popup/novel_android"), params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                // Starts empty so that a failed result or a parse error still reaches the loop and
                // the callback as an empty list.
                List<BookRecommendBean.DataBean> list = new ArrayList<>();
                try {
                    if (result.isSuccess()) {
                        // The body is read as UTF-8 JSON and only its data array becomes pop-up
                        // groups; a throw anywhere here skips the assignment and leaves the list
                        // empty.
                        list = JSON.parseObject(new String(result.getData(), "UTF-8")).getJSONArray("data")
                                .toJavaList(BookRecommendBean.DataBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (BookRecommendBean.DataBean bean : list) {
                    // A group with no books has no first book to read the config from, so it is
                    // skipped and not filed.
                    if (!CollectionUtil.isEmpty(bean.getData())) {
                        // The slot is picked from the config of the group's first book only,
                        // mapped through RecommendBooks.typeToKey.
                        RecommendBooks.putBook(RecommendBooks.typeToKey(bean.getData().get(0).getConfig()), bean);
                        cacheImage(bean);
                    }
                }
                // The callback gets the whole parsed list, including groups skipped above for
                // having no books.
                if (callback != null) {
                    callback.onLoaded(list);
                }
            }

            @Override
            public void onFailure(HttpResult result) {
                // A failed request hands on an empty list and leaves the RecommendBooks slots as
                // they were.
                if (callback != null) {
                    callback.onLoaded(new ArrayList<BookRecommendBean.DataBean>());
                }
            }
        });
    }

    /** Styles 1 and 2 show their first book's image from a file, saved here. */
    private void cacheImage(BookRecommendBean.DataBean bean) {
        // Groups that RecommendBooks does not count as textual style return here with no image
        // saved.
        if (!RecommendBooks.isStyleTextual(bean)) {
            return;
        }
        BookRecommendBean.DataBean.DataBeanList first = bean.getData().get(0);
        // The save finishes later, so the path reaches the first book only after the group is
        // already filed in RecommendBooks; a failed save leaves it unset.
        ImageLoader.getInstance().saveBitmapToFile(CoreContext.getContext(), first.getImage_url(), 2, new BitmapSaveCallback() {
            @Override
            public void onSuccess(String path) {
                first.setCacheFilePath(path);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public int getInsertPosition() {
        // Index 1 puts the store's entry row right after the first card.
        return 1;
    }

    @Override
    public int getLayoutVariant() {
        // 0 selects the normal row style on the topic page.
        return 0;
    }
}
