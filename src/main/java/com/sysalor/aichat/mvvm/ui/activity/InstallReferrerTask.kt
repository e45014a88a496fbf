/*
 * When run, it opens a connection to Play's referrer service and waits for the setup result. If
 * that result is OK, it packs the referrer string and the click and install-begin times, in
 * seconds, into one JSON object for the callback.
 */
package com.sysalor.aichat.mvvm.ui.activity

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.sysalor.aichat.application.App
import org.json.JSONObject

/**
 * Reads the Play install referrer and hands it on as JSON. Nothing is handed on when Play's
 * referrer service can't be reached.
 */
class InstallReferrerTask(private val onReferrer: (String) -> Unit) : Runnable {
    override fun run() {
        val client = InstallReferrerClient.newBuilder(App.getContext()).build()
        client.startConnection(object : InstallReferrerStateListener {
            // Any response code other than OK skips the callback, and the connection is closed
            // after every response code.
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val details = client.installReferrer
                        val json = JSONObject()
                            .put("installReferrer", details.installReferrer)
                            .put("referrerClickTimestampSeconds", details.referrerClickTimestampSeconds)
                            .put("installBeginTimestampSeconds", details.installBeginTimestampSeconds)
                        onReferrer(json.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
