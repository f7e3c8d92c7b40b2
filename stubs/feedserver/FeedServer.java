// Stands in for the RSS, Atom and RDF servers the app's feeds come from, which can't be reached
// here. Serves the sample feeds in stubs/feedserver/ (read relative to the working directory, the
// project root) and solid-colour PNG images for the photo feed, on localhost only.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * GET /rss.xml, /atom.xml, /rdf.xml, /photos.xml, /broken.xml: a feed file, with "{{HOST}}"
 * replaced by the host:port the request was sent to. Query parameters: gzip=1 sends the body
 * gzip-compressed with Content-Encoding: gzip; drop=GUID leaves out the item or entry holding that
 * guid or id. GET /img/RRGGBB.png: a 32x32 PNG of that colour.
 * Run: java feedserver.FeedServer [port] (default 8765, 0 for any free port).
 */
public final class FeedServer {
    private static final Pattern FEED = Pattern.compile("/([a-z]+\\.xml)");
    private static final Pattern IMAGE = Pattern.compile("/img/([0-9a-fA-F]{6})\\.png");
    private static final Pattern ITEM = Pattern.compile("\\s*<(item|entry)\\b.*?</\\1>", Pattern.DOTALL);

    private final HttpServer server;

    private FeedServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on localhost:port; port 0 picks a free port, see port(). */
    public static FeedServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FeedServer feedServer = new FeedServer(server);
        server.createContext("/", feedServer::handle);
        server.start();
        return feedServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        query = query == null ? "" : "&" + query;
        byte[] body;
        String type;
        Matcher feed = FEED.matcher(path);
        Matcher image = IMAGE.matcher(path);
        if (feed.matches() && Files.exists(Paths.get("stubs/feedserver", feed.group(1)))) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String xml = new String(Files.readAllBytes(Paths.get("stubs/feedserver", feed.group(1))), StandardCharsets.UTF_8)
                    .replace("{{HOST}}", host != null ? host : "localhost:" + port());
            Matcher drop = Pattern.compile("&drop=([^&]+)").matcher(query);
            if (drop.find()) {
                xml = without(xml, drop.group(1));
            }
            body = xml.getBytes(StandardCharsets.UTF_8);
            type = "application/xml; charset=utf-8";
        } else if (image.matches()) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(Integer.parseInt(image.group(1), 16)).getRGB();
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (query.contains("&gzip=1")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** xml without the item or entry that holds guid as element text or attribute value. */
    private static String without(String xml, String guid) {
        StringBuffer sb = new StringBuffer();
        Matcher m = ITEM.matcher(xml);
        while (m.find()) {
            String item = m.group();
            boolean hit = item.contains(">" + guid + "<") || item.contains("\"" + guid + "\"");
            m.appendReplacement(sb, Matcher.quoteReplacement(hit ? "" : item));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Feed server on http://localhost:" + server.port() + "/");
    }
}
