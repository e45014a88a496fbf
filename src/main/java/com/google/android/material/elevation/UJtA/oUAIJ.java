package com.google.android.material.elevation.UJtA;

/**
 * Shared string constants, public, static and not final like the other holders.
 */
public class oUAIJ {
    /** The log tag of app.net.HttpPoster. */
    public static String WbL = "HttpPoster";
}
