/*
 * Gives each text view or button a fixed system typeface in its init block, so a layout picks the
 * weight by class name alone. The shared roboto helper builds that Typeface from a family name and
 * an optional style.
 */
package com.sysalor.common.view.roboto

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

/** The app's text views in the Roboto weights: Roboto is the system's own sans-serif family. */
private fun roboto(family: String, style: Int = Typeface.NORMAL): Typeface = Typeface.create(family, style)

class RobotoBlackTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    // init runs after the AppCompatTextView constructor has applied any XML text attributes, so
    // this typeface replaces a font given in the layout.
    init { typeface = roboto("sans-serif-black") }
}

class RobotoBoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * Bold is a style on the plain family, while black and medium are chosen by family name.
     */
    init { typeface = roboto("sans-serif", Typeface.BOLD) }
}

class RobotoMediumTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init { typeface = roboto("sans-serif-medium") }
}

class RobotoRegularTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init { typeface = roboto("sans-serif") }
}

class RobotoBoldButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    init { typeface = roboto("sans-serif", Typeface.BOLD) }
}
