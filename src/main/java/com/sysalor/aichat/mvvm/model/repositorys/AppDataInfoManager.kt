/*
 * Keeps one database row of per-day usage counters (launches, ad impressions per ad type, shares,
 * dialogs and reward prompts) and answers whether various prompts should show today. Every method
 * finds today's row by a yyyy-MM-dd key through getTodayData. The add methods bump one field and
 * write the row back through saveAppData, all on the IO dispatcher. Those increments do nothing
 * while today's row is missing, so initTodayInfo or updateAppDataAd must create it first. The show
 * predicates combine today's counters with the VIP flag, remote config switches and purchase or
 * free-plan state.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import androidx.appcompat.view.menu.mg.KBnZMNvMaEij
import app.logging.Logs
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.db.AppDatabase
import com.sysalor.aichat.mvvm.model.db.entity.AppDataInfo
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AppDataInfoManager {

    companion object {
        /**
         * The JvmName is needed because the property's default JVM getter, getInstance, would
         * clash with the explicit getInstance() function below.
         */
        @get:JvmName("lazyInstance")
        val instance by lazy { AppDataInfoManager() }

        fun getInstance() = instance
    }

    /**
     * Fetched once when the singleton is built and shared by every method here.
     */
    private val appDataDao = AppDatabase.getInstance(App.instance).getExpertDao()

    suspend fun addShowSplashAdCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        // Read-modify-write of today's row; when no row exists yet, the increment is dropped
        // rather than creating one.
        info?.let {
            it.splashAdCount = it.splashAdCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowRewardAdCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.rewardAdCount = it.rewardAdCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addExitChatCount() = withContext(Dispatchers.IO) {
        // The rating flag is cleared on every call, even when today's row is missing and the count
        // is not stored.
        SPUtil.setSP("show_rating", false)
        val info = getTodayData()
        info?.let {
            it.exitChatCount = it.exitChatCount.inc()
            saveAppData(it)
        }
    }

    /**
     * Returns null when no row carries today's date key, for example on a new day before
     * initTodayInfo has run.
     */
    suspend fun getTodayData(): AppDataInfo? {
        return withContext(Dispatchers.IO) {
            val time = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
            appDataDao.getByDate(time)
        }
    }

    suspend fun initTodayInfo() {
        withContext(Dispatchers.IO) {
            val info = getTodayData()
            // A row already exists for today, so this is a repeat launch; a third launch moves
            // launchCount from 2 to 3.
            if (info != null) {
                info.launchCount = info.launchCount.inc()
                saveAppData(info)
            } else {
                // A new day: only today's record is kept
                Logs.tag("App 使用数据").debugFormat("清空老数据")
                // Older rows are deleted before the new one is inserted, which leaves the table
                // holding today's row only.
                appDataDao.deleteAll()
                val appDataInfo = AppDataInfo()
                val currentDate = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                appDataInfo.date = currentDate
                // The first launch of the day starts the counter at 1 rather than 0.
                appDataInfo.launchCount = 1
                saveAppData(appDataInfo)
            }
        }
    }

    /**
     * Does not switch dispatchers itself; every caller in this class invokes it inside
     * withContext(Dispatchers.IO).
     */
    private fun saveAppData(info: AppDataInfo) {
        appDataDao.insert(info)
        Logs.tag("App 使用数据").debugFormat(info.toString())
    }

    suspend fun addShowBannerAdCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()

        info?.let {
            it.bannerAdCount = it.bannerAdCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowNativeAdCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()

        info?.let {
            it.nativeAdCount = it.nativeAdCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowInterstitialCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.interstitialCount = it.interstitialCount.inc()
            saveAppData(it)
        }
    }

    suspend fun updateAppDataAd(adType: String) {
        withContext(Dispatchers.IO) {
            var info = getTodayData()

            // Unlike the add methods, this creates today's row when it is missing, but it neither
            // deletes older rows nor sets launchCount.
            if (info == null) {
                info = AppDataInfo()
                val currentDate = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                info.date = currentDate
            }

            info?.let {
                // An adType that matches no branch changes no counter, yet the row is still saved,
                // so a missing row still gets created.
                when (adType) {
                    "banner" -> {
                        it.bannerAdCount = it.bannerAdCount.inc()
                    }
                    "native" -> {
                        it.nativeAdCount = it.nativeAdCount.inc()
                    }
                    "interstitial" -> {
                        it.interstitialCount = it.interstitialCount.inc()
                    }
                    "splash" -> {
                        it.splashAdCount = it.splashAdCount.inc()
                    }
                    "rewardedInterstitial" -> {
                        it.rewardedInterstitialCount = it.rewardedInterstitialCount.inc()
                    }
                    "rewardedvideo" -> {
                        it.rewardAdCount = it.rewardAdCount.inc()
                    }
                }
                saveAppData(it)
            }
        }
    }

    suspend fun showRemoveAdSubVip(): Boolean {
        // The ad_remove_switch remote flag gates the offer; when it reads false, no counters are
        // checked.
        if (!AppRemoteConfigs.instance.getBoolean("ad_remove_switch", true)) {
            return false
        }

        val todayData = getTodayData()
        todayData?.let {
            // True only when the removal dialog has not been shown today and exactly 1 or 2
            // interstitials have been shown. For example, interstitialCount 3 gives false, and a
            // missing row gives false.
            if (it.removeAdDialogCount < 1 && it.interstitialCount in 1..2) {
                return true
            }
        }

        return false
    }

    suspend fun addShowOneTimeByExport() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.oneTimeByExportCount = it.oneTimeByExportCount.inc()
            saveAppData(it)
        }
    }

    suspend fun showOneTimeByExport(): Boolean {
        return withContext(Dispatchers.IO) {
            // VIP users never get the one-time export offer.
            if (App.instance.isVip) {
                return@withContext false
            }

            val oneTimeProductRepository = OneTimeProductRepository.getInstance()
            var paymentSwitch = false
            try {
                // If the payment JSON fails to parse or lacks the key, paymentSwitch stays false
                // and the offer is hidden.
                paymentSwitch = JSONObject(oneTimeProductRepository.getOneTimePayment()).getBoolean("payment_switch")
            } catch (e: Throwable) {
            }
            if (!paymentSwitch) {
                return@withContext false
            }

            val localFreePlanInfo = FreePlanRepository.getInstance().getLocalFreePlanInfo()
            // A null free plan counts as 0 available. Two or more remaining free uses suppress the
            // offer, while 1 remaining still lets it through.
            if ((localFreePlanInfo?.availableCount() ?: 0) >= 2) {
                return@withContext false
            }

            val todayData = getTodayData()
            todayData?.let {
                // Shown once per day: addShowOneTimeByExport raises the count to 1, after which
                // this returns false.
                if (it.oneTimeByExportCount < 1) {
                    return@withContext true
                }
            }

            false
        }
    }

    suspend fun addShowRemoveAdDialog() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.removeAdDialogCount = it.removeAdDialogCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowRewardAfterFeedback() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.rewardAfterFeedbackCount = it.rewardAfterFeedbackCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowRewardAfterSave() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.rewardAfterSaveCount = it.rewardAfterSaveCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShowRewardAfterShare() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.rewardAfterShareCount = it.rewardAfterShareCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShareCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.shareCount = it.shareCount.inc()
            saveAppData(it)
        }
    }

    suspend fun addShareEntryCount() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            // Bumps the same shareCount as addShareCount, so it also advances shareShowFeedback
            // and shareShowVipPromotion.
            it.shareCount = it.shareCount.inc()
            saveAppData(it)
        }
    }

    /**
     * Returns rows for every stored date; after initTodayInfo on a new day, that is just today's
     * row.
     */
    suspend fun getAppDataInfoList(): MutableList<AppDataInfo> {
        return withContext(Dispatchers.IO) {
            appDataDao.all
        }
    }

    suspend fun shareShowFeedback(): Boolean {
        return withContext(Dispatchers.IO) {
            val todayData = getTodayData()
            todayData?.let {
                // Feedback is asked on the 1st and 3rd share of the day; counts 2 or 4 give false.
                if (it.shareCount == 1 || it.shareCount == 3) {
                    return@withContext true
                }
            }
            false
        }
    }

    suspend fun shareShowVipPromotion(): Boolean {
        return withContext(Dispatchers.IO) {
            if (App.instance.isVip) {
                return@withContext false
            }
            val todayData = getTodayData()
            // Counts 0, 2, 4, 6 and 8 pass the first test, so zero shares also qualifies. Count 9
            // passes neither test. Above 9, the test (n - 8) % 5 == 0 selects 13, 18, 23 and so
            // on.
            todayData?.let {
                // Every second share below 9, then every fifth share after the 9th
                if (it.shareCount < 9 && it.shareCount % 2 == 0) {
                    return@withContext true
                } else if (it.shareCount > 9) {
                    if ((it.shareCount - 8) % 5 == 0) {
                        return@withContext true
                    }
                }
            }
            false
        }
    }

    suspend fun shareShowOpinionCollection(): Boolean {
        return withContext(Dispatchers.IO) {
            val todayData = getTodayData()
            todayData?.let {
                // True until addShareShowOpinionCollection raises the count to 1 for today.
                if (it.opinionCollectionCount < 1) {
                    return@withContext true
                }
            }
            false
        }
    }

    suspend fun addShareShowOpinionCollection() = withContext(Dispatchers.IO) {
        val info = getTodayData()
        info?.let {
            it.opinionCollectionCount = it.opinionCollectionCount.inc()
            saveAppData(it)
        }
    }

    suspend fun showRewardAfterFeedback(): Boolean {
        return withContext(Dispatchers.IO) {
            if (App.instance.isVip) {
                return@withContext false
            }

            // When the add_reward_credits remote flag reads false, the reward is never offered.
            if (!AppRemoteConfigs.instance.getBoolean("add_reward_credits", true)) {
                return@withContext false
            }

            var result = false
            val todayInfo = getTodayData()
            if (todayInfo != null) {
                // True only when the count is exactly 1, i.e. addShowRewardAfterFeedback has run
                // once today. For example, 0 gives false, while 1 gives true and is then raised to
                // 2.
                result = todayInfo.rewardAfterFeedbackCount == 1
            }

            if (result && todayInfo != null) {
                // Raising the count past 1 makes every later call today return false, so the
                // reward shows at most once per row.
                todayInfo.rewardAfterFeedbackCount = todayInfo.rewardAfterFeedbackCount.inc()
                saveAppData(todayInfo)
            }
            result
        }
    }


    suspend fun showRewardAfterSave(): Boolean {
        return withContext(Dispatchers.IO) {
            if (App.instance.isVip) {
                return@withContext false
            }

            if (!AppRemoteConfigs.instance.getBoolean("add_reward_credits", true)) {
                return@withContext false
            }

            var result = false
            val todayInfo = getTodayData()
            if (todayInfo != null) {
                // Same once-per-day rule as the feedback reward: only a count of exactly 1 from
                // addShowRewardAfterSave passes, and it then becomes 2.
                result = todayInfo.rewardAfterSaveCount == 1
            }

            if (result && todayInfo != null) {
                todayInfo.rewardAfterSaveCount = todayInfo.rewardAfterSaveCount.inc()
                saveAppData(todayInfo)
            }
            result
        }
    }

    suspend fun showRewardAfterShare(): Boolean {
        return withContext(Dispatchers.IO) {
            if (App.instance.isVip) {
                return@withContext false
            }

            // The switch key comes from the constant KBnZMNvMaEij.aQySXZtoj rather than a string
            // literal like the other reward checks.
            if (!AppRemoteConfigs.instance.getBoolean(KBnZMNvMaEij.aQySXZtoj, true)) {
                return@withContext false
            }

            var result = false
            val todayInfo = getTodayData()
            if (todayInfo != null) {
                // Passes only after a single addShowRewardAfterShare call today; the increment
                // below then blocks repeats.
                result = todayInfo.rewardAfterShareCount == 1
            }

            if (result && todayInfo != null) {
                todayInfo.rewardAfterShareCount = todayInfo.rewardAfterShareCount.inc()
                saveAppData(todayInfo)
            }
            result
        }
    }
}
