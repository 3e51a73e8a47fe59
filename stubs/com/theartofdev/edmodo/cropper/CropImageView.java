// Stand-in for the CropImageView of the Android-Image-Cropper library (com.theartofdev.edmodo),
// written for this project. It is not the real library: it has no crop window the user can drag;
// the crop is the whole image, or the largest centred rectangle of the ratio when it is fixed.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

/** An ImageView that loads an image, turns it and cuts it to a crop window. */
public class CropImageView extends ImageView {

    private static final String TAG = "CropImageView";

    private Bitmap original;
    private Bitmap shown;
    private int rotation;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the image on a background thread, then shows it on the main thread. */
    public void setImageUriAsync(final Uri uri) {
        rotation = 0;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, uri);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            original = bitmap;
                            show();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static Bitmap decode(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                Log.e(TAG, "cannot decode " + uri);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + uri, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // nothing left to do
                }
            }
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** Stores the ratio; it is used only while the fixed aspect ratio is on. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    /** Turns the image by degrees (positive = clockwise). Kept if no image is loaded yet. */
    public void rotateImage(int degrees) {
        rotation = (rotation + degrees) % 360;
        if (original != null) {
            show();
        }
    }

    private void show() {
        if (rotation == 0) {
            shown = original;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            shown = Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                    original.getHeight(), matrix, true);
        }
        setImageBitmap(shown);
    }

    /** The turned image cut to the crop window, or null when no image is loaded yet. */
    public Bitmap getCroppedImage() {
        if (shown == null) {
            return null;
        }
        if (!fixedAspectRatio || aspectRatioX <= 0 || aspectRatioY <= 0) {
            return shown;
        }
        int width = shown.getWidth();
        int height = shown.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        return Bitmap.createBitmap(shown, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }
}
