package org.xvideo.videoeditor.database;

/** The video editor's server address, a setting; null (the default) means there is no server. */
public final class ConfigServer {
    public static String baseUrl;

    private ConfigServer() {
    }

    /** Where the ffmpeg library is downloaded from: type 1 for ARMv6, 2 for x86. */
    public static String getSoDownloadUrl(int type) {
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + (type == 1 ? "so/libffmpegv6.so" : "so/libffmpegx86.so");
    }
}
