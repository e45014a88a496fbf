package com.obsavel.videoeditor.activity;

import android.os.StatFs;

import com.obsavel.videoeditor.util.DeviceUtils;
import com.obsavel.videoeditor.util.StorageUtils;

import java.io.File;

public final class Tools {
    private Tools() {
    }

    /** Free space in KB on storage 1 or 2; 0 when there is no such storage. */
    public static long getAvailableStore(int type) {
        File dir = StorageUtils.getStorageDir(type);
        if (dir == null) return 0;
        dir.mkdirs();
        return new StatFs(dir.getAbsolutePath()).getAvailableBytes() / 1024;
    }

    public static int getArmVersion() {
        return DeviceUtils.getArmArch();
    }
}
