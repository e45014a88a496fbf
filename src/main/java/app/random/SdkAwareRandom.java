/*
 * Picks a Random implementation by Android API level. SdkIntHolder reads the level once by
 * reflection when it initializes. Each defaultRandom call then builds a new
 * ThreadLocalRandomSource at level 24 and above, or when the level is unknown, and a new b_2
 * otherwise.
 */
package app.random;

import app.random2.ThreadLocalRandomSource;
import app.suppress.SuppressingThrowable;

import kotlin.random.Random;
import kotlin.random.b_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SdkAwareRandom extends SuppressingThrowable {

    /**
     * Uses the platform random source on API 24+ or when the SDK level is unknown,
     * the fallback otherwise.
     */
    @NotNull
    @Override
    public final Random defaultRandom() {
        Integer sdkInt = SdkIntHolder.sdkInt;
        // A null level counts as modern, so 23 picks b_2 while 24 or an unknown level picks
        // ThreadLocalRandomSource.
        boolean usePlatformRandom = sdkInt == null || sdkInt >= 24;

        Random random;
        if (usePlatformRandom)
            random = new ThreadLocalRandomSource();
        else
            random = new b_2();

        return random;
    }

    public static final class SdkIntHolder {
        // Build.VERSION.SDK_INT read via reflection; null when unavailable or not positive.
        @Nullable
        public static final Integer sdkInt;

        static {
            Integer value;
            try {
                Object result = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (result instanceof Integer) {
                    value = (Integer) result;
                } else {
                    value = null;
                }
            } catch (Throwable ignored) {
                // Any Throwable from the lookup, such as a missing class or field, ends up here so
                // class initialization does not fail.
                value = null;
            }
            // Zero or negative readings become null, so defaultRandom treats them as an unknown
            // level.
            sdkInt = value != null && value > 0 ? value : null;
        }
    }
}
