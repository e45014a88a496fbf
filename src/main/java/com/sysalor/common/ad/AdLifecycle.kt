package com.sysalor.common.ad

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdView
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val preloadJobs = HashMap<String, Job>()

/**
 * Preloads the placements' ads into AdManager's cache with this activity. A new call with the same
 * jobName replaces a preload still running under that name.
 */
fun preloadAd(activity: ComponentActivity, adPlacementIds: Array<String>, jobName: String) {
    AdLoad.activity = activity
    preloadJobs[jobName]?.cancel()
    preloadJobs[jobName] = activity.lifecycleScope.launch {
        AdManager.getInstance().preloadAd(adPlacementIds)
    }
}

fun Fragment.preloadAd(adPlacementIds: Array<String>, jobName: String) {
    preloadAd(activity ?: return, adPlacementIds, jobName)
}

/** Banner views in the fragment stop refreshing while it is paused. */
fun pauseAd(fragment: Fragment) = fragment.forEachAdView({ it.stopAutoRefresh() }, { it.pause() })

fun resumeAd(fragment: Fragment) = fragment.forEachAdView({ it.startAutoRefresh() }, { it.resume() })

fun destroyAd(fragment: Fragment) = fragment.forEachAdView({ it.destroy() }, { it.destroy() })

private fun Fragment.forEachAdView(max: (MaxAdView) -> Unit, admob: (AdView) -> Unit) {
    fun visit(view: View) {
        when (view) {
            is MaxAdView -> max(view)
            is AdView -> admob(view)
            is ViewGroup -> for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
    }
    visit(view ?: return)
}
