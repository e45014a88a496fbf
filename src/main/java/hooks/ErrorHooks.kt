package hooks

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * The handler for errors RxJava can't deliver to a subscriber. Setting it installs it as
 * RxJavaPlugins' error handler, so such errors reach it instead of the thread's uncaught
 * exception handler; null removes it.
 */
object ErrorHooks {
    var errorHandler: ((Throwable) -> Unit)? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value?.let { handler -> Consumer<Throwable> { handler(it) } })
        }
}
