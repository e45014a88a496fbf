package app.logging

import java.io.PrintWriter
import java.io.StringWriter

object Logs {
    @JvmField
    val forest: Logs.LogForest = Logs.LogForest()
    @JvmField
    val trees: ArrayList<Logs.LogTree> = ArrayList()

    @JvmField
    @Volatile
    var treeArray: Array<Logs.LogTree> = arrayOf()

    /**
     * Fans each call out to every tree in treeArray; it never writes output itself.
     */
    class LogForest : Logs.LogTree() {
        // Reaching here would mean the forest was treated as a writing tree, which is an error.
        override fun writeLog(message: String) {
            throw AssertionError()
        }

        override fun debugFormat(message: String?, vararg args: Any?) {
            // Reads the volatile array once, so a concurrent swap of treeArray does not change the
            // loop already running.
            var tree = treeArray
            val size = tree.size
            for (index in 0 until size) {
                tree[index].debugFormat(message, *args)
            }
        }

        override fun errorFormat(message: String?, vararg args: Any?) {
            var tree = treeArray
            val size = tree.size
            for (index in 0 until size) {
                tree[index].errorFormat(message, *args)
            }
        }

        override fun errorThrowable(t: Throwable?) {
            var tree = treeArray
            val size = tree.size
            for (index in 0 until size) {
                tree[index].errorThrowable(t)
            }
        }

        // Sets the tag only for the calling thread on each tree, and returns the forest so a log
        // call can be chained.
        fun tag(tag: String): Logs.LogTree {
            val tree = treeArray
            val size = tree.size
            for (index in 0 until size) {
                tree[index].explicitTag.set(tag)
            }
            return this
        }

        fun log(message: String?) = debugFormat(message)
    }

    abstract class LogTree {
        @JvmField
        val explicitTag = ThreadLocal<String>()

        abstract fun writeLog(message: String)

        fun stackTraceString(e: Throwable): String {
            val stringWriter = StringWriter(256)
            // Autoflush is off, so the flush below is needed before the buffer is read. 256 is
            // only the starting capacity.
            val printWriter = PrintWriter(stringWriter, false)
            e.printStackTrace(printWriter)
            printWriter.flush()
            return stringWriter.toString()
        }

        fun logInternal(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // A tag from tag() lasts for a single log call on this thread and is cleared here.
            if (explicitTag.get() != null) {
                explicitTag.remove()
            }
            val str: String
            // An empty or null message with no throwable writes nothing. With a throwable, only
            // its stack trace is written.
            if (message == null || message.isEmpty()) {
                if (t != null) {
                    str = stackTraceString(t)
                } else {
                    return
                }
            } else {
                var format = message
                // With no args the message skips String.format, so a literal '%' stays as is. For
                // example, "a %d" with 5 gives "a 5".
                if (args.isNotEmpty()) {
                    format = String.format(message, *args)
                }
                // The stack trace goes on its own line after the formatted text.
                str = if (t != null) {
                    format + '\n'.toString() + stackTraceString(
                        t
                    )
                } else {
                    format
                }
            }
            writeLog(str)
        }

        open fun debugFormat(message: String?, vararg args: Any?) {
            logInternal(3, null, message, *args)
        }

        open fun errorFormat(message: String?, vararg args: Any?) {
            logInternal(6, null, message, *args)
        }

        open fun errorThrowable(t: Throwable?) {
            logInternal(6, t, null)
        }
    }
}
