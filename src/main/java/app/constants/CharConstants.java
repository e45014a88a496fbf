package app.constants;

/**
 * Shared one-character strings.
 */
public class CharConstants {

    /** A letter used nowhere else in UniqueIdGenerator's day table. */
    public static String alphabetChar = "f";
}
