/*
 * Stand-in for the app's content server, which can't be had here. It answers the five APIs and
 * serves the media their rows name, for every host the app's code names, from the data files in
 * stubs/content-server/data (one per host) and the files in stubs/content-server/media.
 *
 * Reach: the JVM's proxy settings point the app at it, so the hosts in the code stay as they are.
 * Plain http comes as proxy requests to one okhttp MockWebServer; https comes as a CONNECT to a
 * second one, which then speaks TLS with the certificate for api.example and quizcontent.example in
 * stubs/content-server/tls (the run trusts it through javax.net.ssl.trustStore).
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public class ContentServer extends Dispatcher {

    static final File ROOT = new File("stubs/content-server");
    private static final String API_PATH = "/abcd_api/product/";
    private static MockWebServer http, https;

    /** Starts the stand-in once per JVM and points the JVM's http and https proxies at it. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        http = new MockWebServer();
        http.setDispatcher(new ContentServer());
        http.start();
        https = new MockWebServer();
        https.setDispatcher(new ContentServer() {
            // every connection opens with a CONNECT, then turns to TLS
            @Override public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        https.useHttps(tls().getSocketFactory(), true);
        https.setProtocolNegotiationEnabled(false);
        https.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(ROOT, "tls/api.example.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    @Override public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        String host = request.getHeader("Host").replaceFirst(":\\d+$", "");
        // a proxy request names the whole URL, a request inside the tunnel only its path
        HttpUrl url = HttpUrl.get("http://" + host + "/").resolve(request.getRequestLine().split(" ")[1]);
        try {
            JsonObject site = site(host);
            if (site == null) return notFound();
            if (url.encodedPath().equals(API_PATH + site.get("api").getAsString())) {
                return answer(site, url.queryParameter("updated_at"));
            }
            String path = url.encodedPath().substring(1);
            File file = new File(ROOT, path);
            if (!path.startsWith("media/") || !file.isFile() || !named(site, host, path)) return notFound();
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The data file for a host: its API's file name, the answer's key, the date field and the rows. */
    private static JsonObject site(String host) throws IOException {
        File file = new File(ROOT, "data/" + host + ".json");
        if (!file.isFile()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The rows modified after updated_at (all of them when it is absent or empty, or rows have no date). */
    private static MockResponse answer(JsonObject site, String updatedAt) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : site.getAsJsonArray("rows")) {
            JsonElement date = site.has("date") ? row.getAsJsonObject().get(site.get("date").getAsString()) : null;
            if (updatedAt == null || date == null || date.getAsString().compareTo(updatedAt) > 0) rows.add(row);
        }
        JsonObject body = new JsonObject();
        body.add(site.get("key").getAsString(), rows);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    /** True when a row names the path, whole or as the stem that the app numbers (learn objects). */
    private static boolean named(JsonObject site, String host, String path) {
        for (JsonElement row : site.getAsJsonArray("rows")) {
            for (String key : row.getAsJsonObject().keySet()) {
                String value = row.getAsJsonObject().get(key).getAsString();
                value = value.replaceFirst("^https?://" + host.replace(".", "\\.") + "/", "");
                if (value.startsWith("media/") && path.startsWith(value)) return true;
            }
        }
        return false;
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }
}
