/*
 * Shows a subscription purchase screen with up to four product rows and passes the product of a
 * tapped row to the inherited pay call. initView looks up the layout's views by hand and builds
 * the binding, then starts product loading, click listeners and a delayed button shine, in that
 * order. The loaded list is kept in productList, so a tap on row n pays for entry n-1. The binding
 * and the animator are shared by all methods and cleared in onDestroyView. Coroutines still
 * pending after that find a null binding and change nothing. Pay results and the loading state are
 * passed on to the hosting VipActivity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentVipSubInfoBinding
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.obsavel.videoeditorprofree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipSubInfoFragment : BaseVipFragment(), View.OnClickListener {

    companion object

    /**
     * Null until initView has found every required view, and null again after onDestroyView. Every
     * access goes through ?. so that late callbacks are ignored.
     */
    private var binding: FragmentVipSubInfoBinding? = null
    /**
     * Holds the endless shine animation so that the lifecycle callbacks can pause, resume and
     * cancel it. It stays null until the 500 ms delay in initFlashAnim has passed.
     */
    private var flashAnim: AnimatorSet? = null

    /**
     * Entries are in row order: index 0 fills row 1, index 3 fills row 4. The list is null until
     * loadProducts returns, so taps before then do nothing.
     */
    private var productList: List<VipSubItemBean>? = null

    private fun initListener() {
        binding?.clPay1?.setOnClickListener(this)
        binding?.clPay2?.setOnClickListener(this)
        binding?.clPay3?.setOnClickListener(this)
        binding?.clPay4?.setOnClickListener(this)
    }

    /**
     * Returns at once if the view is already gone, which can happen when the delayed start fires
     * after onDestroyView.
     */
    private fun startFlashAnim() {
        val ivPayBtnFlash = binding?.ivPayBtnFlash ?: return
        val start = ivPayBtnFlash.translationX
        // The end point is the dimension minus half the image width. With a width of 100 px, the
        // image ends 50 px before that dimension. The width is read when the animation starts, so
        // an image that has not been laid out yet reads 0.
        val end = resources.getDimension(com.brarazo.crop.R.dimen.x972) - ivPayBtnFlash.width / 2
        flashAnim = AnimatorSet().apply {
            // Both animators run for 1500 ms, restart and repeat forever, so the slide and the
            // fade stay in step on every loop.
            play(
                ObjectAnimator.ofFloat(ivPayBtnFlash, "translationX", start, end).apply {
                    duration = 1500
                    interpolator = FastOutSlowInInterpolator()
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                }
            ).with(
                ObjectAnimator.ofFloat(ivPayBtnFlash, "alpha", 0f, 1f, 1f, 1f, 0f).apply {
                    duration = 1500
                    repeatMode = ObjectAnimator.RESTART
                    repeatCount = ObjectAnimator.INFINITE
                }
            )
            start()
        }
    }

    override fun viewLoading(show: Boolean) {
        // The update runs in lifecycleScope, which uses the main thread, so the views are changed
        // on the UI thread. It is dropped once the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            (activity as VipActivity).setShowLoading(show)
            if (show) {
                binding?.includeLoading?.visibility = View.VISIBLE
            } else {
                binding?.includeLoading?.visibility = View.GONE
            }
        }
    }

    override fun paySuccess() {
        (activity as? VipActivity)?.paySuccess()
    }

    override fun payCancel() {
        (activity as? VipActivity)?.payCancel()
    }

    override fun payFail() {
        (activity as? VipActivity)?.payFail()
    }

    /**
     * The size check ignores taps on a row that has no loaded product. For example, with two
     * products, index 2 or 3 does nothing.
     */
    private fun startPay(i: Int) {
        productList?.let {
            if (it.size > i) {
                pay(it[i].product.id, it[i].product.type)
            }
        }
    }

    override fun initView(rootView: View) {
        // Every required view must be present; the id of the first missing one is reported below
        var id = R.id.cl_offer_free_plan
        // Each lookup first stores its id and leaves the run block on null. The id is therefore
        // the one that failed when control reaches the throw below. Several views are only checked
        // for presence and are not kept in the binding.
        run {
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.cl_pay
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.cl_pay_1
            val clPay1 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.cl_pay_2
            val clPay2 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.cl_pay_3
            val clPay3 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.cl_pay_4
            val clPay4 = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.constraintLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.guide_left
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = R.id.guide_right
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = R.id.include_loading
            val includeLoading = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.iv_logo
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_pay_btn_flash
            val ivPayBtnFlash = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_svip_bg
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_tips_1
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_tips_2
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_tips_3
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.iv_tips_4
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@run
            id = R.id.tv_1
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_2
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_3
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_4
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_5
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_desc
            val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_pay_1
            val tvPay1 = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, id) ?: return@run
            id = R.id.tv_pay_2
            val tvPay2 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_pay_2_1
            val tvPay21 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_pay_3
            val tvPay3 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_pay_4
            val tvPay4 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_price_1
            val tvPrice1 = ViewBindings.findChildViewById<RobotoBlackTextView>(rootView, id) ?: return@run
            id = R.id.tv_price_2
            val tvPrice2 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_price_2_1
            val tvPrice21 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_price_3
            val tvPrice3 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = R.id.tv_price_4
            val tvPrice4 = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            id = com.sysalor.common.R.id.tv_tips
            val tvTips = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@run
            // The root must itself be a ConstraintLayout; any other root type makes this cast
            // throw.
            binding = FragmentVipSubInfoBinding(
                rootView as ConstraintLayout,
                clPay1, clPay2, clPay3, clPay4,
                includeLoading, ivPayBtnFlash, tvDesc, tvPay1, tvPay2,
                tvPay21, tvPay3, tvPay4, tvPrice1, tvPrice2,
                tvPrice21, tvPrice3, tvPrice4, tvTips
            )
            // The binding is assigned before these calls because each of them reads it, either
            // directly or inside its coroutine.
            initProduct()
            initListener()
            initFlashAnim()
            // This returns from initView itself, because run is inline. It skips the exception,
            // which is reached only through return@run.
            return
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A fast repeat on the same id is dropped before it can start a second payment. Rows 1 to 4
     * map to indices 0 to 3.
     */
    override fun onClick(v: View?) {
        if (ClickUtil.isFastDoubleClick(v?.id)) return
        when (v?.id) {
            R.id.cl_pay_1 -> {
                startPay(0)
            }
            R.id.cl_pay_2 -> {
                startPay(1)
            }
            R.id.cl_pay_3 -> {
                startPay(2)
            }
            R.id.cl_pay_4 -> {
                startPay(3)
            }
        }
    }

    override fun onDestroyView() {
        // The infinite animation is cancelled before its reference is dropped, so it no longer
        // drives a view that is being detached.
        flashAnim?.cancel()
        flashAnim?.removeAllListeners()
        flashAnim = null
        // lifecycleScope follows the fragment, not its view, so initProduct or initFlashAnim may
        // still finish after this. The null binding turns their view updates into no-ops.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        flashAnim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens before the delayed start, because flashAnim is still null then.
        // Otherwise it resumes only an animation that reports itself as running.
        if (flashAnim?.isRunning == true) {
            flashAnim?.resume()
        }
    }

    private fun initFlashAnim() {
        // The shine starts 500 ms after initView. If the view is destroyed within that time,
        // startFlashAnim finds no image and returns.
        lifecycleScope.launch {
            delay(500L)
            startFlashAnim()
        }
    }

    override fun layoutRes(): Int = R.layout.fragment_vip_sub_info

    override fun initData() {

    }

    override fun pageName(): Int = com.sysalor.common.R.string.anal_buy

    private fun initProduct() {
        lifecycleScope.launch {
            // Products are loaded on the IO dispatcher. The result is stored in productList back
            // on the main dispatcher, before any view is filled.
            productList = withContext(Dispatchers.IO) {
                viewModel.loadProducts(true)
            }
            // A null list leaves every row untouched, and an empty list fills nothing, because no
            // size check below passes.
            val list = productList ?: return@launch
            if (list.size >= 1) {
                binding?.tvPay1?.text = list[0].title
                binding?.tvPrice1?.text = list[0].product.price
                val priceTip = viewModel.getPriceTip(list[0].product)
                // The description is shown only when the price tip is non-empty, so a blank tip
                // leaves tvDesc in its layout state.
                if (priceTip.isNotEmpty()) {
                    binding?.tvDesc?.text = priceTip
                    binding?.tvDesc?.visibility = View.VISIBLE
                }
                // The tips text is hidden only when the first product's title equals this string
                // resource.
                if (list[0].title == App.instance.getString(com.sysalor.common.R.string.p546)) {
                    binding?.tvTips?.visibility = View.GONE
                }
            }
            // With exactly two products, row 2 uses the tvPay21/tvPrice21 pair.
            if (list.size >= 2) {
                binding?.clPay2?.visibility = View.VISIBLE
                binding?.tvPay21?.visibility = View.VISIBLE
                binding?.tvPrice21?.visibility = View.VISIBLE
                binding?.tvPay21?.text = list[1].title
                binding?.tvPrice21?.text = list[1].product.price
            }
            // With three or more products, the size check above has also run. Row 2 therefore
            // switches from the _2_1 pair to tvPay2/tvPrice2, and list[1] is written again there.
            // For example, with three products, tvPay21 is first shown with list[1].title, then
            // hidden, and the same title ends up in tvPay2.
            if (list.size >= 3) {
                binding?.clPay3?.visibility = View.VISIBLE
                binding?.tvPay21?.visibility = View.GONE
                binding?.tvPrice21?.visibility = View.GONE
                binding?.tvPay2?.visibility = View.VISIBLE
                binding?.tvPrice2?.visibility = View.VISIBLE
                binding?.tvPay3?.visibility = View.VISIBLE
                binding?.tvPrice3?.visibility = View.VISIBLE
                binding?.tvPay2?.text = list[1].title
                binding?.tvPrice2?.text = list[1].product.price
                binding?.tvPay3?.text = list[2].title
                binding?.tvPrice3?.text = list[2].product.price
            }
            // Row 4 appears only when at least four products are loaded. Entries beyond index 3
            // are never shown.
            if (list.size >= 4) {
                binding?.clPay4?.visibility = View.VISIBLE
                binding?.tvPay4?.visibility = View.VISIBLE
                binding?.tvPrice4?.visibility = View.VISIBLE
                binding?.tvPay4?.text = list[3].title
                binding?.tvPrice4?.text = list[3].product.price
            }
        }
    }
}
