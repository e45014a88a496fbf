/*
 * Pushes each frame's Int value from a ValueAnimator into a ColorPickerView and refreshes the
 * view. An animator that does not produce Int values makes the cast throw.
 */
package colorpicker

import android.animation.ValueAnimator
import com.sysalor.common.view.colorpicker.ColorPickerView

class ColorPickerAnimatorListener(
    val colorPickerView: ColorPickerView,
    type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animationValue = valueAnimator.animatedValue as Int
        colorPickerView.animatedValue = animationValue
        colorPickerView.refresh()
    }
}
