package app.suppress

/**
 * Adds suppressed exceptions through [Throwable.addSuppressed], except on Android SDK levels
 * below 19, where the parent implementation is used.
 */
open class SuppressingThrowable : y3.a_2() {
    final override fun a(caused: Throwable, suppressed: Throwable) {
        val version = VersionHolder.sdkVersion
        // An unknown version counts as able to add suppressed exceptions. Only a known level below
        // 19 uses the parent method.
        val canAddSuppressed = !(version != null && version < 19)
        if (canAddSuppressed) {
            caused.addSuppressed(suppressed)
        } else {
            super.a(caused, suppressed)
        }
    }

    object VersionHolder {
        // Android SDK level read by reflection; null when unavailable or not positive
        val sdkVersion: Int? by lazy {
            try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (e: Throwable) {
                null
            }.takeIf {
                it != null && it > 0
            }
        }
    }
}
