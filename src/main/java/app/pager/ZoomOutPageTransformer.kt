/*
 * ViewPager2 calls transformPage for each attached page with its offset: 0 when centred, -1 one
 * page to the left, 1 one page to the right. The page is shrunk and shifted by that offset.
 */
package app.pager

import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.annotation.RequiresApi
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    @JvmField
    val minScale = 0.85f

    override fun transformPage(page: View, position: Float) {
        // Negative distance from centre as elevation puts the centred page above its neighbours.
        page.elevation = -abs(position)
        /**
         * 透明度的值：[0.5, 1]，计算结果未被使用
         */
        max(
            1f - Math.abs(position * 0.5f),
            0.5f
        )
        /**
         * 更改item的缩放
         */
        page.scaleX = max(
            1 - Math.abs(position * 0.2f),
            minScale
        )
        // The scale drops by 0.2 per page of offset and is clamped at minScale: position 0.5 gives
        // 0.9, while position 1 gives 0.8, clamped to 0.85.
        page.scaleY = max(
            1 - Math.abs(position * 0.2f),
            minScale
        )
        val margin = 0f
        // The page moves toward the centre by the width lost to scaling: width 1000 at position 1
        // gives (1-0.85)*-1000 = -150. With margin 0, the dp term adds nothing.
        page.translationX = (1 - page.scaleX) * (if (position > 0) -page.width else page.width) + (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (margin.toInt() / 2).toFloat(), page.resources.displayMetrics) * position)
    }

}
