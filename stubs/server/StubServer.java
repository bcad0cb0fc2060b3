package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK httpserver) over
 * the books in stubs/server/books.json. Every answer is computed from that data and the request;
 * users, shelves, counters and uploads are kept in memory. API paths are
 * /api/v1/novel/{name}/novel_android with the params as a form (POST body or query); answers are JSON
 * {code, msg, data}. Images: /cover/{bookid}.png, /avatar/{id}.png and /image/{n}.png (uploads);
 * the newest version's package: /package/{version_code}.apk.
 * Start: main(port) on its own, or startOnce() in-process (tests, the start runner).
 */
public class StubServer {

    public static final int PORT = 18080;
    private static StubServer running;
    /** The paths this JVM's stand-in has answered, in order (the start runner prints them). */
    public static final List<String> ANSWERED = Collections.synchronizedList(new ArrayList<>());

    private final List<JSONObject> classes = new ArrayList<>();
    private final List<JSONObject> books = new ArrayList<>();
    private final Map<Integer, JSONObject> bookById = new HashMap<>();
    private final JSONObject data;
    private final Map<Integer, Integer> gain = new HashMap<>(), reads = new HashMap<>(), hot = new HashMap<>();
    private final Map<String, Integer> words = new LinkedHashMap<>(), cursor = new HashMap<>();
    private final Map<String, String> logins = new HashMap<>(), bindings = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> shelves = new HashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    /** The error reports sent on chapters. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** The feedback texts sent, kept with the sender's id and device. */
    public final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private String base = "";

