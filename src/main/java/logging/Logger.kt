package logging

import app.logging.Logs

/** Static front for Logs.forest: tag() names the next line, d()/log() write it. */
object Logger {
    @JvmStatic
    fun tag(tag: String) {
        Logs.forest.tag(tag)
    }

    @JvmStatic
    fun d(message: String) {
        Logs.forest.debugFormat(message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        tag(tag)
        d(message)
    }
}
