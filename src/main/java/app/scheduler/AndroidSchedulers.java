/*
 * Provides one shared scheduler that posts work to the Android main thread's looper. The holder
 * class builds it when the static block first reads it, and the block copies it into MAIN_THREAD,
 * passing any failure through ExceptionHelper.wrapOrThrow.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

public final class AndroidSchedulers {

    public static final HandlerScheduler MAIN_THREAD;

    static {
        HandlerScheduler scheduler;
        try {
            scheduler = MainThreadHolder.INSTANCE;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        MAIN_THREAD = scheduler;
    }

    /**
     * Returns the same instance on every call.
     */
    public static Scheduler mainThread() {
        HandlerScheduler scheduler = MAIN_THREAD;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class MainThreadHolder {

        public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    }
}
