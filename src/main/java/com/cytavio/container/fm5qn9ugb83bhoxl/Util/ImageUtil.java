/*
 * Two independent static helpers. One reserves a uniquely named file in the public DCIM folder,
 * and the other writes a bitmap's JPEG bytes to a path, replacing any content already there. The
 * stream is closed even if compress throws.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Saves pictures where the phone's gallery finds them. */
public class ImageUtil {

    /** A new, empty .jpg file in the shared DCIM folder, named after the current time. */
    public static File createImageFileFromDCIM() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds random digits between the prefix and the suffix, so two calls in the
        // same second still get different names.
        return File.createTempFile("cytavio_" + timeStamp + "_", ".jpg", dir);
    }

    /** Writes the bitmap as a JPEG to the given path. */
    public static void saveImageFile(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
