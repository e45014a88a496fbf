/*
 * Logs a fixed message under the "AriaConfig" tag through Logger.
 */
package app.config;

import logging.Logger;

public final class AriaConfigLogger {
    public static void warnNotInitialized() {
        Logger.log("AriaConfig", "请使用init()初始化");
    }
}
