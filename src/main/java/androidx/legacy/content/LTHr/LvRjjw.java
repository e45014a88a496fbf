package androidx.legacy.content.LTHr;

/**
 * Shared string constants, public, static and not final like the other holders.
 */
public class LvRjjw {
    /** The osType the purchase servers are sent for Android, the same "1" as PayValue sends. */
    public static String UANLqwXgjmEVoa = "1";
}
