/*
 * Compound view that inflates a layout holding one image view and one text view, and shows exactly
 * one of them: the icon when one is set and allowed, otherwise the text. Each constructor reads
 * the styled text, src, textColor and textSize attributes into fields, inflates the children, then
 * calls refreshView. setIconRes and showIcon change one field each and call refreshView again.
 */
package com.sysalor.common.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.common.R

/**
 * 通用导出分项控件
 */
class ExportItemView : LinearLayout {
    constructor(context: Context?) : super(context) {
        loadAttributes(context?.obtainStyledAttributes(0, R.styleable.ExportItemView))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context?.obtainStyledAttributes(attrs, R.styleable.ExportItemView, 0, 0))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context?.obtainStyledAttributes(attrs, R.styleable.ExportItemView, defStyleAttr, 0))
    }


    private var text: String? = null
    private var iconRes: Int? = null
    private var textColor: Int? = null

    lateinit var imageView: AppCompatImageView
    lateinit var textView: AppCompatTextView

    /**
     * Property initializers run before each constructor body, so loadAttributes sees iconVisible
     * as true.
     */
    private var iconVisible = true

    private fun loadAttributes(attributes: TypedArray?) {
        text = attributes?.getString(R.styleable.ExportItemView_android_text)
        // A missing src gives 0, which refreshView treats as no icon.
        iconRes = attributes?.getResourceId(R.styleable.ExportItemView_android_src, 0)
        textColor = attributes?.getColor(R.styleable.ExportItemView_android_textColor, -0x1)

        // textSize stays null when the attribute is absent, so the layout's own size is kept. The
        // fallback of 20 is never used because hasValue was checked first.
        val textSize = if (attributes?.hasValue(R.styleable.ExportItemView_android_textSize) == true)
            attributes?.getDimensionPixelSize(R.styleable.ExportItemView_android_textSize, 20) else null
        // Recycled before inflation, so the attributes must not be read after this point.
        attributes?.recycle()

        // attachToRoot true adds the children to this view, so the returned view is this and both
        // lookups search it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_export, this, true)
        view.let {
            imageView = it.findViewById(R.id.iv_export)
            textView = it.findViewById(R.id.tv_export)
        }
        textSize?.let {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }

        refreshView()
    }

    private fun refreshView() {
        // With iconVisible false or iconRes 0, only the text shows, with the stored color applied.
        // Otherwise only the icon shows.
        if (!this.iconVisible || iconRes == 0) {
            imageView.visibility = GONE
            textView.visibility = VISIBLE
            textView.text = this.text
            this.textColor?.let {
                textView.setTextColor(it)
            }
        } else {
            textView.visibility = GONE
            imageView.visibility = VISIBLE

            iconRes?.let {
                imageView.setImageResource(it)
            }
        }
    }

    /**
     * Passing 0 switches the view to its text.
     */
    fun setIconRes(@DrawableRes res: Int) {
        this.iconRes = res
        refreshView()
    }

    /**
     * showIcon(false) shows the text even when an icon resource is set.
     */
    fun showIcon(show: Boolean) {
        this.iconVisible = show
        refreshView()
    }
}
