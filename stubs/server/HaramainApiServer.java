package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the Haramain API server (the HaramainApi endpoints), answering from a data file
 * (haramain-data.json beside it: sheikhs, entries with a server-side "updated" time, live streams).
 *
 * <p>Feeds: latest/makkah (entry_type 1), latest/madinah (entry_type 2), shuyookh/{id} (entries
 * naming that sheikh). Each answer is an EntryResult, newest first, at most page_size entries:
 * <ul>
 *   <li>minId: only entries newer than it; maxId: only entries older than it (previous pages).
 *   <li>lastUpdateTime: "updates" are the entries with minUpdateId &lt;= id &lt;= maxUpdateId whose
 *       updated time is after it.
 *   <li>metadata: next_entry_id is the feed's newest id below the page (0 when none), last_updated
 *       the feed's newest updated time; latest/* also send max_entry_id (the newest id of all) and
 *       the location's live stream.
 * </ul>
 * search?q=..&amp;maxId=..: entries whose title contains q (ignoring case), paged the same way.
 * shuyookh: the sheikh list.
 *
 * <p>Run: main(port [, data file]); tests use start(0) (a free port) and stop().
 */
public final class HaramainApiServer {
  private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
  private final Map<String, Object> data;
  private final List<Map<String, Object>> entries;
  private final int pageSize;
  private HttpServer server;

  @SuppressWarnings("unchecked")
  public HaramainApiServer(Path dataFile) throws IOException {
    data = (Map<String, Object>) integral(json.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
    entries = new ArrayList<>((List<Map<String, Object>>) data.get("entries"));
    entries.sort(Comparator.comparingLong((Map<String, Object> e) -> num(e, "id")).reversed());
    pageSize = ((Number) data.get("page_size")).intValue();
  }

  /** Starts serving on 127.0.0.1:port (0 picks a free port) and returns the port. */
  public int start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
    Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/haramain-data.json");
    System.out.println("Haramain API stand-in on http://127.0.0.1:" + new HaramainApiServer(file).start(port) + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    Object answer = null;
    if (path.length == 1 && path[0].equals("shuyookh")) {
      answer = data.get("shuyookh");
    } else if (path.length == 2 && path[0].equals("latest") && (path[1].equals("makkah") || path[1].equals("madinah"))) {
      int type = path[1].equals("makkah") ? 1 : 2;
      answer = feed(e -> num(e, "entry_type") == type, query, type);
    } else if (path.length == 2 && path[0].equals("shuyookh") && path[1].matches("\\d+")) {
      long id = Long.parseLong(path[1]);
      answer = feed(e -> num(e, "sheikh") == id || num(e, "second_sheikh") == id || num(e, "third_sheikh") == id, query, 0);
    } else if (path.length == 1 && path[0].equals("search") && query.containsKey("q")) {
      String q = query.get("q").toLowerCase(Locale.ROOT);
      answer = feed(e -> ((String) e.get("title")).toLowerCase(Locale.ROOT).contains(q), query, 0);
    }
    byte[] body = answer == null ? "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8)
        : json.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** An EntryResult over the feed's entries; location is 1 or 2 on latest/*, else 0. */
  @SuppressWarnings("unchecked")
  private Map<String, Object> feed(Predicate<Map<String, Object>> inFeed, Map<String, String> query, int location) {
    Long minId = param(query, "minId");
    Long maxId = param(query, "maxId");
    Long minUpdateId = param(query, "minUpdateId");
    Long maxUpdateId = param(query, "maxUpdateId");
    Long lastUpdateTime = param(query, "lastUpdateTime");
    List<Map<String, Object>> all = entries.stream().filter(inFeed).collect(Collectors.toList());
    List<Map<String, Object>> page = all.stream()
        .filter(e -> (minId == null || num(e, "id") > minId) && (maxId == null || num(e, "id") < maxId))
        .limit(pageSize).collect(Collectors.toList());
    long below = page.isEmpty() ? (maxId == null ? Long.MAX_VALUE : maxId) : num(page.get(page.size() - 1), "id");
    List<Map<String, Object>> updates = lastUpdateTime == null ? new ArrayList<>() : all.stream()
        .filter(e -> !page.contains(e) && num(e, "updated") > lastUpdateTime
            && (minUpdateId == null || num(e, "id") >= minUpdateId) && (maxUpdateId == null || num(e, "id") <= maxUpdateId))
        .collect(Collectors.toList());

    Map<String, Object> metadata = new LinkedHashMap<>();
    metadata.put("next_entry_id", all.stream().mapToLong(e -> num(e, "id")).filter(id -> id < below).max().orElse(0));
    metadata.put("last_updated", all.stream().mapToLong(e -> num(e, "updated")).max().orElse(0));
    List<Object> livestreams = new ArrayList<>();
    if (location != 0) {
      metadata.put("max_entry_id", num(entries.get(0), "id"));
      for (Map<String, Object> stream : (List<Map<String, Object>>) data.get("livestreams")) {
        if (num(stream, "location_id") == location) {
          livestreams.add(stream);
        }
      }
    }
    Map<String, Object> result = new LinkedHashMap<>();
    result.put("metadata", metadata);
    result.put("entries", page);
    result.put("updates", updates);
    result.put("livestreams", livestreams);
    return result;
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> query = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return query;
  }

  private static Long param(Map<String, String> query, String name) {
    String value = query.get(name);
    return value == null || value.isEmpty() ? null : Long.valueOf(value);
  }

  private static long num(Map<String, Object> map, String key) {
    return ((Number) map.get(key)).longValue();
  }

  /** Moshi reads every number as a Double: whole numbers become Longs so they are written as such. */
  @SuppressWarnings("unchecked")
  private static Object integral(Object value) {
    if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
      return ((Double) value).longValue();
    } else if (value instanceof Map) {
      ((Map<String, Object>) value).replaceAll((k, v) -> integral(v));
    } else if (value instanceof List) {
      ((List<Object>) value).replaceAll(HaramainApiServer::integral);
    }
    return value;
  }
}
