/*
 * Reads the MediaStore's external images to list the folders that hold pictures and the paths of
 * one folder's pictures, and deletes picture files together with their MediaStore rows. loadAlbums
 * also keeps the folders it found as the album list, which getAlbumList returns until the next
 * load or setAlbumList; before either it is null. Queries run on the calling thread and each
 * cursor closes at the end of its try block.
 */
package com.obsavel.album.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obsavel.album.data.DeleteCallback;
import com.obsavel.album.vo.ImageDetailInfo;
import com.obsavel.album.vo.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The device's picture folders (MediaStore buckets) and deleting pictures. */
public final class AlbumManager {
    private static final AlbumManager instance = new AlbumManager();
    private List<ImageInfo> albumList;

    public static AlbumManager getInstance() {
        return instance;
    }

    /** The folders that hold pictures, the one with the newest picture first; kept as the album list. */
    public List<ImageInfo> loadAlbums(Context context) {
        List<ImageInfo> albums = new ArrayList<>();
        // Rows come newest first and a name is added only the first time it appears, so a folder's
        // place is set by its newest picture: rows Camera, Screenshots, Camera give [Camera,
        // Screenshots].
        Set<String> seen = new HashSet<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor ends the loop at once, giving an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Rows with no folder name are skipped.
                if (name != null && seen.add(name)) albums.add(new ImageInfo(name));
            }
        }
        albumList = albums;
        return albums;
    }

    /** The pictures of one folder, the newest first. */
    public List<ImageDetailInfo> loadPictures(Context context, String folderName) {
        List<ImageDetailInfo> pictures = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                new String[]{folderName}, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageDetailInfo info = new ImageDetailInfo();
                info.path = cursor.getString(0);
                pictures.add(info);
            }
        }
        return pictures;
    }

    public List<ImageInfo> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<ImageInfo> albums) {
        albumList = albums;
    }

    /** Deletes the files and their MediaStore entries. */
    public void deleteFiles(Context context, List<ImageDetailInfo> infos, DeleteCallback callback) {
        int deleted = 0;
        for (ImageDetailInfo info : infos) {
            // The MediaStore row is removed only when the file itself was deleted, so a file that
            // stays keeps its entry.
            if (new File(info.path).delete()) {
                deleted++;
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{info.path});
            }
        }
        // Success needs every file gone: with 3 files and 2 deleted, onFailed is called with no
        // count while the two stay deleted; an empty list gives onSuccess(0, infos).
        if (deleted == infos.size()) callback.onSuccess(deleted, infos);
        else callback.onFailed();
    }
}
