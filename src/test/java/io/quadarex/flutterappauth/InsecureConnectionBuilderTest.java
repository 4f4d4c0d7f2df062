/*
 * Checks that InsecureConnectionBuilder opens a working HTTP connection, using a local server that
 * answers on /token with a fixed body.
 */
package io.quadarex.flutterappauth;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class InsecureConnectionBuilderTest {
    @Test
    public void opensAnHttpConnectionForTheUri() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from getAddress to
        // build the URI.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/token", exchange -> {
            byte[] body = "issued".getBytes(StandardCharsets.UTF_8);
            // The second argument is the exact body length, so the response is sent with a
            // Content-Length header and not chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            HttpURLConnection connection = InsecureConnectionBuilder.INSTANCE.openConnection(
                    Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/token"));
            assertEquals(200, connection.getResponseCode());
            assertEquals("issued", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
