package androidx.media2.exoplayer.external.audio.Wby;

/** String holder: the appVersion sent when the version name is unknown. */
public final class LAyyoTNcUpT {
    public static final String ysqHzLyiTdbgiR = "";
}
