/*
 * Streams a file to OkHttp in 4096-byte chunks while it reports progress. OkHttp reads contentType
 * and contentLength for the headers and then calls writeTo, which may run on any thread. writeTo
 * copies the file into the sink and posts each new whole percentage to the listener through a
 * main-thread Handler. On a read or write failure it posts an error the same way, so listener code
 * may touch views.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that tells its listener, on the main thread, how many percent of the file
 * have been written, and that the write failed.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private final File file;
    private final String type;
    private final UploadCallbackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbackListener {
        void onProgressUpadate(int percentage);

        void onError();
    }

    /** type is the media type's first part, e.g. "image". */
    public ProgressRequestBody(File file, String type, UploadCallbackListener listener) {
        this.file = file;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(type + "/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        long uploaded = 0;
        // Starting at -1 makes the first chunk always report, even when it rounds down to 0
        // percent.
        int reported = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps the integer math exact: 1000 bytes uploaded of
                // 10000 gives 100000 / 10000 = 10.
                final int percentage = (int) (100 * uploaded / length);
                // Only changes are posted. A 1 MiB file then sends about 100 updates rather than
                // one for each of its 256 chunks.
                if (percentage != reported) {
                    reported = percentage;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpadate(percentage);
                        }
                    });
                }
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            // Rethrown after the error is posted, so OkHttp still fails the request.
            throw e;
        }
    }
}
