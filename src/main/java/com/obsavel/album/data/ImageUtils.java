package com.obsavel.album.data;

import androidx.exifinterface.media.ExifInterface;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** The picture's rotation in degrees from its EXIF orientation; 0 when it has none. */
    public static int getRotateAngle(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The largest power of 2 to divide the size by that keeps both sides at or above the wanted ones. */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) sampleSize *= 2;
        return sampleSize;
    }
}
