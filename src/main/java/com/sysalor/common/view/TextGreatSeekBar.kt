/*
 * Draws a horizontal seek bar with a background strip, a highlighted stretch between a zero point
 * and the thumb, the thumb itself, and, while dragging, the integer progress above the thumb. The
 * zero point sits at thumbRatio of the strip width, so setProgress keeps progress in 0..max when
 * thumbRatio is 0 and in -max..max otherwise. Positive values lie to the right in left-to-right
 * layouts and to the left in RTL. onMeasure sizes the strip and places origin, setProgress turns
 * progress into the thumb's x, and onTouchEvent does the reverse, turning drag distance into
 * progress. Changes redraw through refresh, and listener callbacks report the start, changes and
 * end of a drag.
 */
package com.sysalor.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.logging.Logs
import com.sysalor.common.R
import com.sysalor.common.util.AppUtil

/**
 * 带进度的SeekBar
 */
class TextGreatSeekBar : View {
    /**
     * The value to which the SeekBar is set.
     */
    var progress = 0f
        private set
    /**
     * Last value accepted by setProgress after clamping; touch handling writes progress directly
     * without updating this.
     */
    private var clampedProgress = 0f

    /**
     * 最大的值
     */
    private var max = 100f

    // ---------------需要配置---------------
    /**
     * The drawable for the seek thumb.
     */
    private var thumbDrawable: Drawable? = null

    /**
     * The drawable for the seek background
     */
    private var backDrawable: Drawable? = null

    /**
     * 滑动时背间覆盖的drawable
     */
    private var slideDrawable: Drawable? = null
    /**
     * Strip size in pixels; backWidth comes from the attribute but is replaced in onMeasure
     * whenever autoMeasure is on.
     */
    private var backHeight = 0f
    private var backWidth = 0f

    /**
     * The width of the progress thumb
     */
    private var thumbWidth = 0f

    /**
     * The height of the progress thumb
     */
    private var thumbHeight = 0f

    /**
     * 滑动按钮中心的X坐标
     */
    private var thumbX = if (AppUtil.isRtl()) 100f else 0f

    /*
     * 起始点在背景宽度上的比例
     */
    private var thumbRatio = if (AppUtil.isRtl()) 1f else 0f

    // ------------------------------------
    private var autoMeasure = false
    /**
     * Paints the drag-time progress number; init sets its size and color, and setTouch replaces
     * the color.
     */
    private val textPaint = Paint()

    /**
     * 最近的触摸点
     */
    private var lastTouchX = 0f

