/*
 * Keeps a user's bookshelf on the server in step with the local BookDatabase and reports each
 * result to the registered SyncListener observers. The full upload, add, update, remove and
 * single-book sync all pass through syncBooks. It serializes books with toJson, including the
 * chapter and page position from each book's record, posts them with a numeric type code, and maps
 * the HTTP outcome to onSynchronizeSuccess or onSynchronizeFail. pullBookshelf fetches the server
 * list, clears the local shelf and rebuilds it through fromJson. fromJson saves each book, and
 * when it has a position its reading record, before the list is handed to BookshelfStore. When no
 * user info is stored, getUserId yields an empty ID and syncBooks reports failure without sending
 * anything.
 */
package com.zalrinex.bookreader.core.sync;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalrinex.bookreader.bean.UserInfo;
import com.zalrinex.bookreader.bean.reader.BookRecordBean;
import com.zalrinex.bookreader.bean.reader.CollBookBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookshelf.intf.BookshelfStore;
import com.zalrinex.bookreader.core.sync.intf.BookshelfSync;
import com.zalrinex.bookreader.core.sync.intf.SyncListener;
import com.zalrinex.bookreader.database.BookDatabase;
import com.zalrinex.bookreader.main.my.bean.ReadingRecordInfo;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.UserInfoHelper;
import com.zalrinex.bookreader.util.log.AppLog;
import com.zalrinex.bookreader.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obnerel.li.AppContextProvider;
import obnerel.li.net.http.HttpCallback;
import obnerel.li.net.http.HttpClient;
import obnerel.li.net.http.HttpResult;
import obnerel.li.util.UrlUtil;
import obnerel.li.xlib.base.ObservableBase;

/**
 * Pushes the local bookshelf to the server and pulls it back, reporting each outcome to registered
 * SyncListeners. Each request has its own parameter map, as the client reads it when it sends.
 */
