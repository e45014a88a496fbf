// Stand-in for the crop view of the com.brarazo.crop module, which no registry reachable here
// serves. Only the members the app calls: it shows an image from a Uri and crops the largest
// centred area of the chosen aspect ratio, scaled to the size asked for.
package com.brarazo.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.util.concurrent.Executors;

public class CropImageView extends AppCompatImageView {
    private volatile Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Decodes the image off the main thread and shows it; a null or unreadable Uri clears it. */
    public void setImageUriAsync(@Nullable Uri uri) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap decoded = null;
            if (uri != null) {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final Bitmap result = decoded;
            post(() -> setImageBitmap(result));
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
    }

    /** The crop area: the whole image, or the largest centred area of the fixed aspect ratio. */
    Rect cropRect(int width, int height) {
        if (!fixedAspectRatio || aspectX <= 0 || aspectY <= 0) return new Rect(0, 0, width, height);
        int w = width;
        int h = (int) ((long) width * aspectY / aspectX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The crop area scaled to reqWidth x reqHeight, or null while no image is shown. */
    @Nullable
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Bitmap source = bitmap;
        if (source == null) return null;
        Rect r = cropRect(source.getWidth(), source.getHeight());
        Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
        return Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
    }
}
