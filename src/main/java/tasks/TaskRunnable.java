/*
 * A Runnable that, when run, wraps its owner Worker's current job in a JobWrapper and passes it to
 * that job's dispatcher.
 */
package tasks;

import jobs.JobWrapper;

public final class TaskRunnable implements Runnable {
    public final Worker owner;

    @Override
    public final void run() {
        Job job = owner.job;
        job.dispatcher.dispatch(new JobWrapper(job));
    }

    public TaskRunnable(Worker worker) {
        owner = worker;
    }
}
