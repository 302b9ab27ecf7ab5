/*
 * Stand-in for the outside servers the app reads, answering on 127.0.0.1 under their real names
 * (the JVM hosts file stubs/data/hosts points the names here; the build's key store carries a
 * certificate for the HTTPS names):
 *  - www.programme-tv.net (HTTPS): the tonight page, each channel's day page, the now page and
 *    each programme's page, in the markup the app scrapes;
 *  - live.tnt-direct.test (HTTPS), the channels' live host: an HLS live playlist per channel and
 *    a web player page that requests it;
 *  - ip-api.com (plain HTTP), the IP-geolocation service: GET /json gives the caller's country.
 * Every answer is rendered per request from the data files; no page is canned. To change the data
 * edit, in the data folder (stubs/data), schedule.tsv (one programme a line, tab-separated:
 * channel, start "20h55", title, genre, synopsis, image address, slot "prime", "offpeak" or
 * empty) or countries.tsv (CIDR, country, country code; the first range holding the caller wins).
 * The next request sees the change; no restart is needed.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.Normalizer;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every request with one handler that picks a page by the Host header (port stripped,
 * lower case) and then the path, and re-reads schedule.tsv or countries.tsv on each request.
 * channels() groups the schedule rows by channel slug and sorts them by start time; each HTML
 * answer is built from it by string concatenation. A programme's address holds its schedule line
 * number, and the page is served only when the whole address still matches that row's genre and
 * title. A missing Host header, an unknown host or an unmatched path gives a 404 page, and any
 * exception gives a 500 whose body is the exception text.
 */
public final class SiteServer {

    private static final String SITE = "https://www.programme-tv.net";
    private static final String LIVE = "https://live.tnt-direct.test";
    private static final String LOGOS = SITE + "/imgs/chaines/30x30/";
    private static final Pattern DAY = Pattern.compile("/programme/chaine/([^/]+)\\.html");
    private static final Pattern PROGRAMME = Pattern.compile("/([^/]+)/(\\d+)-([^/]+)\\.html");
    private static final Pattern HLS = Pattern.compile("/hls/([^/]+)/index\\.m3u8");
    private static final Pattern PLAYER = Pattern.compile("/player/([^/]+)\\.html");

    private final Path dataDir;
    private final ExecutorService executor;
    private final HttpsServer https;
    private final HttpServer http;

    /** One programme: a line of schedule.tsv; row is its line number, the header being line 0. */
    private static final class Prog {
        final int row;
        final String channel, start, title, genre, synopsis, image, slot;

        Prog(int row, String[] f) {
            this.row = row;
            channel = f[0].trim(); start = f[1].trim(); title = f[2].trim(); genre = f[3].trim();
            synopsis = f[4].trim(); image = f[5].trim(); slot = f[6].trim();
        }

        /** Start "20h55" as minutes after midnight. */
        int minutes() { return Integer.parseInt(start.split("h")[0]) * 60 + Integer.parseInt(start.split("h")[1]); }

        String link() { return SITE + "/" + slug(genre) + "/" + row + "-" + slug(title) + ".html"; }
    }

    private SiteServer(Path dataDir, SSLContext ssl) throws IOException {
        this.dataDir = dataDir;
        executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-site"); t.setDaemon(true); return t; });
        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        try {
            http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        } catch (IOException e) {
            https.stop(0);
            executor.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.setExecutor(executor);
            s.createContext("/", this::handle);
            s.start();
        }
    }

