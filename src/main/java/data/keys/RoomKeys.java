package data.keys;

/**
 * Storage keys.
 */
public class RoomKeys {

    /** The statistics SDK's queued events, the same key MmkvStore writes them under. */
    public static String eventDataListKey = "event_datas";
}
