// Replacement for the app's server, which can't be had here: a plain JDK HTTP server on 127.0.0.1
// that answers the paths of datasource.NetApi (and the other hosts the app calls) from the small
// catalogue in stubs/server/catalogue.json and from the request, and keeps what the app posts.
// Run alone: java -cp target/classes:... server.ReplacementServer [port] (0 picks a free port).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReplacementServer {
    /** The key that utils.Utils.decryptString reads server fields with. */
    private static final byte[] FIELD_KEY = "SrvF1eldK3y2026!".getBytes(StandardCharsets.UTF_8);
    /** Fields of news, channels and ads that the app passes through Utils.decryptString. */
    private static final List<String> ENCODED = List.of("thumbnailUrl", "cloudVideoUrl", "cloudDownloadUrl",
            "sourcePlayUrl", "sourceUrl", "videoKey", "imgUrl", "pkgName", "appUrl", "videoPrefix", "imagePrefix", "hUrl", "vUrl",
            "cloudTitleUrl", "videoTitleUrl", "url");

    public final JsonObject data;
    /** What the app posted, by path group: reports, feedback, tokens, watches. */
    public final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** Billing: each guest's ad-free end from posted orders, each caller's orders, families by account. */
    private final Map<String, Long> adFreeEnd = new LinkedHashMap<>();
    private final Map<String, JsonArray> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> families = new LinkedHashMap<>();
    /** Each caller's last page of a list paged by "more" alone (feeds, comments). */
    private final Map<String, Integer> cursors = new LinkedHashMap<>();
    private int familyCount;
    private HttpServer http;

    public ReplacementServer(Path catalogue) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogue)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement user : array(data, "users")) {
            accounts.put(str(user, "phoneNum"), user.getAsJsonObject().deepCopy());
        }
        routes();
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(Paths.get("stubs/server/catalogue.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("server replacement on " + server.baseUrl());
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- routes -------------------------------------------------------------------------------

    private interface Handler extends Function<Request, Object> {
    }

    private static class Route {
        final Pattern pattern;
        final Handler handler;

        Route(String regex, Handler handler) {
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    /** A request: the path's groups, the query and form fields, the body. */
    public static class Request {
        public final Matcher path;
        public final Map<String, String> query;
        public final String method;

        Request(Matcher path, Map<String, String> query, String method) {
            this.path = path;
            this.query = query;
            this.method = method;
        }

        String q(String key, String def) {
            String value = query.get(key);
            return value == null || value.isEmpty() ? def : value;
        }

        int qi(String key, int def) {
            try {
                return Integer.parseInt(q(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void on(String regex, Handler handler) {
        routes.add(new Route("^/+" + regex + "$", handler));
    }

    /**
     * A route for a full URL that the app keeps hidden in its code (utils.AppConfig): the path is
     * taken from the app's own value at start, so it is not written here. Run alone, outside the
     * app's runtime, such routes are left out.
     */
    private void hidden(Supplier<String> appUrl, Handler handler) {
        try {
            routes.add(new Route("^" + Pattern.quote(java.net.URI.create(appUrl.get()).getPath()) + "$", handler));
        } catch (Throwable outsideTheApp) {
            System.err.println("server replacement: no route for a hidden host: " + outsideTheApp);
        }
    }

    private void routes() {
        // ads: the ad configuration, the own image ad placements, house ads by type
        hidden(com.vallaria.freetubi.flimbox.utils.AppConfig::getAdConfigHost, r -> model(data.get("adsConfig")));
        hidden(com.vallaria.freetubi.flimbox.utils.AppConfig::getDynamicAdInfoHost, r -> model(encodeAll(array(data, "adPlacements"))));
        on("v2/ads/[^/]+/([^/]+)", r -> houseAds(r.path.group(1)));
        on("auth/token", r -> auth(r.q("userId", "guest")));
        // channels and their items
        on("v1/feed4/[^/]+/([^/]+)", r -> feed(r));
        on("v1/channel/list/([^/]+)", r -> model(channelsOfList(r.path.group(1), r)));
        on("v1/channels3/[^/]+", r -> model(channelsOfList(r.q("type", "HOME"), r)));
        on("v1/channel/data/[^/]+", r -> model(channelsOfList(r.q("type", "HOME"), r)));
        on("v1/feed3/list/[^/]+/([^/]+)", r -> model(feedList(r.path.group(1), r)));
        on("v1/home/([^/]+)", r -> model(channelPage(r.path.group(1), r)));
        on("v1/film/filter/condition", r -> model(conditions(r.q("type", ""))));
        on("v1/news[45]/([^/]+)", r -> model(news(r.path.group(1), r.q("epid", null), r.q("ssid", null))));
        on("v1/film/actors", r -> model(actors(r.q("newsId", ""))));
        on("v1/recommend/([^/]+)", r -> model(recommend(r.q("newsId", ""), r)));
        on("v1/comments/([^/]+)", r -> model(comments(r.path.group(1), r)));
        on("v1/young/(movie|eps)/([^/]+)", r -> young(r.path.group(1), r.path.group(2)));
        on("v1/cam/reserve", r -> model(camReserve(r.q("newsIds", ""))));
        // search
        on("v1/search/hotwords", r -> model(data.get("hotWords")));
        on("v1/search/keywords3/([^/]+)", r -> model(hotWords(r.path.group(1))));
        on("v1/search2/[^/]+", r -> {
            r.query.put("more", String.valueOf("false".equals(r.q("first", "true"))));
            pageByMore(r, "search2 " + r.q("keywords", ""));
            return search(r.q("keywords", ""), null, r);
        });
        on("v1/search/list/([^/]+)", r -> {
            pageByMore(r, "search " + r.path.group(1) + " " + r.q("keywords", ""));
            return search(r.q("keywords", r.q("keyword", "")), r.path.group(1), r);
        });
        on("v1/search/channels", r -> model(rankings()));
        on("v1/search/middle/([^/]+)", r -> model(searchMiddle(r.path.group(1), r.q("keywords", ""))));
        on("sg", r -> suggest(r.q("command", r.q("p", ""))));
        on("complete/search", r -> {
            JsonArray answer = new JsonArray();
            answer.add(r.q("q", ""));
            answer.add(new Gson().toJsonTree(suggestions(r.q("q", ""))));
            return answer;
        });
        // account
        on("v1/sms", r -> sms(r));
        on("v1/user/register", r -> register(r));
        on("v1/user/login", r -> login(r));
        on("v1/user/password/reset", r -> resetPassword(r));
        on("v1/user/info/[^/]+", r -> userInfo(r));
        on("v1/exchange/[^/]+/[^/]+", r -> exchange(r));
        on("v1/user/disciples", r -> disciples(r));
        on("v1/promotion/role", r -> model(data.get("promotionLevels")));
        on("v1/notice/([^/]+)/[^/]+", r -> model(encodeAll(array(data.getAsJsonObject("notices"), r.path.group(1)))));
        on("v1/share/config", r -> shareConfig());
        on("v1/share/[^/]+", r -> share());
        on("v1/welfare/[^/]+", r -> model(data.get("welfare")));
        on("v1/update", r -> update());
        // what the app posts and the server keeps
        on("v1/report/[^/]+/([^/]+)", r -> keep("report/" + r.path.group(1), r));
        on("v1/feedback/[^/]+/[^/]+", r -> keep("feedback", r));
        on("v1/firebase/token", r -> keep("token", r));
        on("v1/(watch|download)/([^/]+)/([^/]+)", r -> keep(r.path.group(1), r));
        // subscription plans, orders and family accounts (com.evnovex SubscriptionApi)
        on("v1/integral/task/INTEGRAL_VIP_RECHARGE", r -> model(planTasks()));
        on("v1/integral/task/SUBSCRIPTION", r -> model(familySub(r)));
        on("v1/orderList", r -> model(page(orders.getOrDefault(caller(r), new JsonArray()), r)));
        on("v1/googleSubOrder", r -> subOrder(r));
        on("v1/family/create", r -> createFamily(r));
        on("v1/family/account", r -> model(familyAccount(familyOf(caller(r)))));
        on("v1/add/member", r -> addMember(r));
        on("v1/family/members", r -> model(members(familyOf(caller(r)))));
        on("v1/remove/member", r -> removeMember(r));
        on("v1/remove/user", r -> leaveFamily(r));
        // media and images: small placeholders
        on("(web/[^/]+\\.html)", r -> {
            String page = str(data.getAsJsonObject("pages"), r.path.group(1));
            return page == null ? null : new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        on("img/(.+)\\.png", r -> new Raw("image/png", Placeholders.png(r.path.group(1))));
        on("media/([^/]+)/index\\.m3u8", r -> new Raw("application/vnd.apple.mpegurl",
                Placeholders.playlist(r.path.group(1)).getBytes(StandardCharsets.UTF_8)));
        on("media/([^/]+)/key\\.key", r -> new Raw("application/octet-stream", Placeholders.key(r.path.group(1))));
        on("media/([^/]+)/seg(\\d+)\\.ts", r -> new Raw("video/mp2t",
                Placeholders.segment(r.path.group(1), Integer.parseInt(r.path.group(2)))));
        on("media/([^/]+)\\.(mp4|mp3|apk)", r -> new Raw("application/octet-stream",
                Placeholders.file(r.path.group(1) + "." + r.path.group(2))));
    }

    // ---- handlers -----------------------------------------------------------------------------

    private static JsonObject model(Object model) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("message", "ok");
        result.add("model", model instanceof JsonElement ? (JsonElement) model : new Gson().toJsonTree(model));
        return result;
    }

    private static JsonObject fail(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.addProperty("message", message);
        result.addProperty("msg", message);
        return result;
    }

    /** The catalogue item with that id, its server fields encoded and its URLs made absolute. */
    JsonObject news(String id) {
        for (JsonElement item : array(data, "news")) {
            if (id.equals(str(item, "id"))) {
                return encode(item.getAsJsonObject());
            }
        }
        return null;
    }

    /**
     * A film or show; with an episode id its play addresses are that episode's, with a season id its
     * episodes are that season's.
     */
    JsonObject news(String id, String epid, String ssid) {
        JsonObject news = news(id);
        if (news == null) return null;
        if (epid != null && !epid.isEmpty()) {
            for (String key : List.of("cloudVideoUrl", "sourcePlayUrl", "cloudDownloadUrl")) {
                String url = str(news, key);
                if (url != null) news.addProperty(key, encrypt(decrypt(url).replace("/n" + id + "/", "/n" + epid + "/").replace("/n" + id + ".", "/n" + epid + ".")));
            }
            news.addProperty("epid", epid);
        }
        for (JsonElement season : array(news, "season")) {
            if (ssid != null && ssid.equals(str(season, "ssId")) && season.getAsJsonObject().has("tvList")) {
                news.add("tvList", season.getAsJsonObject().get("tvList"));
                news.addProperty("ssId", ssid);
            }
        }
        return news;
    }

    /**
     * Of the asked ids (comma separated): reserved items that now have a play address (not marked
     * comingSoon in the catalogue), and items whose labels say HD.
     */
    private JsonObject camReserve(String newsIds) {
        JsonArray canPlay = new JsonArray(), hd = new JsonArray();
        for (String id : newsIds.split(",")) {
            for (JsonElement item : array(data, "news")) {
                if (!id.trim().equals(str(item, "id"))) continue;
                JsonObject news = item.getAsJsonObject();
                if (str(news, "cloudVideoUrl") != null && !(news.has("comingSoon") && news.get("comingSoon").getAsBoolean())) canPlay.add(id.trim());
                if (str(news, "labels") != null && str(news, "labels").contains("HD")) hd.add(id.trim());
            }
        }
        JsonObject result = new JsonObject();
        result.add("canPlayList", canPlay);
        result.add("hdList", hd);
        return result;
    }

    /** Items of a channel (by its id or tagId), filtered by the request's conditions, sorted and paged. */
    private JsonArray itemsOf(String channelId, Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : array(data, "news")) {
            JsonObject news = item.getAsJsonObject();
            if (inChannel(news, channelId) && matches(news, r)) found.add(news);
        }
        String sort = r.q("sortOrder", "");
        String field = sort.equals("hot") ? "plays" : sort.equals("new") ? "updatedTime" : sort.equals("score") ? "score" : null;
        if (field != null) found.sort((a, b) -> Double.compare(num(b, field), num(a, field)));
        JsonArray items = new JsonArray();
        for (JsonObject news : found) items.add(encode(news));
        return page(items, r);
    }

    private static double num(JsonObject item, String key) {
        try {
            return Double.parseDouble(str(item, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Sets the page of a list that the app pages by "more" alone: the caller's next page when more
     * is true, else the first. A request that names its page keeps it.
     */
    private void pageByMore(Request r, String list) {
        if (r.query.containsKey("page") || r.query.containsKey("offset")) return;
        String key = r.q("udid", "guest") + " " + list;
        int page = "true".equals(r.q("more", "false")) ? cursors.getOrDefault(key, 1) + 1 : 1;
        cursors.put(key, page);
        r.query.put("page", String.valueOf(page));
    }

    private static boolean inChannel(JsonObject news, String channelId) {
        for (JsonElement channel : array(news, "channels")) {
            if (channel.getAsString().equals(channelId)) return true;
        }
        return channelId.equals(str(news, "tagId"));
    }

    /** Filter conditions: every query key that names a news field must match it (or be "all"/empty). */
    private static boolean matches(JsonObject news, Request r) {
        for (String key : List.of("genre", "country", "year", "newsType", "type", "region", "filmType")) {
            String want = r.query.get(key);
            String have = str(news, key.equals("type") ? "newsType" : key.equals("region") ? "country" : key.equals("filmType") ? "genre" : key);
            if (want != null && !want.isEmpty() && !want.equalsIgnoreCase("all") && have != null
                    && !have.toLowerCase().contains(want.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The filter conditions for a type: the region, genre and year choices are those its items
     * have ("All" and the catalogue's order kept, values only its items have added); an unknown
     * type gets the catalogue's conditions.
     */
    private JsonArray conditions(String type) {
        JsonArray out = data.getAsJsonArray("conditions").deepCopy();
        Map<String, String> fields = Map.of("region", "country", "filmType", "genre", "year", "year");
        for (JsonElement condition : out) {
            String field = fields.get(str(condition, "key"));
            if (field == null) continue;
            List<String> have = new ArrayList<>();
            for (JsonElement item : array(data, "news")) {
                String value = str(item, field);
                if (type.equalsIgnoreCase(str(item, "newsType")) && value != null && !have.contains(value)) have.add(value);
            }
            if (have.isEmpty()) continue;
            JsonArray values = new JsonArray();
            for (JsonElement choice : array(condition, "value")) {
                String value = str(choice, "value");
                if (value == null || value.isEmpty() || have.remove(value)) values.add(choice);
            }
            for (String value : have) {
                JsonObject choice = new JsonObject();
                choice.addProperty("key", value);
                choice.addProperty("value", value);
                values.add(choice);
            }
            condition.getAsJsonObject().add("value", values);
        }
        return out;
    }

    /** Pages by limit with page (1-based) or offset. */
    private static JsonArray page(JsonArray items, Request r) {
        int limit = r.qi("limit", r.qi("pageSize", 20));
        int offset = r.query.containsKey("offset") ? r.qi("offset", 0) : (r.qi("page", 1) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && page.size() < limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private JsonObject channel(JsonObject channel, Request r) {
        JsonObject out = encode(channel);
        out.remove("lists");
        out.add("model", itemsOf(str(channel, "id"), r));
        JsonArray children = new JsonArray();
        // a row holds what its channel lists, of whatever type the page is
        Request rows = new Request(r.path, new LinkedHashMap<>(r.query), r.method);
        rows.query.remove("type");
        for (JsonElement child : array(channel, "children")) {
            children.add(channel(child.getAsJsonObject(), rows));
        }
        if (children.size() > 0) out.add("children", children);
        return out;
    }

    /** The channel with that id, at any depth of the channel tree. */
    private JsonObject channelById(String id, Request r) {
        JsonObject found = find(id, array(data, "channels"));
        return found == null ? null : channel(found, r);
    }

    private static JsonObject find(String id, JsonArray channels) {
        for (JsonElement c : channels) {
            JsonObject found = id.equals(str(c, "id")) ? c.getAsJsonObject() : find(id, array(c, "children"));
            if (found != null) return found;
        }
        return null;
    }

    /** The channels that a list (FILM, TVFEATURED, MUSIC, a channel type...) holds. */
    private JsonArray channelsOfList(String list, Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement c : array(data, "channels")) {
            for (JsonElement l : array(c, "lists")) {
                if (l.getAsString().equalsIgnoreCase(list)) out.add(channel(c.getAsJsonObject(), r));
            }
        }
        return out;
    }

    private JsonObject channels(String list, Request r) {
        JsonObject out = new JsonObject();
        out.add("channels", channelsOfList(list, r));
        return out;
    }

    private JsonObject channelPage(String channelId, Request r) {
        JsonObject out = new JsonObject();
        JsonObject channel = channelById(channelId, r);
        JsonArray channels = new JsonArray();
        if (channel != null) {
            JsonArray children = channel.getAsJsonArray("children");
            if (children != null) channels.addAll(children);
            else channels.add(channel);
        } else {
            // a content type's home page (MUSIC...): the rows listed under <type>HOME
            JsonArray rows = channelsOfList(channelId + "HOME", r);
            pageByMore(r, "home " + channelId);
            channels = page(rows, r);
        }
        out.add("channels", channels);
        out.addProperty("showAdInterval", 0);
        return out;
    }

    private JsonArray feedList(String channelIds, Request r) {
        JsonArray out = new JsonArray();
        for (String id : channelIds.split(",")) {
            JsonObject channel = channelById(id, r);
            if (channel == null) continue;
            JsonObject feed = new JsonObject();
            feed.add("channel", channel);
            out.add(feed);
        }
        return out;
    }

    private JsonObject feed(Request r) {
        String channelId = r.path.group(1);
        String list = "feed " + channelId + " " + r.q("type", "") + r.q("region", "") + r.q("filmType", "") + r.q("year", "") + r.q("sortOrder", "");
        if (!r.query.containsKey("more") && !r.query.containsKey("page") && !r.query.containsKey("offset")) {
            // asked without "more", a channel is a feed: each request brings the items after the
            // caller's last ones, from the first again once it has had them all
            String key = r.q("udid", "guest") + " " + list;
            int page = cursors.getOrDefault(key, 0) + 1;
            r.query.put("page", String.valueOf(page));
            if (page > 1 && itemsOf(channelId, r).size() == 0) page = 1;
            cursors.put(key, page);
            r.query.put("page", String.valueOf(page));
        } else {
            pageByMore(r, list);
        }
        JsonObject model = new JsonObject();
        model.add("entities", itemsOf(channelId, r));
        JsonObject channel = channelById(channelId, r);
        if (channel != null) {
            channel.remove("model");
            // the rows come with the first page only
            if (r.qi("page", 1) > 1) channel.remove("children");
            model.add("channel", channel);
        }
        JsonObject result = new JsonObject();
        result.add("model", model);
        return result;
    }

    private JsonArray comments(String newsId, Request r) {
        pageByMore(r, "comments " + newsId);
        r.query.putIfAbsent("limit", "10");
        JsonArray out = new JsonArray();
        for (JsonElement c : array(data, "comments")) {
            if (newsId.equals(str(c, "sourceId"))) out.add(c);
        }
        return page(out, r);
    }

    /** The actors of a film: the channels named in its casts, each with its films. */
    private JsonObject actors(String newsId) {
        JsonArray out = new JsonArray();
        JsonObject news = news(newsId);
        List<String> casts = news == null || str(news, "casts") == null ? List.of() : List.of(str(news, "casts").split("\\s*,\\s*"));
        for (JsonElement c : array(data, "channels")) {
            for (JsonElement actor : array(c, "children")) {
                if (!casts.contains(str(actor, "title"))) continue;
                JsonObject channel = encode(actor.getAsJsonObject());
                JsonArray films = itemsOf(str(actor, "id"), new Request(null, new LinkedHashMap<>(), "GET"));
                channel.add("model", films);
                int tv = 0;
                for (JsonElement film : films) if ("TV".equals(str(film, "newsType"))) tv++;
                channel.addProperty("movieCount", films.size() - tv);
                channel.addProperty("tvCount", tv);
                out.add(channel);
            }
        }
        JsonObject result = new JsonObject();
        result.add("channels", out);
        return result;
    }

    /** Films like this one: the same type, not itself, those of its genre first. */
    private JsonObject recommend(String newsId, Request r) {
        JsonObject news = news(newsId);
        String type = news == null ? r.q("type", "FILM") : str(news, "newsType");
        String genre = news == null ? null : str(news, "genre");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : array(data, "news")) {
            if (!newsId.equals(str(item, "id")) && type.equals(str(item, "newsType"))) found.add(item.getAsJsonObject());
        }
        found.sort((a, b) -> Boolean.compare(!String.valueOf(genre).equals(str(a, "genre")), !String.valueOf(genre).equals(str(b, "genre"))));
        JsonArray channels = new JsonArray();
        for (JsonElement c : array(data, "channels")) {
            if (!array(c, "lists").contains(new com.google.gson.JsonPrimitive("recommend"))) continue;
            JsonObject channel = encode(c.getAsJsonObject());
            channel.remove("lists");
            JsonArray films = new JsonArray();
            for (JsonObject item : found.subList(0, Math.min(6, found.size()))) films.add(encode(item));
            channel.add("model", films);
            channels.add(channel);
        }
        JsonObject result = new JsonObject();
        result.add("channels", channels);
        return result;
    }

    /** The play address of a film (movie) or episode (eps) by its id on the YOUNG source. */
    private JsonObject young(String kind, String id) {
        for (JsonElement item : array(data, "news")) {
            if (kind.equals("movie") && id.equals(str(item, "youngMediaId"))) return model(str(news(str(item, "id")), "cloudVideoUrl"));
            for (JsonElement episode : array(item, "tvList")) {
                if (kind.equals("eps") && id.equals(str(episode, "youngEpsId"))) {
                    return model(str(news(str(item, "id"), str(episode, "epid"), null), "cloudVideoUrl"));
                }
            }
        }
        return fail("no such " + kind);
    }

    /**
     * The catalogue items whose title holds keywords, of a channel (a numeric id) or of a type
     * (FILM, TV...), and matching the request's filters; paged.
     */
    private JsonObject search(String keywords, String channelOrType, Request r) {
        JsonArray found = new JsonArray();
        String word = keywords.trim().toLowerCase();
        boolean byChannel = channelOrType != null && channelOrType.matches("\\d+");
        for (JsonElement item : array(data, "news")) {
            JsonObject news = item.getAsJsonObject();
            String title = str(news, "title");
            if (!word.isEmpty() && title != null && title.toLowerCase().contains(word)
                    && (channelOrType == null || (byChannel ? inChannel(news, channelOrType) : channelOrType.equalsIgnoreCase(str(news, "newsType"))))
                    && matches(news, r)) {
                found.add(encode(news));
            }
        }
        JsonObject result = model(page(found, r));
        result.addProperty("isLock", 0);
        return result;
    }

    /** A channel's matches, or for a type each of its channels (channel lists of that type) holding matches. */
    private JsonArray searchMiddle(String channelOrType, String keywords) {
        JsonArray out = new JsonArray();
        boolean byChannel = channelOrType.matches("\\d+");
        for (JsonElement c : array(data, "channels")) {
            String id = str(c, "id");
            boolean listed = false;
            for (JsonElement list : array(c.getAsJsonObject(), "lists")) listed |= list.getAsString().equals(channelOrType);
            if (byChannel ? channelOrType.equals(id) : listed) {
                Map<String, String> query = new LinkedHashMap<>();
                if (!byChannel) query.put("type", channelOrType);
                JsonArray found = search(keywords, id, new Request(null, query, "GET")).getAsJsonArray("model");
                if (found.size() == 0 && !byChannel) continue;
                JsonObject channel = encode(c.getAsJsonObject());
                channel.remove("lists");
                channel.add("model", found);
                out.add(channel);
            }
        }
        return out;
    }

    /** The hot words of a type: the catalogue's hot words that find an item of it, else its titles. */
    private JsonArray hotWords(String type) {
        JsonArray words = new JsonArray();
        Map<String, String> query = Map.of("type", type);
        for (JsonElement word : array(data, "hotWords")) {
            if (search(word.getAsString(), type, new Request(null, query, "GET")).getAsJsonArray("model").size() > 0) words.add(word);
        }
        for (JsonElement item : array(data, "news")) {
            if (words.size() == 0 && type.equalsIgnoreCase(str(item, "newsType"))) words.add(str(item, "title"));
        }
        return words;
    }

    /** The rankings: each search channel with its items, most played first. */
    private JsonArray rankings() {
        JsonArray out = new JsonArray();
        for (JsonElement c : array(data, "searchChannels")) {
            JsonObject ranking = c.getAsJsonObject().deepCopy();
            Map<String, String> query = new LinkedHashMap<>(Map.of("sortOrder", "hot", "limit", "10"));
            ranking.add("model", itemsOf(str(c, "id"), new Request(null, query, "GET")));
            out.add(ranking);
        }
        return out;
    }

    /** Titles with a word that starts with what was typed, for the suggestion services. */
    private List<String> suggestions(String typed) {
        List<String> titles = new ArrayList<>();
        String word = typed.trim().toLowerCase();
        for (JsonElement item : array(data, "news")) {
            String title = str(item, "title");
            if (!word.isEmpty() && title != null && (" " + title.toLowerCase()).contains(" " + word)) titles.add(title);
        }
        return titles;
    }

    private JsonObject suggest(String word) {
        JsonArray results = new JsonArray();
        for (String title : suggestions(word)) {
            JsonObject key = new JsonObject();
            key.addProperty("key", title);
            results.add(key);
        }
        JsonObject gossip = new JsonObject();
        gossip.add("results", results);
        JsonObject out = new JsonObject();
        out.add("gossip", gossip);
        return out;
    }

    private JsonArray encodeAll(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) out.add(encode(item.getAsJsonObject()));
        return out;
    }

    private JsonObject houseAds(String type) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : array(data, "houseAds")) {
            if (type.equalsIgnoreCase(str(ad, "type"))) ads.add(encode(ad.getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.add("adsList", ads);
        return result;
    }

    // ---- accounts -----------------------------------------------------------------------------

    private JsonObject auth(String userId) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(token, userId);
        JsonObject model = new JsonObject();
        model.addProperty("accessToken", token);
        model.addProperty("userId", userId);
        return model(model);
    }

    /** Account answers carry the status the account screens read: 200 done, 400 refused with a reason. */
    private static JsonObject accepted(JsonObject answer) {
        answer.addProperty("status", 200);
        return answer;
    }

    private static JsonObject refused(String message) {
        JsonObject result = fail(message);
        result.addProperty("status", 400);
        return result;
    }

    /** Registration shows its code on screen; any other code goes to the phone (kept under "sms"). */
    private JsonObject sms(Request r) {
        String phone = r.q("phonenum", r.q("phoneNum", ""));
        if (phone.isEmpty()) return refused("phone number required");
        String code = String.format("%06d", (long) (Math.random() * 1000000));
        smsCodes.put(phone, code);
        if ("SIGNIN".equals(r.q("biz", "SIGNIN"))) return accepted(model(code));
        Map<String, String> message = new LinkedHashMap<>(r.query);
        message.put("code", code);
        received.computeIfAbsent("sms", k -> new CopyOnWriteArrayList<>()).add(message);
        return accepted(model("SEND_SUCCESS"));
    }

    private boolean codeMatches(String phone, Request r) {
        String code = smsCodes.get(phone);
        return code != null && code.equals(r.q("verificationCode", r.q("code", "")));
    }

    private JsonObject register(Request r) {
        String phone = r.q("phonenum", r.q("phoneNum", ""));
        if (accounts.containsKey(phone)) return refused("This phone number is already registered");
        if (!codeMatches(phone, r)) return refused("Wrong verification code");
        JsonObject user = data.has("newUser") ? data.getAsJsonObject("newUser").deepCopy() : new JsonObject();
        user.addProperty("id", "u" + (accounts.size() + 1));
        user.addProperty("phoneNum", phone);
        user.addProperty("password", r.q("password", ""));
        user.addProperty("nickname", "user" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("invitationCode", Integer.toHexString(phone.hashCode()).toUpperCase());
        user.addProperty("adFreeEndTime", 0L);
        accounts.put(phone, user);
        for (JsonObject inviter : accounts.values()) {
            if (inviter != user && r.q("invitationCode", "").equalsIgnoreCase(str(inviter, "invitationCode"))) {
                JsonObject tudi = new JsonObject();
                tudi.addProperty("nickname", str(user, "nickname"));
                tudi.addProperty("createdTime", System.currentTimeMillis());
                if (!inviter.has("tudis")) inviter.add("tudis", new JsonArray());
                inviter.getAsJsonArray("tudis").add(tudi);
            }
        }
        return accepted(auth(str(user, "id")));
    }

    private JsonObject login(Request r) {
        JsonObject user = accounts.get(r.q("phonenum", r.q("phoneNum", "")));
        if (user == null || !str(user, "password").equals(r.q("password", ""))) {
            return refused("Wrong phone number or password");
        }
        return accepted(auth(str(user, "id")));
    }

    private JsonObject resetPassword(Request r) {
        String phone = r.q("phonenum", r.q("phoneNum", ""));
        JsonObject user = accounts.get(phone);
        if (user == null) return refused("No account with this phone number");
        if (!codeMatches(phone, r)) return refused("Wrong verification code");
        user.addProperty("password", r.q("newPassword", r.q("password", "")));
        smsCodes.remove(phone);
        return accepted(model("ok"));
    }

    /** The latest version, its download on this server. */
    private JsonObject update() {
        JsonObject out = data.getAsJsonObject("update").deepCopy();
        out.addProperty("appUrl", baseUrl() + str(out, "appUrl"));
        return model(out);
    }

    private JsonObject currentUser(Request r) {
        String userId = tokens.get(r.q("Authorization", "").replace("Bearer ", ""));
        for (JsonObject user : accounts.values()) {
            if (str(user, "id").equals(userId)) return user;
        }
        return null;
    }

    private JsonObject userInfo(Request r) {
        JsonObject user = currentUser(r);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", tokens.getOrDefault(r.q("Authorization", "").replace("Bearer ", ""), "guest"));
            user.addProperty("nickname", "guest");
            user.addProperty("adFreeEndTime", adFreeEnd.getOrDefault(caller(r), 0L));
        }
        JsonObject out = user.deepCopy();
        out.remove("password");
        if (!out.has("searchApi")) out.add("searchApi", data.get("searchApi"));
        out.remove("tudis");
        return accepted(model(out));
    }

    /** A code of the catalogue's redeemCodes adds its days of no ads, from now or from a later end. */
    private JsonObject exchange(Request r) {
        JsonObject user = currentUser(r);
        String code = r.q("activationCode", "");
        for (JsonElement c : array(data, "redeemCodes")) {
            if (code.equalsIgnoreCase(str(c, "code"))) {
                long days = c.getAsJsonObject().get("days").getAsLong();
                long end = user != null && user.has("adFreeEndTime") ? user.get("adFreeEndTime").getAsLong() : adFreeEnd.getOrDefault(caller(r), 0L);
                end = Math.max(System.currentTimeMillis(), end) + days * 24 * 3600 * 1000;
                if (user != null) user.addProperty("adFreeEndTime", end);
                else adFreeEnd.put(caller(r), end);
                return userInfo(r);
            }
        }
        return refused("INVALID_ACTIVATION_CODE");
    }

    /** Who registered with the caller's invitation code (or with the userId's). */
    private JsonObject disciples(Request r) {
        JsonObject user = currentUser(r);
        for (JsonObject account : accounts.values()) {
            if (user == null && str(account, "id").equals(r.q("userId", ""))) user = account;
        }
        JsonObject model = new JsonObject();
        model.add("tudis", user != null && user.has("tudis") ? user.get("tudis") : new JsonArray());
        return model(model);
    }

    /** The share text and link template; the link is encoded as the app's server fields are. */
    private JsonObject share() {
        JsonObject out = data.getAsJsonObject("share").deepCopy();
        out.addProperty("shareUrl", encrypt(str(out, "shareUrl")));
        return model(out);
    }

    /** The share guide's text and link as they are; the guide page's address on this server, encoded. */
    private JsonObject shareConfig() {
        JsonObject out = data.getAsJsonObject("shareConfig").deepCopy();
        out.addProperty("shareGuideUrl", encrypt(baseUrl() + str(out, "shareGuideUrl")));
        return model(out);
    }

    private JsonObject keep(String group, Request r) {
        received.computeIfAbsent(group, k -> new CopyOnWriteArrayList<>()).add(r.query);
        return model("ok");
    }

    // ---- subscriptions and families ------------------------------------------------------------

    /** Who calls a billing route: the signed-in account, else the guest's token, else the device. */
    private String caller(Request r) {
        JsonObject user = currentUser(r);
        if (user != null) return str(user, "id");
        String token = r.q("Authorization", "").replace("Bearer ", "");
        return tokens.containsKey(token) ? token : r.q("udid", "guest");
    }

    /** Every plan as a VIP recharge task, its product id as taskCode. */
    private JsonArray planTasks() {
        JsonArray out = new JsonArray();
        for (JsonElement plan : array(data, "plans")) {
            JsonObject task = new JsonObject();
            task.addProperty("taskCode", str(plan, "sku"));
            out.add(task);
        }
        return out;
    }

    private JsonObject familySub(Request r) {
        String me = caller(r);
        JsonObject out = new JsonObject();
        JsonArray skus = new JsonArray();
        for (JsonElement plan : array(data, "plans")) {
            if ("true".equals(str(plan, "family"))) skus.add(str(plan, "sku"));
        }
        out.add("skuList", skus);
        out.addProperty("userId", me);
        JsonObject family = familyOf(me);
        if (family != null) {
            out.addProperty("account", str(family, "account"));
            out.addProperty("master", me.equals(str(family, "master")) ? 1 : 0);
            out.addProperty("members", family.getAsJsonArray("members").size());
            out.addProperty("maxMember", family.get("maxMember").getAsInt());
        }
        return out;
    }

    /** Keeps a paid order once and moves the caller's ad-free end on by the plan's days. */
    private JsonObject subOrder(Request r) {
        JsonObject plan = null;
        for (JsonElement p : array(data, "plans")) {
            if (str(p, "sku").equals(r.q("productId", ""))) plan = p.getAsJsonObject();
        }
        String orderId = r.q("orderId", "");
        if (plan == null || orderId.isEmpty()) return fail("unknown order");
        keep("googleSubOrder", r);
        String me = caller(r);
        JsonObject user = currentUser(r);
        long end = user != null && user.has("adFreeEndTime") ? user.get("adFreeEndTime").getAsLong() : adFreeEnd.getOrDefault(me, 0L);
        JsonArray mine = orders.computeIfAbsent(me, k -> new JsonArray());
        boolean known = false;
        for (JsonElement o : mine) known |= orderId.equals(str(o, "order"));
        if (!known) {
            end = Math.max(System.currentTimeMillis(), end) + plan.get("days").getAsLong() * 24 * 3600 * 1000;
            if (user != null) user.addProperty("adFreeEndTime", end);
            adFreeEnd.put(me, end);
            JsonObject order = new JsonObject();
            order.addProperty("goods", str(plan, "sku"));
            order.addProperty("order", orderId);
            order.addProperty("status", 1);
            order.addProperty("updatedTime", System.currentTimeMillis());
            mine.add(order);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("message", "ok");
        result.addProperty("adFreeEndTime", end);
        return result;
    }

    private JsonObject familyOf(String userId) {
        for (JsonObject family : families.values()) {
            for (JsonElement m : family.getAsJsonArray("members")) {
                if (userId.equals(str(m, "userId"))) return family;
            }
        }
        return null;
    }

    private static JsonObject familyAccount(JsonObject family) {
        if (family == null) return null;
        JsonObject account = new JsonObject();
        account.addProperty("account", str(family, "account"));
        account.add("maxMember", family.get("maxMember"));
        return account;
    }

    private static JsonArray members(JsonObject family) {
        return family == null ? new JsonArray() : family.getAsJsonArray("members").deepCopy();
    }

    private static JsonObject member(String userId, int master, Request r) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("master", master);
        m.addProperty("deviceName", r.q("deviceName", "Android"));
        return m;
    }

    /** The caller's family, made with the caller as organizer when the caller is in none. */
    private JsonObject createFamily(Request r) {
        String me = caller(r);
        JsonObject family = familyOf(me);
        if (family == null) {
            family = new JsonObject();
            family.addProperty("account", "F" + (1001 + familyCount++));
            family.addProperty("master", me);
            family.add("maxMember", data.get("familyMaxMember"));
            JsonArray list = new JsonArray();
            list.add(member(me, 1, r));
            family.add("members", list);
            families.put(str(family, "account"), family);
        }
        return model(familyAccount(family));
    }

    /** The organizer's family, or null for a caller who organizes none. */
    private JsonObject organized(Request r) {
        JsonObject family = familyOf(caller(r));
        return family != null && caller(r).equals(str(family, "master")) ? family : null;
    }

    private JsonObject addMember(Request r) {
        JsonObject family = organized(r);
        String userId = r.q("userId", "");
        if (family == null) return fail("not the organizer of a family");
        JsonObject other = familyOf(userId);
        if (other == family) return model(members(family));
        if (userId.isEmpty() || other != null) return fail("already in a family");
        JsonArray list = family.getAsJsonArray("members");
        if (list.size() >= family.get("maxMember").getAsInt()) return fail("the family is full");
        list.add(member(userId, 0, r));
        return model(members(family));
    }

    private JsonObject removeMember(Request r) {
        JsonObject family = organized(r);
        if (family == null) return fail("not the organizer of a family");
        String userId = r.q("userId", "");
        for (Iterator<JsonElement> it = family.getAsJsonArray("members").iterator(); it.hasNext(); ) {
            JsonElement m = it.next();
            if (userId.equals(str(m, "userId")) && !userId.equals(str(family, "master"))) it.remove();
        }
        return model(members(family));
    }

    /** The caller leaves the family; the organizer leaving ends it. */
    private JsonObject leaveFamily(Request r) {
        String me = caller(r);
        JsonObject family = familyOf(me);
        if (family == null) return fail("not in a family");
        if (me.equals(str(family, "master"))) {
            families.remove(str(family, "account"));
        } else {
            for (Iterator<JsonElement> it = family.getAsJsonArray("members").iterator(); it.hasNext(); ) {
                if (me.equals(str(it.next(), "userId"))) it.remove();
            }
        }
        return model("ok");
    }

    // ---- encoding and plumbing ----------------------------------------------------------------

    private JsonObject encode(JsonObject source) {
        JsonObject out = source.deepCopy();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            JsonElement value = e.getValue();
            if (ENCODED.contains(e.getKey()) && value.isJsonPrimitive()) {
                String text = value.getAsString();
                out.addProperty(e.getKey(), encrypt(text.startsWith("/") ? baseUrl() + text : text));
            } else if (value.isJsonObject()) {
                out.add(e.getKey(), encode(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                JsonArray array = new JsonArray();
                for (JsonElement v : value.getAsJsonArray()) {
                    array.add(v.isJsonObject() ? encode(v.getAsJsonObject()) : v);
                }
                out.add(e.getKey(), array);
            }
        }
        return out;
    }

    private static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FIELD_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encodes a field the way Utils.decryptString reads it. */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FIELD_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray array(JsonElement object, String key) {
        JsonElement value = object.isJsonObject() ? object.getAsJsonObject().get(key) : null;
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A raw (non-JSON) answer. */
    private static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            java.net.URI uri = exchange.getRequestURI();
            // A path that starts with "//" reads as an authority; it is taken back as path.
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null) query.put("Authorization", authorization);
            Object answer = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (m.matches()) {
                    answer = route.handler.apply(new Request(m, query, exchange.getRequestMethod()));
                    break;
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json", fail("not found: " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).type, ((Raw) answer).body);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
