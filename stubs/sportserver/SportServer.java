package sportserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, on a loopback port: it answers the user's hobbies, friends and
 * the venues with their buckets from its own data, and keeps the events and covers it is sent.
 */
public class SportServer {
    private final JsonArray hobbies = JsonParser.parseString("[{id:'1',tagName:'篮球'},"
            + "{id:'2',tagName:'羽毛球'},{id:'3',tagName:'足球'}]").getAsJsonArray();
    private final JsonArray sites = JsonParser.parseString("["
            + "{id:'s1',venueName:'体育中心篮球馆',tags:['1'],ext:{minPrice:'200'}},"
            + "{id:'s2',venueName:'星光羽毛球馆',tags:['2'],ext:{minPrice:'60'}},"
            + "{id:'s3',venueName:'城市运动公园',tags:['1','3'],ext:{minPrice:'300'}}]")
            .getAsJsonArray();
    private final JsonArray friends = JsonParser.parseString("[{id:'u1',remarkName:'小王'},"
            + "{id:'u2',remarkName:'小李'},{id:'u3',remarkName:'小张'},{id:'u4',remarkName:'小赵'},"
            + "{id:'u5',remarkName:'小陈'},{id:'u6',remarkName:'小刘'},{id:'u7',remarkName:'小杨'},"
            + "{id:'u8',remarkName:'小周'}]").getAsJsonArray();
    private final JsonObject me = JsonParser.parseString("{id:'u0',remarkName:'我'}")
            .getAsJsonObject();
    public final Map<String, JsonObject> events = new ConcurrentHashMap<>();
    private final Map<String, byte[]> covers = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String url;

    /**
     * Port 0 takes a free one.
     */
    public SportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
                + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement json = null;
        if (path.equals("hobbies")) {
            json = hobbies;
        } else if (path.equals("friends")) {
            json = friends;
        } else if (path.equals("sites")) {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
            }
            json = sites(query.get("tag"), query.get("startTime"), query.get("endTime"));
        } else if (path.equals("events") && exchange.getRequestMethod().equals("POST")) {
            json = saveEvent(JsonParser.parseReader(new InputStreamReader(
                    exchange.getRequestBody(), "UTF-8")).getAsJsonObject());
        }
        byte[] answer = json != null ? json.toString().getBytes("UTF-8")
                : path.startsWith("covers/") ? covers.get(path.substring(7)) : null;
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        }
        exchange.close();
    }

    /**
     * The venues of the sport tag with their hourly buckets (08:00 to 22:00) within start to end
     * ("yyyy-MM-dd HH:mm"); an end on a later day counts as midnight.
     */
    private JsonArray sites(String tag, String start, String end) {
        String day = start.substring(0, 10);
        String from = start.substring(11);
        String to = end.startsWith(day) ? end.substring(11) : "24:00";
        JsonArray answer = new JsonArray();
        for (JsonElement element : sites) {
            JsonObject site = element.getAsJsonObject();
            if (!site.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                continue;
            }
            JsonArray buckets = new JsonArray();
            for (int hour = 8; hour < 22; hour++) {
                String open = String.format("%02d:00", hour);
                String close = String.format("%02d:00", hour + 1);
                if (open.compareTo(from) >= 0 && close.compareTo(to) <= 0) {
                    JsonObject hours = new JsonObject();
                    hours.addProperty("openTime", open);
                    hours.addProperty("closeTime", close);
                    JsonObject bucket = new JsonObject();
                    bucket.addProperty("id", site.get("id").getAsString() + "@" + day + " " + open);
                    bucket.add("price", site.getAsJsonObject("ext").get("minPrice"));
                    bucket.add("venue", venue(site, site.get("id").getAsString()));
                    bucket.add("openingHours", hours);
                    buckets.add(bucket);
                }
            }
            JsonObject answered = site.deepCopy();
            answered.add("buckets", buckets);
            answer.add(answered);
        }
        return answer;
    }

    private static JsonObject venue(JsonObject site, String id) {
        JsonObject venue = new JsonObject();
        venue.addProperty("id", id);
        venue.add("venueName", site.get("venueName"));
        return venue;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Creates the event, or replaces the one with the body's id. An empty price becomes the
     * venue's price split by topNum, rounded as the form rounds it.
     */
    public JsonObject saveEvent(JsonObject body) {
        String id = body.has("id") ? body.get("id").getAsString() : "e" + (events.size() + 1);
        JsonObject old = events.get(id);
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        for (String key : new String[] {"activityTitle", "activityDesc", "holdTime",
                "regEndTime", "orderSportVenue", "users"}) {
            event.add(key, body.get(key));
        }
        int topNum = body.get("topNum").getAsInt();
        event.addProperty("bottomNum", body.get("bottomNum").getAsInt());
        event.addProperty("topNum", topNum);
        event.add("tag", find(hobbies, body.get("tagId").getAsString()));
        // Bucket ids start with their venue's id and "@".
        String venueId = body.get("venueId").getAsString();
        JsonObject site = find(sites, venueId.split("@")[0]);
        event.add("sportVenue", venue(site, venueId));
        event.add("sportVenueName", site.get("venueName"));
        String price = body.has("price") ? body.get("price").getAsString() : "";
        if (price.isEmpty()) {
            float total = site.getAsJsonObject("ext").get("minPrice").getAsFloat()
                    * (body.get("orderSportVenue").getAsBoolean() ? venueId.split(",").length : 1);
            price = new DecimalFormat("0").format(total / topNum);
        }
        event.addProperty("avgMoney", price);
        if (body.has("cover")) {
            covers.put(id, Base64.getDecoder().decode(body.get("cover").getAsString()));
            JsonObject logo = new JsonObject();
            logo.addProperty("url_280_280", url + "covers/" + id);
            event.add("logo", logo);
        } else if (old != null && old.has("logo")) {
            event.add("logo", old.get("logo"));
        }
        event.add("applicantList", new JsonArray());
        event.add("registerList", new JsonArray());
        event.add("organiser", me);
        events.put(id, event);
        return event;
    }
}
