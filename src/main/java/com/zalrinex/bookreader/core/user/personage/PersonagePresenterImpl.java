/*
 * Each public method builds its form from userParams, sends it with request, and reads the reply
 * through an Answer. The Answer passes the reply's data object to onData or calls onFailed, and
 * each method maps these to one success and one failure callback for every registered listener.
 * uploadImage first reads the whole file and adds it as Base64; if reading fails, listeners hear
 * onUploadFailed and no request is made.
 */
package com.zalrinex.bookreader.core.user.personage;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.PersonageBean;
import com.zalrinex.bookreader.bean.UploadImageBean;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.UserManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import obnerel.li.net.intf.HttpClient;
import obnerel.li.net.intf.HttpResponse;
import obnerel.li.net.intf.ResponseListener;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * What {@code CoreContext} binds to {@link PersonagePresenter}: the server's personage,
 * personage_save and upload_image paths for the signed-in user's id.
 */
public class PersonagePresenterImpl extends ObservableBase<PersonageCallback> implements PersonagePresenter {

    @Override
    public void registerCallback(PersonageCallback callback) {
        addListener(callback);
    }

    @Override
    public void unregisterCallback(PersonageCallback callback) {
        removeListener(callback);
    }

    @Override
    public void loadPersonage() {
        request("personage", userParams(), new Answer() {
            @Override
            void onData(JSONObject data) {
                // Only the data object, not the whole reply, is mapped onto the bean.
                PersonageBean bean = data.toJavaObject(PersonageBean.class);
                notifyListeners(c -> c.onPersonageLoaded(bean));
            }

            @Override
            void onFailed() {
                notifyListeners(PersonageCallback::onLoadFailed);
            }
        });
    }

    @Override
    public void savePersonage(PersonageBean bean) {
        Map<String, String> params = userParams();
        params.put("nickname", bean.getNickname());
        params.put("signature", bean.getSignature());
        params.put("birthday", bean.getBirthday());
        params.put("user_sex", String.valueOf(bean.getUser_sex()));
        // The avatar is sent only when it is non-empty, so a save without a new image leaves that
        // field out of the form.
        if (bean.getAvatar() != null && !bean.getAvatar().isEmpty()) {
            params.put("avatar", bean.getAvatar());
        }
        request("personage_save", params, new Answer() {
            @Override
            void onData(JSONObject data) {
                notifyListeners(PersonageCallback::onSaveSucceeded);
            }

            @Override
            void onFailed() {
                notifyListeners(PersonageCallback::onSaveFailed);
            }
        });
    }

    @Override
    public void uploadImage(String path) {
        Map<String, String> params = userParams();
        File file = new File(path);
        // The buffer is sized from the file's length and readFully must fill it exactly. A missing
        // file (length 0, then FileNotFoundException) or one that shrinks before reading
        // (EOFException) ends in the catch below.
        byte[] image = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(image);
            // NO_WRAP keeps the Base64 text on one line, with no newlines inside the form value.
            params.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
        } catch (IOException e) {
            notifyListeners(PersonageCallback::onUploadFailed);
            return;
        }
        request("upload_image", params, new Answer() {
            @Override
            void onData(JSONObject data) {
                UploadImageBean bean = data.toJavaObject(UploadImageBean.class);
                notifyListeners(c -> c.onImageUploaded(bean));
            }

            @Override
            void onFailed() {
                notifyListeners(PersonageCallback::onUploadFailed);
            }
        });
    }

    private static Map<String, String> userParams() {
        UserInfo info = UserManager.getUserInfo();
        Map<String, String> params = new HashMap<>();
        // With no user, or a user without an id, the id is an empty string; each call builds a
        // fresh map, so the methods above can add fields to it freely.
        params.put("id", info == null || info.getId() == null ? "" : info.getId());
        return params;
    }

    /** An answer's data, or a failure: an HTTP error or no data. */
    private abstract static class Answer implements ResponseListener {
        abstract void onData(JSONObject data);

        abstract void onFailed();

        @Override
        public void onSuccess(HttpResponse response) {
            // A reply counts only when the response reports success and its JSON has a data
            // object; otherwise onFailed runs, as it does for a transport failure.
            JSONObject data = response.isSuccess()
                    ? JSONObject.parseObject(new String(response.getBody())).getJSONObject("data") : null;
            if (data == null) {
                onFailed();
            } else {
                onData(data);
            }
        }

        @Override
        public void onFailure(HttpResponse response) {
            onFailed();
        }
    }

    /**
     * For example, the name personage_save gives the path
     * /api/v1/novel/personage_save/novel_android, which UrlUtil.buildUrl turns into the request
     * URL.
     */
    private static void request(String name, Map<String, String> params, ResponseListener listener) {
        CoreContext.getServices().getService(HttpClient.class)
                .request(UrlUtil.buildUrl("/api/v1/novel/" + name + "/novel_android"), params, listener);
    }
}
