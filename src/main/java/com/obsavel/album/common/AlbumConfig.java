package com.obsavel.album.common;

import android.app.Application;
import android.content.Context;

import com.obsavel.album.vo.ImageInfo;
import com.sysalor.aichat.application.App;

import java.util.List;

/** The album's shared state. */
public final class AlbumConfig {
    public static Context appContext = App.getContext();
    public static Application application;
    public static String packageName;
    public static int screenWidth;
    public static int screenHeight;
    /** The albums (image folders) last loaded. */
    public static List<ImageInfo> albumData;
    /** 1 once a camera picture has been added since the albums were loaded. */
    public static int newPictureFlag;
    /** 1 once files were deleted, so lists reload. */
    public static int refreshFlag;
    public static boolean analyticsInitialized;
    public static boolean ffmpegLoaded;
    /** Camera pictures are in DCIM/Camera rather than DCIM itself. */
    public static boolean useCameraSubfolder = true;

    private AlbumConfig() {
    }
}
