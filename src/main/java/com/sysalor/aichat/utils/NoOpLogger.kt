package com.sysalor.aichat.utils

import app.logging.Logs

/**
 * Plugged into Logs to discard every message.
 */
class NoOpLogger : Logs.LogTree() {
    override fun writeLog(message: String) {
        // 不执行任何操作
    }
}
