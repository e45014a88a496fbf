package com.obsavel.videoeditor.util;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.sysalor.aichat.application.App;

import java.io.File;
import java.util.List;

/** The app's storages: the first is the primary external files folder, the second one on removable storage. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The folder of storage 1 or 2, null when there is none. */
    public static File getStorageDir(int type) {
        File[] dirs = App.getContext().getExternalFilesDirs(null);
        VideoEditorApplication.hasTwoStorages = dirs.length > 1 && dirs[1] != null;
        return type <= dirs.length ? dirs[type - 1] : null;
    }

    /** Checks that the storage in use can be written to; each fault is added to errors. */
    public static boolean checkStorage(List<String> errors) {
        File dir = getStorageDir(VideoEditorApplication.isSecondStorage() ? 2 : 1);
        if (dir == null) {
            errors.add("no storage");
            return false;
        }
        File probe = new File(dir, ".probe");
        try {
            dir.mkdirs();
            if (!probe.createNewFile() && !probe.exists()) throw new java.io.IOException("cannot write " + dir);
            probe.delete();
            return true;
        } catch (Exception e) {
            errors.add(String.valueOf(e.getMessage()));
            return false;
        }
    }
}
