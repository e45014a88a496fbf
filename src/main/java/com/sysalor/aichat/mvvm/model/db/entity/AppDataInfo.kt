package com.sysalor.aichat.mvvm.model.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row a day of app-use counters, keyed by its "yyyy-MM-dd" date, so saving the day again
 * replaces its row. AppDataInfoManager deletes older days when a new day starts.
 */
@Entity(tableName = "app_data_info")
data class AppDataInfo(
    @PrimaryKey
    @ColumnInfo(name = "date")
    var date: String = "",
    @ColumnInfo(name = "launch_count")
    var launchCount: Int = 0,
    @ColumnInfo(name = "splash_ad_count")
    var splashAdCount: Int = 0,
    @ColumnInfo(name = "reward_ad_count")
    var rewardAdCount: Int = 0,
    @ColumnInfo(name = "banner_ad_count")
    var bannerAdCount: Int = 0,
    @ColumnInfo(name = "native_ad_count")
    var nativeAdCount: Int = 0,
    @ColumnInfo(name = "interstitial_count")
    var interstitialCount: Int = 0,
    @ColumnInfo(name = "rewarded_interstitial_count")
    var rewardedInterstitialCount: Int = 0,
    @ColumnInfo(name = "exit_chat_count")
    var exitChatCount: Int = 0,
    @ColumnInfo(name = "remove_ad_dialog_count")
    var removeAdDialogCount: Int = 0,
    @ColumnInfo(name = "one_time_by_export_count")
    var oneTimeByExportCount: Int = 0,
    @ColumnInfo(name = "reward_after_feedback_count")
    var rewardAfterFeedbackCount: Int = 0,
    @ColumnInfo(name = "reward_after_save_count")
    var rewardAfterSaveCount: Int = 0,
    @ColumnInfo(name = "reward_after_share_count")
    var rewardAfterShareCount: Int = 0,
    @ColumnInfo(name = "share_count")
    var shareCount: Int = 0,
    @ColumnInfo(name = "opinion_collection_count")
    var opinionCollectionCount: Int = 0,
)
