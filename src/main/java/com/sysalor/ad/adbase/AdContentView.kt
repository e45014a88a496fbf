/*
 * Holds the views of a native ad layout, plus the listener, activity and image loader used to fill
 * it. Every field is optional and mutable, so callers set only the parts their layout has.
 */
package com.sysalor.ad.adbase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.interfaces.AdEventListener
import java.io.Serializable

class AdContentView(
    var contentView: View? = null,
    var iconView: View? = null,
    var titleView: View? = null,
    var titleDescView: View? = null,
    var contentImage: View? = null,
    var callActionView: View? = null,
    var mediaViewContent: ViewGroup? = null,
    var ratingBar: View? = null,
    var advertiserView: View? = null,
    var adListener: AdEventListener? = null,
    var activity: Activity? = null,
    var imageLoader: ImageLoader? = null,
) : Serializable
