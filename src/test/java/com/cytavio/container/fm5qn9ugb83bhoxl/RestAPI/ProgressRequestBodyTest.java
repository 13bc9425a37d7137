/*
 * Uploads a 50,000-byte file through ProgressRequestBody as one part of a multipart OkHttp request
 * to a local JDK HttpServer. It checks three things: the server received the file's bytes, the
 * listener saw more than two progress values that never decrease and end at 100, and onError was
 * never called. The server is stopped in finally even when an assertion fails.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {

    @Test
    public void reportsProgressUpToAHundredWhileTheServerReceivesTheFile() throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port; the request URL reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                // Collects the whole request body, multipart boundaries and headers included, so
                // the check below searches for the file inside it.
                for (int n; (n = in.read(buffer)) != -1; ) received.write(buffer, 0, n);
            }
            // Length -1 sends 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            byte[] content = new byte[50000];
            // Repeating a to z keeps the content printable and makes it easy to find inside the
            // multipart body.
            for (int i = 0; i < content.length; i++) content[i] = (byte) ('a' + i % 26);
            File file = File.createTempFile("photo", ".jpg");
            Files.write(file.toPath(), content);
            final List<Integer> progress = new ArrayList<>();
            // An array so the anonymous listener can set the flag.
            final boolean[] error = {false};
            ProgressRequestBody body = new ProgressRequestBody(file, "image", new ProgressRequestBody.UploadCallbackListener() {
                @Override
                public void onProgressUpadate(int percentage) {
                    progress.add(percentage);
                }

                @Override
                public void onError() {
                    error[0] = true;
                }
            });
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/upload")
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addPart(MultipartBody.Part.createFormData("image", file.getName(), body)).build())
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                assertEquals(200, response.code());
            }
            // Runs anything posted to the main looper, so progress delivered there is recorded
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            // ISO-8859-1 maps each byte to one char, so a substring match is a byte-for-byte
            // match.
            assertTrue(new String(received.toByteArray(), StandardCharsets.ISO_8859_1)
                    .contains(new String(content, StandardCharsets.ISO_8859_1)));
            assertTrue(progress.size() > 2);
            assertEquals(100, (int) progress.get(progress.size() - 1));
            // A sorted copy equal to the list means each value is at least the one before.
            Integer[] sorted = progress.toArray(new Integer[0]);
            Arrays.sort(sorted);
            assertEquals(progress, Arrays.asList(sorted));
            assertTrue(!error[0]);
        } finally {
            server.stop(0);
        }
    }
}