public class BookshelfSyncPresenter extends ObservableBase<SyncListener>
        implements BookshelfSync {

    //http client
    private HttpClient httpClient;


    /**
     * 默认构造器
     */
    public BookshelfSyncPresenter() {
        // Each presenter gets its own client from the app factory, and every request below goes
        // through it.
        this.httpClient = AppContextProvider.getFactory().createInstance(HttpClient.class);
    }

    /**
     * Uploads every locally stored book as a full sync (type 2) under the given ID. A null list
     * from the database becomes a null array, which syncBooks reports as a failure.
     */
    @Override
    public void uploadBookshelf(final String userId) {
        final List<CollBookBean> allBooks = BookDatabase.getInstance().getCollBooks();
        // The zero-length array only tells toArray the element type; toArray allocates one of the
        // right size.
        final CollBookBean[] allArray = new CollBookBean[0];
        syncBooks(2, userId, allBooks == null ? null : allBooks.toArray(allArray));
    }

    /**
     * 同步书籍
     *
     * @param type 同步类型，1：删除；2：全部；3：更新；4：添加
     * @param id   用户ID
     * @param data 数据
     */
    private void syncBooks(final int type, final String id,
                           CollBookBean... data) {
        // Checked before any request: a null or empty book array, or an empty ID (what getUserId
        // returns when no user info exists), notifies onSynchronizeFail with the same type and ID
        // and sends nothing.
        if (data == null || data.length == 0 || TextUtils.isEmpty(id)) {
            notifyListeners(listener -> notifySyncFailure(type, id, listener));
            return;
        }

        final JSONArray dataJson = toJsonArray(data);
        AppLog.log(BookshelfSyncPresenter.class.getSimpleName(),
                "synchronizeBooks id=" + id + ",data=" + dataJson.toString());

        // A fresh map is built for each call and carries the JSON array as text, the type code and
        // the user ID. For example, addBook on one book sends type "4" with a one-element array.
        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("data", dataJson.toString());
        requestParams.put("type", String.valueOf(type));
        requestParams.put("id", id);

        httpClient.request(UrlUtil.getApiUrl("/api/v1/novel/sj_updatebookshelf/novel_android"),
                requestParams, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResult res) {
                        // A response that arrives but is not marked successful counts as a
                        // failure; only a successful one is logged and reported as success.
                        if (!res.isSuccess()) {
                            notifyListeners(listener -> notifySyncFailure(type, id, listener));

                        } else {
                            String response = new String(res.getData());
                            AppLog.log(BookshelfSyncPresenter.class.getSimpleName(),
                                    "synchronizeBooks response=" + response + ",type=" + type + ",id=" + id);
                            notifyListeners(listener -> notifySyncSuccess(type, id, listener));
                        }
                    }

                    @Override
                    public void onFailure(HttpResult res) {
                        // A transport failure goes through notifySyncRetry, which calls the same
                        // onSynchronizeFail, so listeners cannot tell it apart from a rejected
                        // response.
                        notifyListeners(listener -> notifySyncRetry(type, id, listener));
                    }
                });
    }

    /**
     * 通知书籍数据同步失败
     *
     * @param type     同步的方式
     * @param id       用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifySyncFailure(final int type, final String id, SyncListener listener) {
        listener.onSynchronizeFail(type, id);
    }

    /**
     * 通知书籍数据同步成功
     *
     * @param type     同步的方式
     * @param id       用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifySyncSuccess(final int type, final String id, SyncListener listener) {
        listener.onSynchronizeSuccess(type, id);
    }

    /**
     * 通知书籍数据同步失败
     *
     * @param type     同步的方式
     * @param id       用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifySyncRetry(final int type, final String id, SyncListener listener) {
        listener.onSynchronizeFail(type, id);
    }

    @Override
    public void pullBookshelf(final String userId) {
        // An empty user ID is reported through onPullFail at once, without a request.
        if (TextUtils.isEmpty(userId)) {
            notifyListeners(listener -> notifyPullFailure(userId, listener));
            return;
        }

        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", userId);

        httpClient.request(UrlUtil.getApiUrl("/api/v1/novel/sj_getbookshelf/novel_android"),
                requestParams, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResult res) {
                        if (!res.isSuccess()) {
                            // A rejected response is reported as a pull failure, and the local
                            // shelf is left as it was.
                            notifyListeners(listener -> notifyPullRetry(userId, listener));
                            return;
                        }

                        // Obtained for each response from the core services; it receives the
                        // rebuilt list, or null when the server shelf is empty.
                        final BookshelfStore bookshelfStore =
                                CoreContext.getServices().createInstance(BookshelfStore.class);

                        try {
                            final String response = new String(res.getData());
                            AppLog.log(BookshelfSyncPresenter.class.getSimpleName(),
                                    "pullBooks response=" + response);

                            final JSONArray array = JSONObject.parseObject(response)
                                    .getJSONArray("data");

                            // A reply without the array fails here, before the local shelf is
                            // cleared; an empty server shelf leaves the device with no books.
                            final boolean empty = array.isEmpty();
                            // The shelf is cleared before any entry is parsed, so afterwards it
                            // holds only the server list. fromJson saves each entry as it is
                            // parsed. If one entry throws, the entries saved before it remain, and
                            // listeners get onPullFail.
                            BookDatabase.getInstance().clearCollBooks();

                            if (empty) {
                                bookshelfStore.setBooks(null);
                                // notifyPullEmpty calls onPullSuccess, so an empty shelf reaches
                                // listeners as an ordinary successful pull.
                                notifyListeners(listener -> notifyPullEmpty(userId, listener));
                            } else {
                                final List<CollBookBean> pullBooks = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    pullBooks.add(fromJson(array.getJSONObject(i)));
                                }
                                bookshelfStore.setBooks(pullBooks);
                                notifyListeners(listener -> notifyPullSuccess(userId, listener));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or database error inside the try ends here as onPullFail,
                            // after the stack trace is printed.
                            notifyListeners(listener -> notifyPullError(userId, listener));
                        }
                    }

                    @Override
                    public void onFailure(HttpResult res) {
                        notifyListeners(listener -> notifyPullFailure(userId, listener));
                    }
                });
    }

    /**
     * 通知书籍数据拉取成功
     *
     * @param userId   用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifyPullSuccess(final String userId, SyncListener listener) {
        listener.onPullSuccess(userId);
    }

    /**
     * 通知书籍数据拉取为空
     *
     * @param userId   用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifyPullEmpty(final String userId, SyncListener listener) {
        listener.onPullSuccess(userId);
    }

    /**
     * 通知书籍数据拉取错误
     *
     * @param userId   用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifyPullError(final String userId, SyncListener listener) {
        listener.onPullFail(userId);
    }

    /**
     * 通知书籍数据拉取失败
     *
     * @param userId   用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifyPullFailure(final String userId, SyncListener listener) {
        listener.onPullFail(userId);
    }

    /**
     * 通知书籍数据拉取失败
     *
     * @param userId   用户ID
     * @param listener 书籍数据同步监听器
     */
    private static void notifyPullRetry(final String userId, SyncListener listener) {
        listener.onPullFail(userId);
    }

    /**
     * A null book is ignored without notifying listeners. Otherwise the book goes up as an add
     * (type 4) under the signed-in user's ID.
     */
    @Override
    public void addBook(CollBookBean bookBean) {
        if (bookBean == null) {
            return;
        }

        syncBooks(4, getUserId(), bookBean);
    }

    @Override
    public void updateBooks(List<CollBookBean> data) {
        // A null or empty list returns silently, while syncBooks' own guard would notify a
        // failure.
        if (CollectionUtil.isEmpty(data)) {
            return;
        }

        final CollBookBean[] array = new CollBookBean[0];
        // All the given books travel in one request with type 3.
        syncBooks(3, getUserId(), data.toArray(array));
    }

    @Override
    public void removeBook(String bookId) {
        // The book is looked up in the local database to build the delete payload, so this must be
        // called while the book is still stored. An unknown ID returns without a request or
        // notification.
        final CollBookBean book = BookDatabase.getInstance().getCollBook(bookId);
        if (book == null) {
            return;
        }

        // Type 1 asks the server to delete, yet the payload still carries the full book, including
        // its reading position.
        syncBooks(1, getUserId(), book);
    }

    @Override
    public void syncBook(String bookId) {
        // Sends one shelf book's current state, reading position included, as an update.
        final CollBookBean book = BookDatabase.getInstance().getCollBook(bookId);
        if (book == null) {
            return;
        }

        syncBooks(3, getUserId(), book);
    }

    /**
     * 用户ID
     *
     * @return 用户ID
     */
    private String getUserId() {
        // With no stored user info this returns an empty string, which makes syncBooks report
        // failure instead of sending.
        UserInfo userInfo = UserInfoHelper.getUserInfo();

        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getId();
        }
    }

    /**
     * 从CollBookBean获取Json数组
     *
     * @param data CollBookBean数组
     * @return Json数据
     */
    private JSONArray toJsonArray(CollBookBean... data) {
        // Always returns a new array, empty when there is nothing to convert, so callers never get
        // null.
        final JSONArray array = new JSONArray();
        if (data == null || data.length == 0) {
            return array;
        }

        // Adds one JSON object per book, in array order.
        for (CollBookBean item : data) {
            array.add(toJson(item));
        }

        return array;
    }

    /**
     * 从CollBookBean获取Json数据
     *
     * @param data CollBookBean对象
     * @return Json数据
     */
    private JSONObject toJson(CollBookBean data) {
        JSONObject json = new JSONObject();

        // An exception stops the filling but the object is still returned, carrying only the keys
        // put before the failure.
        try {
            // 书籍ID
            json.put("bookid", data.get_id());

            // 书籍名
            json.put("title", data.getTitle());

            json.put("copyrightInfo", data.getCopyrightInfo());

            // 作者姓名
            json.put("author", data.getAuthor());

            // 封面
            json.put("cover_url", data.getCover());

            // 进度
            json.put("read_progress",
                    TextUtils.isEmpty(data.getRead_progress()) ? "0" : data.getRead_progress());

            // 是否更新
            json.put("isread", data.getIsUpdate() ? 1 : 0);

            //是否标签
            json.put("is_effective", data.getHasTag());

            // Color and marker are sent as empty strings rather than null when unset. Above,
            // read_progress defaults to "0" and isread carries isUpdate as 1 or 0.
            json.put("color", TextUtils.isEmpty(data.getColor()) ? "" : data.getColor());

            json.put("marker", TextUtils.isEmpty(data.getMarker()) ? "" : data.getMarker());

            // 添加书籍时间戳
            json.put("addtime", TimeUtil.toMillis(data.getUpdated()));

            //阅读时间
            json.put("lasttime", TimeUtil.toMillis(data.getLastRead()));

            //书籍阅读记录
            final BookRecordBean bookRecord = BookDatabase.getInstance().getBookRecord(data.get_id());

            //章节
            json.put("chapter", bookRecord == null ? 0 : bookRecord.getChapter());

            //页内位置
            json.put("pagepos", bookRecord == null ? 0 : bookRecord.getPagePos());

            //章节名
            json.put("chapter_name", bookRecord == null ? "" : bookRecord.getChapterName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 从Json数据获取CollBookBean
     *
     * @param json Json数据
     * @return CollBookBean对象
     */
    private CollBookBean fromJson(JSONObject json) {
        // Always returns a bean; a null JSON object gives an empty bean that is neither filled nor
        // saved.
        final CollBookBean data = new CollBookBean();

        if (json == null) {
            return data;
        }

        // 书籍ID
        data.set_id(json.getString("bookid"));

        //版权数据
        data.setCopyrightInfo(json.getString("copyrightInfo"));

        // 书籍名
        data.setTitle(json.getString("title"));

        // 作者姓名
        data.setAuthor(json.getString("author"));

        // 封面
        data.setCover(json.getString("cover_url"));

        // 进度
        data.setRead_progress(json.getString("read_progress"));

        // 是否更新
        data.setIsUpdate(json.getIntValue("isread") == 1);

        //是否标签
        data.setHasTag(json.getIntValue("is_effective"));

        // Color and marker come back as stored on the server, or null when the key is missing.
        data.setColor(json.getString("color"));

        data.setMarker(json.getString("marker"));

        // 书籍添加时间
        data.setUpdated(TimeUtil.fromMillis(json.getLong("addtime")));

        //书籍阅读时间
        data.setLastRead(TimeUtil.fromMillis(json.getLong("lasttime")));

        //阅读章节
        final int chapter = json.getIntValue("chapter");

        //页内位置
        final int pageWord = json.getIntValue("pagepos");

        //书籍阅读记录
        ReadingRecordInfo record = BookDatabase.getInstance().getReadingRecord(data.get_id());

        // A reading record is written only when both chapter and page position are positive. For
        // example, chapter 5 with pagepos 0 leaves any existing record untouched. An existing
        // record for the book is updated in place; otherwise a new one is created for this book
        // ID.
        if (chapter > 0 && pageWord > 0) {
            if (record == null) {
                record = new ReadingRecordInfo();
                record.setBookId(data.get_id());
            }
            // The chapter maps to offset, the page position to word count and the chapter name to
            // source. Both integers are present here, because they passed the positive check
            // above.
            record.setOffset(json.getInteger("chapter"));
            record.setWordCount(json.getInteger("pagepos"));
            record.setSource(json.getString("chapter_name"));
            BookDatabase.getInstance().saveReadingRecord(record);
        }

        // The book is saved to the database here, so each parsed entry reaches the local shelf
        // before the list goes to BookshelfStore.
        BookDatabase.getInstance().saveCollBook(data);

        return data;
    }


}
