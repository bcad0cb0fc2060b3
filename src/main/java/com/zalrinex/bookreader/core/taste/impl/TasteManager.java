/*
 * Both server calls go through request, which adds the signed-in user's id (empty when there is
 * none) and posts with BookStoreServiceImpl.post. parse turns the reply into a bean, which is then
 * handed to every listener, or reported as a failure when parse gives null. buildTip formats a
 * string resource locally. reportShown sends a stats event, and track sends one and then closes
 * the flow for all listeners.
 */
package com.zalrinex.bookreader.core.taste.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRequestBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.taste.intf.ITasteManager;
import com.zalrinex.bookreader.core.taste.listener.ITasteListener;
import com.zalrinex.bookreader.core.tasteaction.api.ActionTracker;
import com.zalrinex.bookreader.core.tastereport.api.TasteReporter;
import com.zalrinex.bookreader.util.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsReporter;
import obnerel.li.xlib.base.ObservableBase;

/**
 * The reading taste, bound under {@link ITasteManager}, {@link TasteReporter} and {@link ActionTracker}:
 * the classes to choose and the books for a choice come from the server (the choice is kept there
 * for the user), and each answer goes to every listener. The dialog's end (closed or all added)
 * closes the taste flow with from 1.
 */
public class TasteManager extends ObservableBase<ITasteListener> implements ITasteManager, TasteReporter, ActionTracker {
    @Override
    public void requestTasteData() {
        request("taste_classes", new HashMap<>(), json -> {
            ReadTasteBean bean = parse(json, ReadTasteBean.class);
            // The bean is parsed once, before the loop, so every listener gets the same object.
            notifyListeners(listener -> {
                if (bean == null) {
                    listener.onTasteLoadFailed();
                } else {
                    listener.onTasteLoaded(bean);
                }
            });
        });
    }

    @Override
    public void submitTaste(ReadTasteRequestBean bean) {
        Map<String, String> params = new HashMap<>();
        // The chosen types travel as one form field holding their JSON text.
        params.put("types", JSON.toJSONString(bean.getTypes()));
        request("taste_submit", params, json -> {
            ReadTasteRespBean resp = parse(json, ReadTasteRespBean.class);
            notifyListeners(listener -> {
                if (resp == null) {
                    listener.onRecommendLoadFailed();
                } else {
                    listener.onRecommendLoaded(resp);
                }
            });
        });
    }

    @Override
    public void notifyClose(int from) {
        notifyListeners(listener -> listener.onClose(from));
    }

    @Override
    public String buildTip(String classname, int popularity, int sexclass) {
        Context context = CoreContext.getContext();
        // A sexclass of 1 picks the male channel name; any other value, 0 included, picks the
        // female one.
        return context.getString(R.string.taste_tip, classname, popularity,
                context.getString(sexclass == 1 ? R.string.male_channle : R.string.female_channle));
    }

    @Override
    public void reportShown(int type) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "type", String.valueOf(type));
        StatsReporter.report("taste", "dialog", p);
    }

    @Override
    public void track(int type) {
        JSONObject p = new JSONObject();
        JsonMapper.put(p, "type", String.valueOf(type));
        StatsReporter.report("taste", "action", p);
        // The close follows every tracked ending, so onClose(1) fires whether type is 0 or 1.
        notifyClose(1);
    }

    private static void request(String name, Map<String, String> params, BookStoreServiceImpl.Answer answer) {
        UserInfo user = UserInfoHelper.getUserInfo();
        // The id is added to the caller's map in place.
        params.put("id", user == null || user.getId() == null ? "" : user.getId());
        BookStoreServiceImpl.post(name, params, answer);
    }

    /** The answer's body as the bean, or null when the server refused or sent no data. */
    private static <T> T parse(com.alibaba.fastjson.JSONObject body, Class<T> type) {
        // When the body has a data key, the whole body, not only its data field, is mapped onto
        // the type; a null body gives null.
        return body != null && body.containsKey("data") ? body.toJavaObject(type) : null;
    }
}
