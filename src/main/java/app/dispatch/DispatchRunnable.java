/*
 * Wraps one of ten static calls and the two objects it needs into a Runnable, so the call can run
 * later on whatever thread executes it. The constructor only stores the values. run() selects the
 * call by kind and casts first and second to that call's parameter types.
 */
package app.dispatch;

import android.app.job.JobParameters;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.b.g_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.ImageDownload;

public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 through 8 pick a specific case; every other value, negative included, reaches the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, second, kind. No type check happens here, so a mismatched
     * pair fails with ClassCastException only inside run().
     */
    public DispatchRunnable(Object o, Object o1, int i) {
        kind = i;
        first = o;
        second = o1;
    }

    // Runs the deferred call selected by kind with the two stored arguments.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FragmentStrictMode.a((FragmentStrictMode.Policy) first, (Violation) second);
                return;
            case 1:
                DispatchQueue.a((DispatchQueue) first, (Runnable) second);
                return;
            case 2:
                g_2.a_2.d((g_2.a_2) first, (Exception) second);
                return;
            case 3:
                // Fully qualified because another class named g_2 is already imported from a
                // different package.
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2) first,
                        (com.applovin.exoplayer2.d.g_2) second);
                return;
            case 4:
                n_2.a_2.h((n_2.a_2) first, (o_2) second);
                return;
            case 5:
                n_2.a_2.d((n_2.a_2) first, (e_2) second);
                return;
            case 6:
                BaseLoadMoreModule.c((BaseLoadMoreModule) first, (RecyclerView.LayoutManager) second);
                return;
            case 7:
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) second);
                return;
            case 8:
                FirebaseMessaging.i((FirebaseMessaging) first, (TaskCompletionSource) second);
                return;
            default:
                ImageDownload.a((ImageDownload) first, (TaskCompletionSource) second);
                return;
        }
    }
}