    /** Starts HTTPS on 127.0.0.1:443 with the PKCS12 key store and HTTP on 127.0.0.1:80. */
    public static SiteServer start(Path dataDir, File keyStore, char[] password) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return new SiteServer(dataDir, ssl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "text/html; charset=utf-8";
        String body;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Matcher m;
            body = null;
            if (host.equals("www.programme-tv.net")) {
                if (path.equals("/programme/toutes-les-chaines/")) body = tonight();
                else if (path.equals("/programme/en-ce-moment.html")) body = now();
                else if ((m = DAY.matcher(path)).matches()) body = day(m.group(1));
                else if ((m = PROGRAMME.matcher(path)).matches()) body = programme(path, Integer.parseInt(m.group(2)));
            } else if (host.equals("live.tnt-direct.test")) {
                if ((m = HLS.matcher(path)).matches() && channels().containsKey(m.group(1))) {
                    body = playlist();
                    type = "application/vnd.apple.mpegurl";
                } else if ((m = PLAYER.matcher(path)).matches()) {
                    body = player(m.group(1));
                }
            } else if (host.equals("ip-api.com") && path.equals("/json")) {
                body = country(ex.getRemoteAddress().getAddress());
                type = "application/json; charset=utf-8";
            }
            if (body == null) {
                code = 404;
                type = "text/html; charset=utf-8";
                body = page("Page introuvable", "<h1>Page introuvable</h1>");
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The schedule's channels in file order, keyed by slug, each with its programmes in time order. */
    private Map<String, List<Prog>> channels() throws IOException {
        List<String> lines = Files.readAllLines(dataDir.resolve("schedule.tsv"), StandardCharsets.UTF_8);
        Map<String, List<Prog>> map = new LinkedHashMap<>();
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).trim().isEmpty()) continue;
            Prog p = new Prog(i, (lines.get(i) + "\t\t\t\t\t\t").split("\t", -1));
            map.computeIfAbsent(slug(p.channel), k -> new ArrayList<>()).add(p);
        }
        for (List<Prog> list : map.values()) list.sort(Comparator.comparingInt(Prog::minutes));
        return map;
    }

    private String tonight() throws IOException {
        StringBuilder b = new StringBuilder("<div class=\"bouquet-grid\"><div class=\"bouquet-content\">"
                + "<div class=\"bouquet-channelGroup\">\n");
        for (Map.Entry<String, List<Prog>> e : channels().entrySet()) {
            List<Prog> list = e.getValue();
            Prog prime = null, off = null;
            for (Prog p : list) {
                if (p.slot.equals("prime") && prime == null) prime = p;
                if (p.slot.equals("offpeak") && off == null) off = p;
            }
            if (prime == null) continue;
            b.append("<div class=\"doubleBroadcastCard\">")
                    .append("<div class=\"doubleBroadcastCard-channelItem\"><a class=\"doubleBroadcastCard-channelName\" href=\"")
                    .append(esc(SITE + "/programme/chaine/" + e.getKey() + ".html")).append("\">").append(esc(prime.channel))
                    .append("</a><img alt=\"").append(esc(prime.channel)).append("\" data-src=\"").append(esc(LOGOS + e.getKey() + ".png"))
                    .append("\"></div><div class=\"doubleBroadcastCard-hour\">").append(esc(prime.start))
                    .append("</div><div class=\"doubleBroadcastCard-duration\">").append(duration(list, prime))
                    .append("</div><div class=\"doubleBroadcastCard-infos\">").append(titleLink("doubleBroadcastCard", prime))
                    .append("<div class=\"doubleBroadcastCard-genre\">").append(esc(prime.genre)).append("</div></div>")
                    .append("<div class=\"doubleBroadcastCard-image\">").append(image("doubleBroadcastCard-imageContent", prime))
                    .append("</div>");
            if (off != null) {
                b.append("<div class=\"doubleBroadcastCard-hourOffPeak\">").append(esc(off.start))
                        .append("</div><div class=\"doubleBroadcastCard-infosOffPeak\">").append(titleLink("doubleBroadcastCard", off))
                        .append("</div><div class=\"doubleBroadcastCard-imageOffPeak\">")
                        .append(image("doubleBroadcastCard-imageContent", off)).append("</div>");
            }
            b.append("</div>\n");
        }
        return page("Programme TV de ce soir", "<h1>Programme TV de ce soir</h1>\n" + b + "</div></div></div>");
    }

    private String day(String slug) throws IOException {
        List<Prog> list = channels().get(slug);
        if (list == null) return null;
        StringBuilder b = new StringBuilder();
        for (Prog p : list) b.append(singleCard(p, false));
        return grid("Programme TV de " + list.get(0).channel, b);
    }

    /** Per channel, the programme on air at Paris time: the last started one, else the day's last. */
    private String now() throws IOException {
        ZonedDateTime t = ZonedDateTime.now(ZoneId.of("Europe/Paris"));
        int minutes = t.getHour() * 60 + t.getMinute();
        StringBuilder b = new StringBuilder();
        for (List<Prog> list : channels().values()) {
            Prog onAir = list.get(list.size() - 1);
            for (Prog p : list) if (p.minutes() <= minutes) onAir = p;
            b.append(singleCard(onAir, true));
        }
        return grid("Programme TV en ce moment", b);
    }

    private String programme(String path, int row) throws IOException {
        for (List<Prog> list : channels().values()) {
            for (Prog p : list) {
                if (p.row != row || !p.link().equals(SITE + path)) continue;
                String synopsis = p.synopsis.isEmpty() ? "" : "<div class=\"d-b\">" + esc(p.synopsis) + "</div>";
                return page(p.title, "<div class=\"f-l w-66 container collision-main\"><h1>" + esc(p.title) + "</h1>"
                        + "<div class=\"overview-infos\">" + esc(p.channel + " · " + p.start + " · " + p.genre) + "</div>"
                        + "<div class=\"episode-synopsis mb-md pb-md bb-grey-3 clearfix\">" + synopsis + "</div></div>");
            }
        }
        return null;
    }

    /** A live media playlist whose window moves on one 6-second segment every 6 seconds. */
    private static String playlist() {
        long seq = System.currentTimeMillis() / 6000;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long s = seq; s < seq + 3; s++) b.append("#EXTINF:6.0,\nsegment-").append(s).append(".ts\n");
        return b.toString();
    }

    private String player(String slug) throws IOException {
        List<Prog> list = channels().get(slug);
        if (list == null) return null;
        String src = LIVE + "/hls/" + slug + "/index.m3u8";
        String name = list.get(0).channel;
        return page(name + " en direct", "<h1>" + esc(name) + " en direct</h1>\n"
                + "<video id=\"player\" controls autoplay muted playsinline><source src=\"" + esc(src)
                + "\" type=\"application/vnd.apple.mpegurl\"></video>\n<p id=\"state\">Chargement…</p>\n"
                + "<script>function show(s) { document.getElementById('state').textContent = s; }\n"
                + "fetch('" + src + "').then(function (r) { return r.text(); }).then(function (t) {\n"
                + "  show(t.indexOf('#EXTM3U') === 0 ? 'En direct' : 'Flux indisponible'); }, function () { show('Flux indisponible'); });</script>");
    }

    private String country(InetAddress caller) throws IOException {
        String ip = caller.getHostAddress();
        List<String> lines = Files.readAllLines(dataDir.resolve("countries.tsv"), StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) {
            String[] f = lines.get(i).split("\t");
            if (f.length >= 3 && inRange(caller, f[0].trim())) {
                // A success here carries only status, country, countryCode and query, while
                // ip-api.com's answer also holds fields such as region, city, coordinates, time
                // zone and provider.
                return "{\"status\":\"success\",\"country\":" + json(f[1].trim()) + ",\"countryCode\":"
                        + json(f[2].trim()) + ",\"query\":" + json(ip) + "}";
            }
        }
        // Any caller missing from countries.tsv fails here, even a public address, whereas
        // ip-api.com locates public addresses and fails only for private or reserved ones.
        return "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":" + json(ip) + "}";
    }

    private static boolean inRange(InetAddress address, String cidr) throws IOException {
        String[] parts = cidr.split("/");
        byte[] net = InetAddress.getByName(parts[0]).getAddress();
        byte[] ip = address.getAddress();
        if (net.length != ip.length) return false;
        int bits = parts.length > 1 ? Integer.parseInt(parts[1]) : net.length * 8;
        for (int i = 0; i < bits; i++) {
            int mask = 0x80 >> (i % 8);
            if ((net[i / 8] & mask) != (ip[i / 8] & mask)) return false;
        }
        return true;
    }

    private static String singleCard(Prog p, boolean withChannel) {
        String channel = !withChannel ? "" : "<div class=\"singleBroadcastCard-channelItem\"><img alt=\"" + esc(p.channel)
                + "\" data-src=\"" + esc(LOGOS + slug(p.channel) + ".png") + "\"></div><a class=\"singleBroadcastCard-channelName\" href=\""
                + esc(SITE + "/programme/chaine/" + slug(p.channel) + ".html") + "\">" + esc(p.channel) + "</a>";
        return "<div class=\"singleBroadcastCard\"><div class=\"singleBroadcastCard-hour\">" + esc(p.start) + "</div>"
                + image("singleBroadcastCard-imageWrapper", p) + channel
                + "<div class=\"singleBroadcastCard-infos\">" + titleLink("singleBroadcastCard", p)
                + "<div class=\"singleBroadcastCard-genre\">" + esc(p.genre) + "</div></div></div>\n";
    }

    private static String grid(String title, CharSequence cards) {
        return page(title, "<h1>" + esc(title) + "</h1>\n<div class=\"gridChannel\"><div class=\"gridChannel-leftColumn\">\n"
                + cards + "</div></div>");
    }

    private static String titleLink(String block, Prog p) {
        return "<a class=\"" + block + "-title\" href=\"" + esc(p.link()) + "\">" + esc(p.title) + "</a>";
    }

    /** The image block; a programme without an image address has none. */
    private static String image(String wrapperClass, Prog p) {
        if (p.image.isEmpty()) return "";
        return "<div class=\"" + wrapperClass + "\"><img alt=\"" + esc(p.title) + "\" src=\"" + esc(p.image) + "\"></div>";
    }

    /** Minutes until the channel's next programme (the day's first one, tomorrow, after the last), as "1h55". */
    private static String duration(List<Prog> list, Prog p) {
        int i = list.indexOf(p);
        int next = i + 1 < list.size() ? list.get(i + 1).minutes() : list.get(0).minutes() + 24 * 60;
        int d = next - p.minutes();
        return d / 60 > 0 ? String.format("%dh%02d", d / 60, d % 60) : d + " min";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"fr\"><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    /** Lower case, accents removed, each run of other characters turned into "-", trimmed. */
    private static String slug(String s) {
        String plain = Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JSON string (a TSV field holds no control character). */
    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
