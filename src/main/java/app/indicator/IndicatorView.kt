/*
 * Hands measuring and drawing to a DrawerProxy built from the base class's shared options. The
 * proxy is rebuilt on refresh and given new options when they are replaced, so its size and
 * drawing follow the current options.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import app.base.BaseIndicatorView
import app.drawer.BaseDrawer
import app.drawer.DrawerProxy
import app.options.IndicatorOptions

class IndicatorView(context: Context) : BaseIndicatorView(context, null, 0) {

    private var drawer: DrawerProxy

    init {
        drawer = DrawerProxy(mIndicatorOptions)
    }

    override fun refresh() {
        // The new proxy replaces the old one before the base refresh runs, so any later measure or
        // draw uses it.
        drawer = DrawerProxy(mIndicatorOptions);
        super.refresh()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer.mIDrawer.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The proxy's result replaces whatever size the base measure set.
        val size: BaseDrawer.MeasureResult = drawer.measure()
        setMeasuredDimension(size.measureWidth, size.measureHeight)
    }

    override fun setIndicatorOptions(options: IndicatorOptions) {
        super.setIndicatorOptions(options)
        drawer.setIndicatorOptions(options)
    }

    fun setOrientation(orientation: Int) {
        // Only the shared options object changes here; nothing in this method asks for a new
        // layout or redraw.
        mIndicatorOptions.orientation = orientation
    }
}
