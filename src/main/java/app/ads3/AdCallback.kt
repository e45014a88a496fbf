package app.ads3

/** Events of a MAX full-screen ad, passed from its adapter to the one who shows it. */
interface AdCallback {
    fun onAdDisplayed()
    fun onAdClicked()
    fun onUserRewarded()
    fun onAdClosed()
    fun onAdLoadFailed()
}
