/*
 * Adapts an Android Handler into an RxJava Scheduler: each task is wrapped in a ScheduledRunnable,
 * posted as a delayed Message on the handler's looper, and returned as the Disposable that removes
 * it. Direct scheduling posts untagged messages, while workers tag each message with themselves so
 * that one dispose call drops all their pending tasks. A worker's volatile disposed flag is
 * checked both before and after posting, to cover a dispose that races with schedule.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

public final class HandlerScheduler extends Scheduler {
    
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    //region Methods
    @Override
    @SuppressLint("NewApi")
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms, and any
        // sub-millisecond delay is posted with no delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }


    @Override
    public Worker createWorker() {
        // Workers made here pass false, so their messages are never marked asynchronous.
        return new HandlerWorker(handler, false);
    }
    //endregion
    
    
    //region Nested classes
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // removeCallbacks matches this runnable, so it drops the pending message if it has not
            // run yet; once run has started, disposal cannot stop it, and run does not check the
            // flag.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable throwable) {
                // Exceptions from the task go to the global RxJava error handler instead of
                // escaping into the looper.
                RxJavaPlugins.onError(throwable);
            }
        }
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so that a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Wrap the runnable and return the ScheduledRunnable to allow canceling a scheduled task
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            // Tag the message with this worker so dispose() can remove it
            Message message = Message.obtain(handler, scheduled);
            message.obj = this;

            // Mark the message asynchronous if requested
            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            if (disposed) {
                // Disposed while scheduling, cancel the delayed runnable
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a schedule call posting at the same time sees it
            // in its second check and removes its own message.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
    //endregion

}
