/*
 * Stand-in for the report server, which can't be had here. It listens on loopback and takes the
 * POST that ReportSender makes at /api/lite/v1/submit: an "info" part holding JSON with version,
 * type and payload, and files "attachment0", "attachment1", ... It keeps each report it accepts in
 * a folder of its own under the store folder (info.json and the attachment files) and answers 200;
 * a request without a valid info part gets 400.
 * Run: java -cp <classes and android-all> reportserver.ReportServer <port> <store folder>
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportServer {
    public static final String PATH = "/api/lite/v1/submit";

    private final HttpServer server;
    private final File storeDir;
    private int accepted;

    public ReportServer(int port, File storeDir) throws IOException {
        this.storeDir = storeDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("Report server at " + server.url() + ", storing into " + args[1]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, byte[]> parts = parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            status = isValidInfo(parts.get("info")) ? store(parts) : 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static boolean isValidInfo(byte[] info) {
        try {
            JSONObject json = new JSONObject(new String(info, StandardCharsets.UTF_8));
            return json.has("version") && json.has("type") && json.optJSONObject("payload") != null;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    private synchronized int store(Map<String, byte[]> parts) throws IOException {
        File dir = new File(storeDir, "report" + (++accepted));
        if (!dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (part.getKey().equals("info") || part.getKey().matches("attachment\\d+")) {
                String name = part.getKey().equals("info") ? "info.json" : part.getKey();
                try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                    out.write(part.getValue());
                }
            }
        }
        return 200;
    }

    /** The parts of a multipart/form-data body, or the fields of a urlencoded one, by name. */
    private static Map<String, byte[]> parse(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (contentType == null) {
            return parts;
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String field : new String(body, StandardCharsets.US_ASCII).split("&")) {
                String[] pair = field.split("=", 2);
                parts.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8)
                                .getBytes(StandardCharsets.UTF_8));
            }
            return parts;
        }
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.US_ASCII);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = next < 0 ? -1 : indexOf(body, headerEnd, partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int dataStart = headersEnd + headerEnd.length;
                byte[] data = new byte[next - 2 - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