    public StubServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        for (Object o : data.getJSONArray("classes")) classes.add((JSONObject) o);
        for (Object o : data.getJSONArray("books")) {
            JSONObject b = (JSONObject) o;
            books.add(b);
            bookById.put(b.getInteger("bookid"), b);
        }
    }

    /**
     * Starts the stand-in on {@link #PORT} unless this JVM already runs it. Where another process holds that port,
     * it listens on a free port instead and points the app's base URL (the system property api_base_url, which
     * UrlUtil reads before the string resource) at it.
     */
    public static synchronized StubServer startOnce() throws IOException {
        if (running == null) {
            File books = new File("stubs/server/books.json");
            try {
                running = new StubServer(books).start(PORT);
            } catch (java.net.BindException e) {
                running = new StubServer(books).start(0);
                System.setProperty("api_base_url", "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                        + ":" + running.http.getAddress().getPort());
            }
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StubServer(new File(args.length > 1 ? args[1] : "stubs/server/books.json")).start(port);
        System.out.println("stand-in server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
    }

    public StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            ANSWERED.add(path);
            Object answer;
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host");
                answer = path.startsWith("/api/v1/novel/") ? api(path.split("/")[4], p) : image(path);
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (answer == null) {
                status = 404;
                out = reply(404, "no such path").toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = ((JSONObject) answer).getIntValue("code") >= 400 ? ((JSONObject) answer).getIntValue("code") : 200;
                out = ((JSONObject) answer).toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            out = reply(400, String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One API call: the name is the path segment after /api/v1/novel/. */
    JSONObject api(String name, Map<String, String> p) {
        int sex = num(p, "sex", 0), page = num(p, "page", 0);
        String id = str(p, "id");
        switch (name) {
            case "login": return login(p);
            case "sj_chapterrecommendbooks": {
                List<JSONObject> list = sorted(ofSex(sex), "RQ");
                String key = str(p, "device_id");
                int i = cursor.merge(key, 1, Integer::sum) - 1;
                return list.isEmpty() ? ok(new JSONObject()) : ok(view(list.get(i % list.size())));
            }
            case "sj_updatebookshelf": return updateShelf(id, num(p, "type", 0), JSON.parseArray(str(p, "data")));
            case "sj_getbookshelf":
                return id.isEmpty() ? reply(400, "id required") : ok(new JSONArray(new ArrayList<>(shelf(id).values())));
            case "store_page": {
                JSONObject r = ok(page(cards(sex, 0), page, num(p, "size", 3)));
                r.put("subjectid", topics(sex).isEmpty() ? 0 : topics(sex).get(0).getIntValue("subject_id"));
                return r;
            }
            case "store_change": {
                int tagid = num(p, "tagid", 0);
                return ok(cards(sex, num(p, "position", 0)).stream()
                        .filter(c -> c.getIntValue("tagid") == tagid).collect(Collectors.toList()));
            }
            case "rank": {
                String code = str(p, "code").isEmpty() ? "RQ" : str(p, "code");
                List<JSONObject> list = views(sorted(ofSex(sex), code));
                for (int i = 0; i < list.size(); i++) list.get(i).put("sort", i + 1);
                JSONObject r = ok(page(list, page, num(p, "size", 10)));
                r.put("title", code.equals("WB") ? "Finished" : code.equals("RS") ? "Hot searches" : code.equals("BS") ? "Rising" : "Most popular");
                return r;
            }
            case "classify": {
                JSONObject group = new JSONObject();
                group.put("classes", classes.stream().filter(c -> sex < 1 || sex > 2 || c.getIntValue("sex") == sex)
                        .map(c -> classView(c, false)).collect(Collectors.toList()));
                return ok(Collections.singletonList(group));
            }
            case "class_books": {
                int classid = num(p, "classid", 0);
                List<JSONObject> list = books.stream().filter(b -> b.getIntValue("classid") == classid).collect(Collectors.toList());
                JSONObject r = ok(page(views(sorted(list, str(p, "sort"))), page, num(p, "size", 10)));
                int classSex = classes.stream().filter(c -> c.getIntValue("classid") == classid).mapToInt(c -> c.getIntValue("sex")).findFirst().orElse(0);
                r.put("classes", classes.stream().filter(c -> c.getIntValue("sex") == classSex)
                        .map(c -> classView(c, c.getIntValue("classid") == classid)).collect(Collectors.toList()));
                return r;
            }
            case "topic_detail": {
                int subject = num(p, "subject_id", 0);
                JSONArray list = new JSONArray();
                for (Object o : data.getJSONArray("topics")) {
                    JSONObject t = (JSONObject) o;
                    if (t.getIntValue("subject_id") != subject) continue;
                    for (Object b : t.getJSONArray("books")) list.add(view(bookById.get((Integer) b)));
                }
                return ok(list);
            }
            case "more_books": {
                String tag = str(p, "tag");
                List<JSONObject> list = tag.isEmpty()
                        ? cards(sex, 0, Integer.MAX_VALUE).stream().filter(c -> c.getIntValue("tagid") == num(p, "tagid", 0)
                                && c.getIntValue("type") == num(p, "type", 0)).flatMap(c -> c.getJSONArray("books").stream())
                                .map(o -> (JSONObject) o).collect(Collectors.toList())
                        : views(books.stream().filter(b -> Arrays.asList(b.getString("keyword").split("&")).contains(tag))
                                .collect(Collectors.toList()));
                return ok(page(list, page, num(p, "size", 10)));
            }
            case "book_list": {
                int subject = num(p, "subject_id", 0);
                List<JSONObject> list = cards(sex, 0, Integer.MAX_VALUE).stream()
                        .filter(c -> subject == 0 ? c.getIntValue("type") == 2 : c.getIntValue("type") == 4 && c.getIntValue("tagid") == subject)
                        .collect(Collectors.toList());
                for (JSONObject c : list) {
                    c.put("type", 2);
                    if (str(p, "book_type").equals("finish")) c.getJSONArray("books").removeIf(b -> ((JSONObject) b).getIntValue("status") != 2);
                }
                list.removeIf(c -> c.getJSONArray("books").isEmpty());
                return ok(list);
            }
            case "book_detail": {
                JSONObject b = bookById.get(num(p, "bookid", 0));
                if (b == null) {
                    JSONObject none = new JSONObject();
                    none.put("status", 0);
                    return ok(none);
                }
                JSONObject v = view(b);
                JSONArray ch = b.getJSONArray("chapters");
                v.put("chaptername", ch.getJSONArray(ch.size() - 1).getString(0));
                v.put("readingvolume", String.valueOf(reads.getOrDefault(b.getInteger("bookid"), 0)));
                v.put("collectionvolume", String.valueOf(shelves.values().stream()
                        .filter(s -> s.containsKey(b.getString("bookid"))).count()));
                return ok(v);
            }
            case "chapter_list": {
                JSONObject b = bookById.get(num(p, "bookid", 0));
                JSONArray list = new JSONArray();
                for (int i = 0; b != null && i < b.getJSONArray("chapters").size(); i++) {
                    JSONObject c = new JSONObject();
                    c.put("bookId", b.getString("bookid"));
                    c.put("chapterId", String.valueOf(b.getIntValue("bookid") * 100 + i + 1));
                    c.put("chapterName", b.getJSONArray("chapters").getJSONArray(i).getString(0));
                    list.add(c);
                }
                return ok(list);
            }
            case "chapter_content": return chapter(num(p, "bookid", 0), num(p, "chapterid", 0));
            case "book_action": {
                Integer bookid = num(p, "bookid", 0);
                if (!bookById.containsKey(bookid)) return reply(404, "no such book");
                String action = str(p, "action").isEmpty() ? str(p, "type") : str(p, "action");
                (action.equals("hotsearch") ? hot : gain).merge(bookid, 1, Integer::sum);
                return ok(view(bookById.get(bookid)));
            }
            case "recommend": {
                JSONObject b = bookById.get(num(p, "bookid", 0));
                List<JSONObject> list = sorted(ofSex(b == null ? sex : sexOf(b)), "RQ");
                list.remove(b);
                if (b != null) list.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("classid") != b.getIntValue("classid")));
                list.removeIf(o -> shelf(id).containsKey(o.getString("bookid")));
                JSONObject r = ok(views(list.subList(0, Math.min(num(p, "size", 6), list.size()))));
                r.put("title", b == null ? "Popular now" : "More like " + b.getString("title"));
                r.put("tagid", b == null ? 0 : b.getIntValue("classid"));
                r.put("type", 2);
                return r;
            }
            case "hot_words": {
                List<String> list = words.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .map(Map.Entry::getKey).collect(Collectors.toList());
                for (JSONObject b : sorted(ofSex(sex), "RQ")) if (!list.contains(b.getString("title"))) list.add(b.getString("title"));
                JSONArray out = new JSONArray();
                int size = num(p, "size", 8), from = list.isEmpty() ? 0 : page * size % list.size();
                for (int i = from; i < from + Math.min(size, list.size()); i++) {
                    JSONObject w = new JSONObject();
                    w.put("word", list.get(i % list.size()));
                    w.put("wordid", i % list.size() + 1);
                    out.add(w);
                }
                JSONObject r = ok(out);
                r.put("tagName", "Hot searches");
                return r;
            }
            case "search": return ok(search(str(p, "keyword"), page, num(p, "size", 10)));
            case "recommend_popup": {
                List<JSONObject> list = sorted(ofSex(sex), "RQ");
                list.removeIf(o -> shelf(id).containsKey(o.getString("bookid")));
                // each page (the pop-up's "change") turns the books on by three
                if (!list.isEmpty()) Collections.rotate(list, -(page * 3) % list.size());
                return ok(new JSONArray(java.util.Arrays.asList(popup(1, list.subList(0, Math.min(3, list.size()))),
                        popup(2, list.subList(Math.min(3, list.size()), Math.min(6, list.size()))))));
            }
            case "shelf_recommend": {
                List<JSONObject> list = sorted(ofSex(sex), "RQ");
                list.removeIf(o -> shelf(id).containsKey(o.getString("bookid")));
                JSONObject r = ok(views(list.subList(0, Math.min(num(p, "size", 3), list.size()))));
                r.put("title", "Picked for your shelf");
                return r;
            }
            case "shelf_broadcast": {
                List<JSONObject> list = views(sorted(ofSex(sex), "ZX"));
                for (JSONObject v : list) v.put("tagbookid", v.get("bookid"));
                return ok(list.subList(0, Math.min(num(p, "size", 3), list.size())));
            }
            case "taste_classes": {
                JSONArray out = new JSONArray();
                for (int s = 1; s <= 2; s++) {
                    final int sx = s;
                    JSONObject group = new JSONObject();
                    group.put("type", s == 1 ? "mp" : "fp");
                    group.put("classes", classes.stream().filter(c -> c.getIntValue("sex") == sx)
                            .map(c -> classView(c, user(id).getJSONArray("taste").contains(c.getString("classid"))))
                            .collect(Collectors.toList()));
                    out.add(group);
                }
                return ok(out);
            }
            case "taste_submit": {
                String t = str(p, "types");
                List<String> types = t.startsWith("[") ? JSON.parseArray(t, String.class)
                        : java.util.Arrays.stream(t.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
                if (!id.isEmpty()) user(id).put("taste", new JSONArray(new ArrayList<>(types)));
                List<JSONObject> list = views(sorted(books.stream().filter(b -> types.contains(b.getString("classid")))
                        .collect(Collectors.toList()), "RQ"));
                return ok(list.subList(0, Math.min(num(p, "size", 6), list.size())));
            }
            case "version": {
                JSONObject v = (JSONObject) data.getJSONObject("version").clone();
                int code = num(p, "version_code", 0);
                v.put("updatetype", code < v.getIntValue("force_below") ? 1 : code < v.getIntValue("version_code") ? 2 : 3);
                v.put("url", base + "/package/" + v.getIntValue("version_code") + ".apk");
                return ok(v);
            }
            case "sign_detail": return id.isEmpty() ? reply(400, "id required") : ok(sign(user(id), num(p, "sign", 0) == 1));
            case "personage": return id.isEmpty() ? reply(400, "id required") : ok(personage(user(id)));
            case "personage_save": {
                if (id.isEmpty()) return reply(400, "id required");
                for (String k : new String[]{"nickname", "signature", "birthday", "user_sex", "avatar"}) {
                    if (p.containsKey(k)) user(id).put(k, p.get(k));
                }
                return ok(personage(user(id)));
            }
            case "upload_image": {
                byte[] img = Base64.getDecoder().decode(str(p, "image"));
                if (img.length == 0) return reply(400, "image required");
                images.add(img);
                JSONObject r = new JSONObject();
                r.put("image_url", base + "/image/" + (images.size() - 1) + ".png");
                return ok(r);
            }
            case "bind_account": return bind(id, p);
            case "unbind_account": {
                int kind = num(p, "bind_account_type", 0);
                Object openid = id.isEmpty() ? null : user(id).remove("bound" + kind);
                JSONObject r = openid != null && bindings.remove(kind + ":" + openid) != null ? reply(1, "unbound") : reply(0, "not bound");
                r.put("type", kind);
                return r;
            }
            case "feedback": {
                if (str(p, "content").trim().isEmpty()) return reply(400, "content required");
                feedback.add(new JSONObject(new HashMap<>(p)));
                return reply(0, "ok");
            }
            case "report": {
                if (!bookById.containsKey(num(p, "bookid", 0))) return reply(404, "no such book");
                reports.add(new JSONObject(new HashMap<>(p)));
                JSONObject r = new JSONObject();
                r.put("count", reports.stream().filter(o -> o.getString("bookid").equals(p.get("bookid"))).count());
                return ok(r);
            }
            default: return null;
        }
    }

    /** The user bound to a third-party openid, else the one for that openid or device (else the known id sent), made on first sight (a third-party one bound to it). */
    private JSONObject login(Map<String, String> p) {
        String key = str(p, "openid").isEmpty() ? "device:" + str(p, "device_id") : "open:" + str(p, "openid");
        if (key.endsWith(":")) key = logins.containsValue(str(p, "id")) ? "user:" + p.get("id") : "anonymous:" + logins.size();
        String bound = bindings.get(str(p, "login_type") + ":" + str(p, "openid"));
        String id = key.startsWith("user:") ? key.substring(5) : bound != null ? bound : logins.get(key);
        boolean fresh = id == null;
        if (fresh) {
            id = String.valueOf(10001 + logins.size());
            logins.put(key, id);
            if (!str(p, "nickname").isEmpty()) user(id).put("nickname", p.get("nickname"));
            if (!str(p, "headimgurl").isEmpty()) user(id).put("avatar", p.get("headimgurl"));
            if (!str(p, "openid").isEmpty()) {
                bindings.put(str(p, "login_type") + ":" + p.get("openid"), id);
                user(id).put("bound" + str(p, "login_type"), p.get("openid"));
            }
        }
        JSONObject r = reply(0, "ok");
        r.put("id", id);
        r.put("avatar", personage(user(id)).getString("avatar"));
        r.put("is_new", fresh ? 1 : 0);
        return r;
    }

    private JSONObject updateShelf(String id, int type, JSONArray list) {
        if (id.isEmpty() || type < 1 || type > 4) return reply(400, "id and type 1-4 required");
        Map<String, JSONObject> shelf = shelf(id);
        if (type == 2) shelf.clear();
        for (Object o : list) {
            JSONObject b = (JSONObject) o;
            String key = b.getString("bookid");
            if (type == 1) shelf.remove(key);
            else if (type == 3 && shelf.containsKey(key)) shelf.get(key).putAll(b);
            else if (type != 3) shelf.put(key, b);
        }
        JSONObject r = new JSONObject();
        r.put("count", shelf.size());
        return ok(r);
    }

    private JSONObject chapter(int bookid, int chapterid) {
        JSONObject b = bookById.get(bookid), c = view(b == null ? new JSONObject() : b);
        int i = chapterid - bookid * 100 - 1;
        boolean found = b != null && i >= 0 && i < b.getJSONArray("chapters").size();
        c.put("bookTitle", c.remove("title"));
        c.put("chapterid", chapterid);
        c.put("status", found ? 1 : 0);
        c.put("title", found ? b.getJSONArray("chapters").getJSONArray(i).getString(0) : "");
        c.put("body", found ? b.getJSONArray("chapters").getJSONArray(i).getString(1) : "");
        if (found) reads.merge(bookid, 1, Integer::sum);
        return ok(c);
    }

    /** Books whose title, author, keywords or class hold the word, titles first, then by popularity. */
    List<JSONObject> search(String word, int page, int size) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        if (w.isEmpty()) return new ArrayList<>();
        List<JSONObject> hits = sorted(books.stream().filter(b -> (b.getString("title") + "\n" + b.getString("author")
                + "\n" + b.getString("keyword") + "\n" + className(b)).toLowerCase(Locale.ROOT).contains(w))
                .collect(Collectors.toList()), "RQ");
        hits.sort(Comparator.comparing((JSONObject b) -> !b.getString("title").toLowerCase(Locale.ROOT).contains(w)));
        if (!hits.isEmpty()) words.merge(w, 1, Integer::sum);
        return page(views(hits), page, size);
    }

    /** Store cards for a sex: top books, one card per class, newest, the topic; position turns each card's books. */
    private List<JSONObject> cards(int sex, int position) {
        return cards(sex, position, 4);
    }

    /** The store's cards for a sex, each with at most size books from the batch at position. */
    private List<JSONObject> cards(int sex, int position, int size) {
        List<JSONObject> out = new ArrayList<>();
        out.add(card(1, 1000 + sex, "Top picks", sorted(ofSex(sex), "RQ"), position, size));
        for (JSONObject c : classes) {
            if (sex < 1 || sex > 2 || c.getIntValue("sex") == sex) {
                out.add(card(2, c.getIntValue("classid"), c.getString("classname"), sorted(books.stream()
                        .filter(b -> b.getIntValue("classid") == c.getIntValue("classid")).collect(Collectors.toList()), "RQ"), position, size));
            }
        }
        out.add(card(9, 2000 + sex, "New arrivals", sorted(ofSex(sex), "ZX"), position, size));
        for (JSONObject t : topics(sex)) {
            JSONObject c = card(4, t.getIntValue("subject_id"), t.getString("title"), t.getJSONArray("books").stream()
                    .map(o -> bookById.get((Integer) o)).collect(Collectors.toList()), position, size);
            c.put("cover_url", base + "/cover/topic" + t.getIntValue("subject_id") + ".png");
            out.add(c);
        }
        return out;
    }

    private JSONObject card(int type, int tagid, String title, List<JSONObject> pool, int position, int size) {
        JSONObject c = new JSONObject();
        c.put("type", type);
        c.put("tagid", tagid);
        c.put("tagname", title);
        c.put("title", title);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < Math.min(size, pool.size()); i++) list.add(view(pool.get((position * 4 + i) % pool.size())));
        c.put("books", list);
        return c;
    }

    /** A pop-up of the given type (1 entry, 2 exit): its style, title, label and shows a day from the data's "popups". */
    private JSONObject popup(int type, List<JSONObject> list) {
        JSONObject d = new JSONObject(), config = new JSONObject();
        JSONObject set = data.getJSONObject("popups").getJSONObject(type == 1 ? "entry" : "exit");
        config.put("subscript", set.getString("subscript"));
        config.put("popup_num", set.getString("popup_num"));
        config.put("is_open", list.isEmpty() ? 0 : 1);
        config.put("type", type);
        List<JSONObject> items = views(list);
        for (JSONObject v : items) {
            v.put("image_url", v.get("cover_url"));
            v.put("config", config);
        }
        d.put("style", set.getIntValue("style"));
        d.put("type", type);
        d.put("title", set.getString("title"));
        d.put("data", items);
        return d;
    }

    private JSONObject bind(String id, Map<String, String> p) {
        int kind = num(p, "bind_account_type", 0);
        // A WeChat code becomes an openid here just by putting "wx" in front of it, and WeChat is
        // never asked. Under WeChat's login protocol, a server trades the code with WeChat to get
        // the user's openid.
        String openid = str(p, "openid").isEmpty() && !str(p, "wxcode").isEmpty() ? "wx" + p.get("wxcode") : str(p, "openid");
        if (id.isEmpty() || openid.isEmpty() || kind < 1 || kind > 2) return reply(400, "id, openid and type required");
        String owner = bindings.get(kind + ":" + openid);
        JSONObject r;
        if (owner != null && !owner.equals(id) && num(p, "type", 1) != 2) {
            r = reply(-1, "bound to another account");
        } else {
            if (owner != null) user(owner).remove("bound" + kind);
            bindings.put(kind + ":" + openid, id);
            user(id).put("bound" + kind, openid);
            r = reply(1, "bound");
            JSONObject nick = new JSONObject();
            nick.put("nickname", str(p, "nickname"));
            r.put("data", nick);
        }
        r.put("bind_account_type", kind);
        return r;
    }

    /** Signing again the next day counts up to 7 and starts over; a missed day starts at 1. */
    private JSONObject sign(JSONObject u, boolean signNow) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        long last = u.getLongValue("signedTime"), now = System.currentTimeMillis();
        if (signNow && !day.format(new Date(last)).equals(day.format(new Date(now)))) {
            boolean next = day.format(new Date(last)).equals(day.format(new Date(now - 86400000L)));
            u.put("day", next ? u.getIntValue("day") % 7 + 1 : 1);
            u.put("signedTime", now);
        }
        JSONObject r = new JSONObject();
        r.put("day", u.getIntValue("day"));
        r.put("signedTime", u.getLongValue("signedTime"));
        r.put("two", u.getIntValue("day") >= 2 ? 1 : 0);
        r.put("five", u.getIntValue("day") >= 5 ? 1 : 0);
        r.put("seven", u.getIntValue("day") >= 7 ? 1 : 0);
        return r;
    }

    private JSONObject personage(JSONObject u) {
        JSONObject r = new JSONObject();
        r.put("nickname", u.getString("nickname") == null ? "Reader " + u.getString("id") : u.getString("nickname"));
        r.put("signature", u.getString("signature") == null ? "" : u.getString("signature"));
        r.put("birthday", u.getString("birthday") == null ? "" : u.getString("birthday"));
        r.put("user_sex", u.getIntValue("user_sex"));
        r.put("avatar", u.getString("avatar") == null ? base + "/avatar/" + u.getString("id") + ".png" : u.getString("avatar"));
        return r;
    }

    private byte[] image(String path) {
        try {
            if (path.startsWith("/package/")) return versionPackage();
            if (path.startsWith("/image/")) {
                int n = Integer.parseInt(path.substring(7).replace(".png", ""));
                return n < images.size() ? images.get(n) : null;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
            int hue;
            if (path.startsWith("/cover/topic")) hue = 7 * Integer.parseInt(name.substring(5));
            else if (path.startsWith("/cover/") && bookById.containsKey(Integer.parseInt(name))) hue = bookById.get(Integer.parseInt(name)).getIntValue("classid");
            else if (path.startsWith("/avatar/")) hue = Math.floorMod(name.hashCode(), 12);
            else return null;
            BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((hue % 12) / 12f, 0.45f, 0.75f);
            for (int y = 0; y < 120; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /** The newest version's package: a zip holding its version data, as a package holds its manifest. */
    private byte[] versionPackage() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.json"));
            zip.write(data.getJSONObject("version").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A book as the app reads it: no chapters, counters and words worked out. */
    private JSONObject view(JSONObject b) {
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        if (b.isEmpty()) return v;
        for (String k : new String[]{"bookid", "title", "author", "description", "classid", "status", "keyword"}) v.put(k, b.get(k));
        int bookid = b.getIntValue("bookid");
        v.put("classname", className(b));
        v.put("sexclass", sexOf(b));
        v.put("cover_url", base + "/cover/" + bookid + ".png");
        v.put("copyrightInfo", b.getString("author"));
        v.put("bookstatus", b.getIntValue("status") == 2 ? "Finished" : "Ongoing");
        v.put("popularity", b.getIntValue("popularity") + gain.getOrDefault(bookid, 0));
        JSONArray ch = b.getJSONArray("chapters");
        v.put("chaptercount", ch.size());
        v.put("total_words", String.valueOf(ch.stream().mapToInt(c -> ((JSONArray) c).getString(1).split("\\s+").length).sum()));
        return v;
    }

    private List<JSONObject> views(List<JSONObject> list) {
        return list.stream().map(this::view).collect(Collectors.toList());
    }

    /** RQ popularity, WB finished ones only, RS hot searches, BS and ZX the newest gains and additions; else popularity. */
    private List<JSONObject> sorted(List<JSONObject> in, String code) {
        List<JSONObject> list = new ArrayList<>(in);
        Comparator<JSONObject> pop = Comparator.comparingInt(b -> -(b.getIntValue("popularity") + gain.getOrDefault(b.getInteger("bookid"), 0)));
        Comparator<JSONObject> added = Comparator.comparing(b -> b.getString("added"), Comparator.reverseOrder());
        switch (code) {
            case "WB": case "WJ": list.removeIf(b -> b.getIntValue("status") != 2); list.sort(pop); break;
            case "RS": list.sort(Comparator.<JSONObject>comparingInt(b -> -hot.getOrDefault(b.getInteger("bookid"), 0)).thenComparing(pop)); break;
            case "BS": list.sort(Comparator.<JSONObject>comparingInt(b -> -gain.getOrDefault(b.getInteger("bookid"), 0)).thenComparing(added)); break;
            case "ZX": list.sort(added); break;
            default: list.sort(pop);
        }
        return list;
    }

    private List<JSONObject> ofSex(int sex) {
        return books.stream().filter(b -> sex < 1 || sex > 2 || sexOf(b) == sex).collect(Collectors.toList());
    }

    private List<JSONObject> topics(int sex) {
        return data.getJSONArray("topics").stream().map(o -> (JSONObject) o)
                .filter(t -> sex < 1 || sex > 2 || t.getIntValue("sex") == sex).collect(Collectors.toList());
    }

    private JSONObject classOf(JSONObject b) {
        return classes.stream().filter(c -> c.getIntValue("classid") == b.getIntValue("classid")).findFirst().orElse(new JSONObject());
    }

    private String className(JSONObject b) {
        return classOf(b).getString("classname");
    }

    private int sexOf(JSONObject b) {
        return classOf(b).getIntValue("sex");
    }

    private static JSONObject classView(JSONObject c, boolean checked) {
        JSONObject v = new JSONObject();
        v.put("classid", c.getIntValue("classid"));
        v.put("classname", c.getString("classname"));
        v.put("ischeck", checked ? 1 : 0);
        return v;
    }

    private JSONObject user(String id) {
        return users.computeIfAbsent(id, k -> {
            JSONObject u = new JSONObject();
            u.put("id", k);
            u.put("taste", new JSONArray());
            return u;
        });
    }

    private Map<String, JSONObject> shelf(String id) {
        return shelves.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, size))));
    }

    private static JSONObject ok(Object data) {
        JSONObject r = reply(0, "ok");
        r.put("data", data);
        return r;
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
