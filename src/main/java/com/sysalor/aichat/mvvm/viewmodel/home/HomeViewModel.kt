/*
 * Wraps suspend queries against repositories, preferences and remote config for the home screen.
 * The dialog decision passes through gates in order: the remote flag being off, either preference
 * flag being set, or missing data for today each return false before the exit-chat count is
 * checked.
 */
package com.sysalor.aichat.mvvm.viewmodel.home

import androidx.lifecycle.ViewModel
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.mvvm.model.repositorys.splash.SplashRepository
import com.sysalor.aichat.remote.AppRemoteConfigs
import com.sysalor.common.util.SPUtil

class HomeViewModel : ViewModel() {

    suspend fun hasHistory(expertId: Int): Boolean {
        val history = MessageRepository.getInstance().querySingleMsgFromExpertId(expertId)
        return history != null
    }

    suspend fun updateConfig() {
        SplashRepository.getInstance().fetchSplashConfig()
        // The fetch completes before caching starts, since both are suspend calls run in sequence.
        SplashRepository.getInstance().cacheSplashConfig()
    }

    suspend fun showRatingOrRewardDialog(): Boolean {
        val showRatingPopup = AppRemoteConfigs.getInstance().getBoolean("rating_popup_chatjoy",true)
        if(!showRatingPopup) {
            return false
        }

        // This preference defaults to true, so the dialog stays hidden until something stores
        // false under show_rating.
        val rating =  SPUtil.getSP("show_rating", true)

        val five_star =  SPUtil.getSP("five_stars",false)



        if(rating ||five_star) return false

        val infoData = AppDataInfoManager.getInstance().getTodayData()
        if (infoData != null) {
            val count = infoData.exitChatCount

            // Show at counts 1 and 3, then at every multiple of 5
            return when {
                count == 1 || count == 3 -> true

                // For example, counts 5 and 10 show the dialog, while 6 and 7 do not.
                count >= 5 -> count % 5 == 0

                else -> false
            }
        }

        return false
    }


}
