/*
 * Shows a loading panel, inflated from a layout with a Lottie animation, a message and a
 * percentage label, and fakes progress with a timed counter. Each constructor reads the styled
 * attributes and passes them to parseAttributes, which fills the fields and then inflates and
 * binds the child views. start makes the panel visible and runs a ValueAnimator from 0 to
 * maxValue. cancelAnim runs when the counter reaches maxValue or on the lifecycle ON_DESTROY
 * event; it hides the panel and stops both animations.
 */
package com.sysalor.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.R

class QuickArtLoadingView : LinearLayout, LifecycleObserver {
    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    @RawRes
    var animRawRes: Int = 0

    var progress: Int = DEFAULT_PROGRESS

    private var lottieView: LottieAnimationView? = null
    private var progressBar: ProgressBar? = null
    private var messageText: AppCompatTextView? = null
    private var progressText: AppCompatTextView? = null

    /**
     * Holds only the counter made by the latest start; cancelAnim sets it to null, so the ?. calls
     * on it do nothing once stopped.
     */
    var animator: ValueAnimator? = null

    /**
     * Upper end of the counter; the label shows the raw counter value with a percent sign, so it
     * reads as a true percentage only when this is 100.
     */
    var maxValue: Int = 100
    private var message: String = ""

    constructor(context: Context?) : super(context) {
        val a = context?.obtainStyledAttributes(null, R.styleable.QuickArtLoadingView, 0, 0)
        parseAttributes(a)
    }

    /**
     * A null array, which comes from a null context, leaves every value at its default; the array
     * is recycled before inflation, so no attribute may be read after that.
     */
    private fun parseAttributes(a: TypedArray?) {
        maxValue = a?.getInteger(R.styleable.QuickArtLoadingView_loading_anim_max_value, 100) ?: 100
        animRawRes =
            a?.getResourceId(R.styleable.QuickArtLoadingView_loading_lottie_anim_raw_res, 0) ?: 0
        progress =
            a?.getInteger(R.styleable.QuickArtLoadingView_loading_progress, DEFAULT_PROGRESS)
                ?: DEFAULT_PROGRESS
        // Without a text attribute, the message falls back to the processing_image string.
        message = a?.getString(R.styleable.QuickArtLoadingView_android_text)
            ?: context.getString(R.string.processing_image)
        a?.recycle()

        // Passing this with true attaches the layout's views inside this LinearLayout, so the
        // lookups below search the inflated children.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.common_layout_processing2, this, true)

        lottieView = root.findViewById(R.id.lottie_anim)
        messageText = root.findViewById(R.id.zoom_text)
        progressText = root.findViewById(R.id.tv_progress)
        progressBar = root.findViewById(R.id.progress)

        // Zero means no animation attribute was given, so the Lottie view keeps whatever the
        // layout sets.
        if (animRawRes != 0) {
            lottieView?.setAnimation(animRawRes)
        }
        progressText?.text = "$progress%"
        messageText?.text = message
    }

    /**
     * Runs only once this object is added as an observer of a Lifecycle; it stops the counter so
     * the update listener no longer touches the views.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cancelAnim()
    }

    /**
     * Also called from inside the update listener when the counter ends; a second call finds
     * animator null and only hides the view and cancels Lottie again.
     */
    fun cancelAnim() {
        visibility = GONE
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
        lottieView?.cancelAnimation()
    }

    fun setMessage(message: String) {
        messageText?.text = message
    }

    /**
     * The default duration is 15000 ms. Each call builds a new animator and first cancels an
     * earlier one.
     */
    fun start(duration: Long = 1000 * 15) {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        visibility = VISIBLE
        lottieView?.playAnimation()

        // Example: maxValue 100 and duration 15000 give a counter that rises quickly at first and
        // slows toward 100 under LinearOutSlowInInterpolator, reaching it at 15 s.
        animator = ValueAnimator.ofInt(0, maxValue)
        animator?.duration = duration
        animator?.interpolator = LinearOutSlowInInterpolator()
        animator?.addUpdateListener {
            val percent = it.animatedValue as Int
            progressText?.text = "$percent%"

            // On the final frame the value equals maxValue, so the panel hides itself without the
            // caller calling cancelAnim.
            if (percent == maxValue) {
                cancelAnim()
            }
        }
        animator?.start()
    }

    /**
     * Used when inflated from XML; attrs supply the styleable values read in parseAttributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.QuickArtLoadingView, 0, 0)
        parseAttributes(a)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a =
            context?.obtainStyledAttributes(attrs, R.styleable.QuickArtLoadingView, defStyleAttr, 0)
        parseAttributes(a)
    }
}
