/* Stand-in for Android-Image-Cropper's CropImageView (not served): an image view that loads a picture from a
   Uri, rotates it, and crops it to the largest centred rectangle of the aspect ratio set (the whole picture
   when none is set). The crop window is drawn but not dragged, and the view does not zoom. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    public enum Guidelines {
        ON
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int aspectRatioX;
    private int aspectRatioY;
    private Guidelines guidelines;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Fixes the crop window to aspectRatioX : aspectRatioY. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        invalidate();
    }

    /** The stand-in shows the whole picture and never zooms. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /** Decodes the picture off the main thread and shows it when done. */
    public void setImageUriAsync(final Uri uri) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException | RuntimeException e) {
                    Log.e("CropImageView", "cannot load " + uri, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap loaded) {
                if (loaded != null) {
                    setBitmap(loaded);
                }
            }
        }.execute();
    }

    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /** The crop window's part of the (rotated) picture, or null while no picture is loaded. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        setImageBitmap(newBitmap);
    }

    private Rect cropRect() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        if (aspectRatioX > 0) {
            if ((long) w * aspectRatioY > (long) h * aspectRatioX) {
                cropW = Math.max(1, Math.round((float) h * aspectRatioX / aspectRatioY));
            } else {
                cropH = Math.max(1, Math.round((float) w * aspectRatioY / aspectRatioX));
            }
        }
        int left = (w - cropW) / 2;
        int top = (h - cropH) / 2;
        return new Rect(left, top, left + cropW, top + cropH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF window = new RectF(cropRect());
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }
}
