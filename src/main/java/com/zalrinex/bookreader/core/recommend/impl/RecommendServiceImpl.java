package com.zalrinex.bookreader.core.recommend.impl;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.bean.searchBean.SearchResultRecommondBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.recommend.intf.RecommendListener;
import com.zalrinex.bookreader.core.recommend.intf.RecommendRepository;
import com.zalrinex.bookreader.core.recommend.intf.RecommendService;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpResult;
import obnerel.li.net.http.HttpService;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link RecommendService} and {@link RecommendRepository}: asks
 * the server for books like a given one, leaving out those on the user's shelf.
 */
public class RecommendServiceImpl extends ObservableBase<RecommendListener> implements RecommendService, RecommendRepository {

    @Override
    public void requestRecommend(int position, String bookId) {
        Map<String, String> params = UserInfoHelper.getParams(CoreContext.getContext(), 0);
        params.put("bookid", bookId == null ? "" : bookId);
        params.put("position", String.valueOf(position));
        CoreContext.getServices().getService(HttpService.class).request(
                UrlUtil.buildUrl("/api/v1/novel/recommend/novel_android"), params, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (!result.isSuccess()) {
                            onFailure(result);
                            return;
                        }
                        SearchResultRecommondBean bean = JSON.parseObject(new String(result.getBody(), StandardCharsets.UTF_8), SearchResultRecommondBean.class);
                        notifyListeners(l -> l.onRecommendLoaded(bean, position));
                    }

                    @Override
                    public void onFailure(HttpResult result) {
                        notifyListeners(l -> l.onRecommendFailed("", ""));
                    }
                });
    }
}
