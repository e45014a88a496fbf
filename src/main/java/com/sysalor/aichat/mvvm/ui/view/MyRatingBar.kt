/*
 * The only state is chosen. setChooseNum sets it without redrawing, a lifted touch recomputes it
 * from the x position and redraws, and onDraw paints each star as a circle: amber for indices
 * below chosen, gray for the rest. The width asked for is five times the height unless the parent
 * constrains it.
 */
package com.sysalor.aichat.mvvm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The five stars of the chat's rating card: a tap chooses the stars up to the tapped one and
 * tells the listener how many (1 to 5).
 */
class MyRatingBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var chosen = 0
    private var listener: ((Int) -> Unit)? = null

    fun setChooseNum(num: Int) {
        chosen = num
    }

    fun setSwitchListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(resolveSize(h * STARS, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / STARS.toFloat()
        for (i in 0 until STARS) {
            paint.color = if (i < chosen) Color.rgb(0xFF, 0xC1, 0x07) else Color.GRAY
            canvas.drawCircle(cell * i + cell / 2, height / 2f, minOf(cell, height.toFloat()) * 0.4f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0) {
            // Each fifth of the width is one star. With width 500, x = 230 gives 230*5/500 = 2.3,
            // truncated to 2, plus 1 gives 3 stars. coerceIn makes a touch at or past the right
            // edge give 5.
            chosen = (event.x * STARS / width).toInt().coerceIn(0, STARS - 1) + 1
            invalidate()
            listener?.invoke(chosen)
        }
        return true
    }

    private companion object {
        const val STARS = 5
    }
}