    /**
     * padding   后真实的原点位置
     */
    private var origin = PointF()
    /**
     * Draws the background, the highlighted stretch, the thumb and the text in that order, so
     * later layers cover earlier ones; each drawable is skipped when null.
     */
    private fun drawSeekBar(canvas: Canvas) {
        val backDrawable = backDrawable
        if (backDrawable != null) {
            // Draw the background
            val originX = origin.x.toInt()
            val originY = origin.y.toInt()
            // The strip covers backWidth × backHeight from origin, which onMeasure has already
            // placed so the strip is vertically centered on the thumb.
            backDrawable.setBounds(
                originX,
                originY,
                (originX + backWidth).toInt(),
                (originY + backHeight).toInt()
            )
            backDrawable.draw(canvas)
        }
        val slideDrawable = slideDrawable
        if (slideDrawable != null) {
            // Draw the selected region
            val thumbMiddle = center
            // The selected region is the background behind the thumb
            if (thumbX - thumbMiddle < 0) {
                val left: Int
                val right: Int
                // In RTL with the zero point at either edge, the highlight runs from the thumb to
                // the strip's right end instead.
                if (AppUtil.isRtl() && isAtEdge) {
                    left = thumbX.toInt()
                    right = backWidth.toInt() + origin.x.toInt()
                } else {
                    left = thumbX.toInt()
                    right = thumbMiddle.toInt()
                }
                val originY = origin.y.toInt()
                slideDrawable.setBounds(
                    left,
                    originY,
                    right,
                    (originY + backHeight).toInt()
                )
                slideDrawable.draw(canvas)
            } else {
                val left: Int
                val right: Int
                if (AppUtil.isRtl() && isAtEdge) {
                    left = thumbX.toInt()
                    right = backWidth.toInt() + origin.x.toInt()
                } else {
                    left = thumbMiddle.toInt()
                    right = thumbX.toInt()
                }
                val originY = origin.y.toInt()
                slideDrawable.setBounds(
                    left,
                    originY,
                    right,
                    (originY + backHeight).toInt()
                )
                slideDrawable.draw(canvas)
            }
        }
        val thumbDrawable = thumbDrawable
        if (thumbDrawable != null) {
            // Draw the thumb
            val left = (thumbX - thumbWidth / 2).toInt()
            // The thumb's top sits below the text band and gap; the strip, not the thumb, is
            // shifted in onMeasure so that the two share a vertical center.
            val top = (textHeight + verticalGap + paddingTop).toInt()
            thumbDrawable.setBounds(left, top, (left + thumbWidth).toInt(), (top + thumbHeight).toInt())
            thumbDrawable.draw(canvas)
        }
        // The number is drawn only during a drag and only when showText is set.
        if (touchState == STATE_DRAG && showText) {
            val x = (thumbX - textWidth / 2).toInt()
            val y = textHeight.toInt()
            val str = progress.toInt().toString()
            val dx = textPaint.measureText(str)
            val fontMetrics = textPaint.fontMetrics
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            // Centers the text in a textWidth-wide box over the thumb; the baseline y/2 -
            // fontHeight/2 - top puts the glyphs' vertical middle at half of textHeight.
            canvas.drawText(str, x + (textWidth - dx) / 2, y / 2f - fontHeight / 2 - fontMetrics.top, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 宽度测量
        val width = measuredWidth
        if (autoMeasure) {
            //背景宽度为总宽度减去文本宽度和游标宽度中较大的
            backWidth = width - Math.max(textWidth, thumbWidth)
            backWidth -= (paddingStart + paddingEnd)
        }
        var height =
            (textHeight + verticalGap + thumbHeight + paddingTop + paddingBottom).toInt()
        //如果是AT_MOST模式的话，采取文字和游标高度+padding最大值
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST) {
            //如果指定过高度的话，和设置的比较，采取较大的值
            val measureHeight = measuredHeight
            height = Math.max(measureHeight, height)
        }
        //去掉padding之后的起点位置
        val originX = (width - backWidth) / 2 + paddingStart
        //去掉padding之后的 y左上角位置
        val originY = textHeight + verticalGap + (thumbHeight - backHeight) / 2 + paddingTop
        origin.set(originX, originY)
        val progress: Float
        progress = if (isAtEdge) {
            Math.max(Math.min(this.progress, max), -max)
        } else {
            Math.max(Math.min(this.progress, max), 0f)
        }
        val center = center
        thumbX = if (AppUtil.isRtl()) {
            if (progress > 0) {
                center - backWidth * backWidth * thumbRatio / 100f * progress
            } else {
                center + backWidth * thumbRatio / 100f * progress
            }
        } else {
            if (progress > 0) {
                center + backWidth * (1 - thumbRatio) / 100f * progress
            } else {
                center - backWidth * thumbRatio / 100f * progress
            }
        }
        // Reapplies the stored progress so thumbX matches the new origin and backWidth; this also
        // sends onProgressChanged with fromUser false on each measure pass.
        setProgress(this.progress)
        setMeasuredDimension(width, height)
    }

    /**
     * A failing draw is printed and swallowed, leaving the frame partly drawn instead of crashing.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            try {
                drawSeekBar(canvas)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化画笔等
     *
     * @param context
     * @param attrs
     */
    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        // Defaults are set before the attributes are read; if reading throws, every field keeps
        // what was assigned so far, and touchable stays true.
        autoMeasure = true
        touchable = true
        try {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.GreatSeekBar
            )
            autoMeasure =
                typedArray.getBoolean(R.styleable.GreatSeekBar_great_auto_measure, true)
            textPaint.color = typedArray.getColor(R.styleable.GreatSeekBar_great_text_color, -0x1)
            textPaint.textSize =
                typedArray.getDimension(R.styleable.GreatSeekBar_great_text_size, 30f)
            // The zero point as a fraction of strip width; in RTL a 0 becomes 1, putting the zero
            // point at the right end, where RTL progress starts.
            thumbRatio = typedArray.getFloat(
                R.styleable.GreatSeekBar_great_thumb_position_ratio,
                if (AppUtil.isRtl()) 1f else 0f
            )
            if (AppUtil.isRtl() && thumbRatio == 0f) {
                thumbRatio = 1f
            }
            showText = typedArray.getBoolean(R.styleable.GreatSeekBar_great_show_text, false)
            backWidth = typedArray.getDimension(R.styleable.GreatSeekBar_great_default_back_width, 450f)
            backHeight =
                typedArray.getDimension(R.styleable.GreatSeekBar_great_default_back_height, 15f)
            thumbWidth = typedArray.getDimension(R.styleable.GreatSeekBar_great_thumb_width, 20f)
            thumbHeight = typedArray.getDimension(R.styleable.GreatSeekBar_great_thumb_height, 20f)
            textWidth = typedArray.getDimension(R.styleable.GreatSeekBar_great_text_width, 60f)
            textHeight = typedArray.getDimension(R.styleable.GreatSeekBar_great_text_height, 35f)
            //thumb Drawable
            val thumbId: Int = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_thumb,
                R.drawable.common_text_shape_circle_white
            )
            // 默认背景
            val defaultBackId: Int = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_default_back,
                R.drawable.common_text_bg_seek_bar
            )
            //滑动位置的背景
            val backId: Int = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_slide_back,
                R.drawable.common_text_shape_rect_white
            )
            val textBackId: Int = typedArray.getResourceId(
                R.styleable.GreatSeekBar_great_text_back,
                R.drawable.common_shape_rect_skbar_text_back
            )
            thumbDrawable = ContextCompat.getDrawable(context, thumbId)
            backDrawable = ContextCompat.getDrawable(context, defaultBackId)
            // A slide_back of 0 leaves slideDrawable null, so no highlight is drawn.
            if (backId != 0) {
                slideDrawable = ContextCompat.getDrawable(context, backId)
            }
            // Read after the drawables, so an exception while loading them leaves max at 100.
            max = typedArray.getFloat(R.styleable.GreatSeekBar_great_max, 100f)
            ContextCompat.getDrawable(context, textBackId)
            typedArray.recycle()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the parent on every event not to intercept, so a scrolling parent cannot take over a
     * drag.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Posted before any check, so it also fires on up events and when touch is disabled;
        // postValue delivers the value later on the main thread.
        touchingLiveData.postValue(true)
        // Returning false here, including on the down event, makes the view ignore the whole
        // gesture.
        if (!touchable) {
            return false
        }
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                // 点击在控件范围内
                return if (event.y > 0 && event.y < height) {
                    touching = true
                    listener?.onStartTrackingTouch(this)
                    touchState = STATE_DRAG
                    refresh()
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //如果状态处于flase,说明不应该进行移动
                if (touchState == STATE_NORMAL) {
                    touching = false
                    return false
                }
                val fixThumbMiddle = center
                val dx = event.x - lastTouchX
                // 超出滑动范围时不移动
                thumbX += if (thumbX + dx > backWidth + origin.x || thumbX + dx < origin.x - 0.5f) 0f else dx
                lastTouchX = event.x
                var moveProgress = 0f
                // Progress comes from the thumb's offset from the zero point, truncated to whole
                // pixels.
                val moveThumbX = thumbX.toInt() - fixThumbMiddle.toInt()
                ///移动之前的progress值
                val beforeProgress = progress.toInt()
                if (moveThumbX > 0) {
                    // Example: thumbRatio 0.5, backWidth 450, max 100 and an offset of 90 give 90
                    // / 225 × 100 = 40.
                    moveProgress = moveThumbX / (backWidth * (1 - thumbRatio)) * max
                } else if (moveThumbX < 0) {
                    // With thumbRatio 0 the left span is zero and the division yields infinity,
                    // which is reset to 0.
                    moveProgress = moveThumbX / (backWidth * thumbRatio) * max
                    if (moveProgress.isInfinite()) {
                        moveProgress = 0f
                    }
                }
                progress = moveProgress
                touching = true
                // 四舍五入
                if (progress > 0) {
                    progress += 0.5f
                }
                if (progress < 0) {
                    progress -= 0.5f
                }
                // In RTL, setProgress moves the thumb left for positive values, so the sign is
                // flipped to match.
                if (AppUtil.isRtl()) {
                    progress = -progress
                }
                //防止拖动进度条拖过头
                progress = if (thumbRatio == 0f) {
                    Math.max(Math.min(max, progress), 0f)
                } else {
                    Math.max(Math.min(max, progress), -max)
                }
                // The listener hears only changes to the integer value, with fromUser true.
                if (progress.toInt() != beforeProgress) {
                    Logs.tag("进度")
                    Logs.d(progress.toString())
                    if (listener != null) {
                        listener!!.onProgressChanged(this, progress.toInt(), true)
                    }
                }
                refresh()
                return true
            }
            // Up and cancel end the drag, so the next draw drops the number; onStopTrackingTouch
            // is notified and the reached progress stays.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                touching = false
                touchState = STATE_NORMAL
                if (listener != null) {
                    listener!!.onStopTrackingTouch(this)
                }
                refresh()
                return true
            }
            else -> {
            }
        }
        // Other actions are consumed without effect.
        return true
    }

    /**
     * STATE_DRAG的时候显示文字
     */
    private var touchState = STATE_NORMAL

    /**
     * Sets the SeekBar's default background.
     * 设置默认的背景图片
     *
     * @param d The drawable to set.
     */
    fun setDefaultBack(d: Drawable) {
        backDrawable = d
        refresh()
    }

    /**
     * 刷新界面
     */
    fun refresh() {
        // invalidate may be called only on the UI thread, so other threads use postInvalidate;
        // this lets redraws be requested from any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * True from a down inside the view until up or cancel, or until a move arrives with no drag in
     * progress.
     */
    var touching = false

    /**
     * Sets the progress.
     */
    fun setProgress(progress: Float) {
        //数值超限速验证
        clampedProgress = if (thumbRatio != 0f) {
            // With a nonzero zero point the value may go down to -max; with thumbRatio 0 it is
            // held to 0..max.
            Math.max(Math.min(progress, max), -max)
        } else {
            Math.max(Math.min(progress, max), 0f)
        }
        this.progress = clampedProgress
        // Called on every set, even when the value is unchanged, with fromUser false.
        if (listener != null) {
            listener!!.onProgressChanged(this, this.progress.toInt(), false)
        }
        //更新X轴的位置
        val thumbCenter = center
        // Each unit of progress moves the thumb by the span on its side divided by max. Example:
        // origin.x 30, backWidth 450, thumbRatio 0.5 and max 100 give center 255; progress 40 puts
        // thumbX at 255 + 225 / 100 × 40 = 345, and -40 puts it at 165.
        thumbX = if (AppUtil.isRtl()) {
            // In RTL, positive values move the thumb left across the span before the zero point,
            // and negative values move it right across the span after it.
            if (this.progress > 0) {
                thumbCenter - backWidth * thumbRatio / max * clampedProgress
            } else {
                thumbCenter - backWidth * (1 - thumbRatio) / max * clampedProgress
            }
        } else {
            if (this.progress > 0) {
                thumbCenter + backWidth * (1 - thumbRatio) / max * clampedProgress
            } else {
                thumbCenter + backWidth * thumbRatio / max * clampedProgress
            }
        }
        refresh()
    }

    /**
     * 设置背景
     *
     * @param id drawable id
     */
    fun setDefaultBack(id: Int) {
        backDrawable = ContextCompat.getDrawable(context, id)
        refresh()
    }

    /**
     * 设置progress的时候，也得设置它的比值
     */
    fun setProgress(thumbRatio: Float, progress: Float) {
        // Keeps the RTL rule from init: a ratio of 0 becomes 1.
        this.thumbRatio = if (AppUtil.isRtl() && thumbRatio == 0f) {
            1f
        } else {
            thumbRatio
        }
        setProgress(progress)
    }

    /**
     * 是否需要显示文字
     */
    private var showText = false
    /**
     * Height of the band reserved above the thumb for the drag number; it shifts both the thumb
     * and the strip down.
     */
    private var textHeight = 0f
    /**
     * Width of the box the number is centered in; onMeasure also keeps this much room free beside
     * the strip.
     */
    private var textWidth = 0f

    //游标和上部的间隔
    private var verticalGap = 2

    /**
     * 设置游标起点的比例，并将进度重置为0
     */
    fun setThumbRatio(thumbRatio: Float) {
        // Unlike the two-argument setProgress, this keeps a 0 in RTL; resetting progress to 0 puts
        // the thumb on the new zero point.
        this.thumbRatio = thumbRatio
        setProgress(0f)
    }

    /**
     * The zero point in view pixels, origin.x plus thumbRatio of the strip width; it is meaningful
     * only after onMeasure has set origin.
     */
    private val center: Float
        get() = origin.x + backWidth * thumbRatio

    private var listener: OnSeekBarChangeListener? = null

    /**
     * Listener
     */
    interface OnSeekBarChangeListener {

        fun onProgressChanged(seekBar: TextGreatSeekBar?, progress: Int, fromUser: Boolean)

        fun onStartTrackingTouch(seekBar: TextGreatSeekBar?)

        fun onStopTrackingTouch(seekBar: TextGreatSeekBar?)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Every constructor ends here, so the attributes are read once per instance.
        init(context, attrs)
    }

    /**
     * True when the zero point lies at either end of the strip; drawing and onMeasure handle this
     * case separately.
     */
    val isAtEdge: Boolean
        get() = thumbRatio == 0f || thumbRatio == 1f

    /**
     * Receives true at the start of every touch event; this class never posts false.
     */
    var touchingLiveData = MutableLiveData<Boolean>()

    /**
     * True if this is user interactif
     */
    var touchable = false

    /**
     * Sets a listener to receive notifications of changes to the SeekBar's
     * progress level. Also provides notifications of when the user starts and
     * stops a touch gesture within the SeekBar.
     *
     * @param l The seek bar notification listener
     * @see TextGreatSeekBar.OnSeekBarChangeListener
     */
    fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        listener = l
    }

    /**
     * Switches between the white interactive look and the greyed look and turns dragging on or
     * off; it replaces any thumb and highlight set from attributes.
     */
    fun setTouch(b: Boolean) {
        touchable = b
        if (b) {
            thumbDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.common_text_shape_circle_white
            )
            textPaint.color = Color.WHITE
            slideDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.common_text_shape_rect_white
            )
        } else {
            thumbDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.common_text_shape_circle_og_white
            )
            textPaint.color = resources.getColor(R.color.color_999999)
            slideDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.common_text_shape_rect
            )
        }
        refresh()
    }

    /**
     * touchState holds one of these; only STATE_DRAG lets moves change progress and shows the
     * number.
     */
    companion object {
        /**
         * 正常状态，未选中该状态需要执行其他事件
         */
        const val STATE_NORMAL = 0

        /**
         * 拖动状态，选中该按钮，不执行其他事件，一路执行拖动相关监听
         */
        const val STATE_DRAG = 1
    }
}
