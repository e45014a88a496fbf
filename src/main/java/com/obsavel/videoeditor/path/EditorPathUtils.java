package com.obsavel.videoeditor.path;

import com.sysalor.aichat.application.App;

import java.io.File;

/** The video editor's files, under this app's files folder. */
public final class EditorPathUtils {
    private EditorPathUtils() {
    }

    private static String root() {
        return App.getContext().getFilesDir().getAbsolutePath();
    }

    public static String getImageDir() {
        return root() + "/image/";
    }

    public static void createDirs() {
        new File(getImageDir()).mkdirs();
    }

    /** The downloaded ffmpeg library: type 1 for ARMv6, 2 for x86 (the file the download writes). */
    public static String getLibPath(int type) {
        return root() + (type == 1 ? "/libffmpegv6.so" : "/libffmpegx86.so");
    }

    public static String getTestAudioPath() {
        return root() + "/test_audio.wav";
    }
}
