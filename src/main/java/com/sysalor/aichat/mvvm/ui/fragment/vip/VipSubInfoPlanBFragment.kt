/*
 * Shows a list of subscription products, keeps one selected and starts payment for it on click.
 * initView looks up every required view, builds the binding, then starts the click listener and
 * product-flow collection, loads the product list and schedules two looping animations. A tap on a
 * product marks it in the adapter and hands its product to the view model, whose product flow
 * feeds ProductFlowCollector to toggle the header. Payment outcomes are forwarded to the host
 * VipActivity, and onDestroyView stops the animations and drops the binding.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.vip.VipMainSubAdapter
import com.sysalor.common.util.ClickUtil
import com.obsavel.videoeditorprofree.R
import app.databinding.ListPanelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.xdgf.exceptions.messages.MessageStrings

class VipSubInfoPlanBFragment : BaseVipFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun onProductItemClick(
            fragment: VipSubInfoPlanBFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            fragment.run {
                // The cast requires the adapter to hold VipSubItemBean items; any other type
                // throws ClassCastException.
                val item = adapter.getItem(position) as VipSubItemBean
                // Selection and the bottom text change only while the binding exists, that is
                // after initView succeeded and before onDestroyView.
                binding?.recyclerView?.let {
                    productAdapter?.select(it, position)
                    setBottomDes(item)
                }
            }
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_vip_sub_info_planb
    }

    override fun pageName() = com.sysalor.common.R.string.anal_buy

    /**
     * Assigned only when initView finds every required view and cleared in onDestroyView; every
     * use goes through safe calls, so late callbacks become no-ops.
     */
    internal var binding: ListPanelBinding? = null

    /**
     * Created in initProductRecyclerView and read by ProductFlowCollector and onClick; both
     * tolerate null through safe calls.
     */
    internal var productAdapter: VipMainSubAdapter? = null

    private fun initListener() {
        binding?.contentLayout?.setOnClickListener(this)

        // Collection stops with the view's lifecycle; an emission that arrives before the adapter
        // exists finds a null list, so the header is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productFlow.collect(ProductFlowCollector(this@VipSubInfoPlanBFragment))
        }
    }

    private fun initProductRecyclerView() {
        productAdapter = VipMainSubAdapter()

        val layoutManager = VipProductLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = productAdapter
        productAdapter?.setOnItemClickListener { adapter, view, position ->
            onProductItemClick(this, adapter, view, position)
        }
        // This coroutine follows the fragment's lifecycle, not the view's, so it can finish after
        // onDestroyView; the text update is then skipped because the binding is null.
        lifecycleScope.launch {
            // Products load off the main thread; the adapter is filled on the main thread once
            // withContext returns.
            val products = withContext(Dispatchers.IO) {
                viewModel.loadProducts(false)
            }
            productAdapter?.setNewInstance(products.toMutableList())
            // Applies the first item flagged as selected; with no flagged item, null goes to the
            // view model and the bottom text is cleared.
            setBottomDes(productAdapter?.data?.firstOrNull { it.select == true })
        }
    }

    private fun setBottomDes(item: VipSubItemBean?) {
        viewModel.selectProduct(item?.product)
        binding?.emptyText?.text = item?.secondDes
    }


    override fun initView(rootView: View) {
        // Binds the layout's views; throws if a required one is missing
        var id = R.id.cl_pay
        // id always holds the last id looked up, so when a lookup misses and returns from bind,
        // the code below can name that view; some lookups only check that the view exists.
        run bind@{
            val clPay = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind
            id = R.id.cl_pay_1
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind
            id = R.id.cl_vip_main_bottom
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind
            id = R.id.constraintLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@bind
            id = R.id.include_loading
            val includeLoading = ViewBindings.findChildViewById<View>(rootView, id) ?: return@bind
            id = R.id.iv_logo
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_pay_btn_flash
            val ivPayBtnFlash = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_right_icon
            val ivRightIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_svip_bg
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_tips_1
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_tips_2
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_tips_3
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.iv_tips_4
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: return@bind
            id = R.id.rv_vip
            val rvVip = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@bind
            id = R.id.tv_1
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_2
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_3
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_4
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_5
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_pay
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = R.id.tv_product_info
            val tvProductInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind
            id = com.sysalor.common.R.id.tv_tips
            val tvTips = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: return@bind

            // Only some of the looked-up views go into the binding, in the order its constructor
            // expects.
            binding = ListPanelBinding(
                rootView as ConstraintLayout,
                clPay,
                includeLoading,
                ivPayBtnFlash,
                ivRightIcon,
                rvVip,
                tvProductInfo,
                tvTips
            )
            // Runs only after the binding is set, since these steps read it through safe calls and
            // would silently do nothing otherwise.
            initListener()
            initProductRecyclerView()

            initFlashAnim()
            // Reached only when every lookup succeeded, skipping the throw below.
            return
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(MessageStrings.missingViewError + resourceName)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }
        // Only cl_pay clicks act; a click on any other registered view does nothing here.
        when (v?.id) {
            R.id.cl_pay -> {
                // Pays for the first selected item; with nothing selected, no payment starts.
                productAdapter?.data?.firstOrNull { it.select }?.let {
                    pay(it.product.id, it.product.type)
                }
            }
        }
    }

    private var flashAnim: AnimatorSet? = null

    private fun startFlashAnim() {
        binding?.leftIcon?.let {
            val from = it.translationX
            // width / 2 is integer division; for example a 900 px dimension and a 101 px wide icon
            // give 900 − 50 = 850 px.
            val to = resources.getDimension(com.brarazo.crop.R.dimen.x972) - it.width / 2
            flashAnim = AnimatorSet()
            val anim1 = ObjectAnimator.ofFloat(it, "translationX", from, to)
            anim1.duration = 1500
            anim1.interpolator = FastOutSlowInInterpolator()
            anim1.repeatMode = ValueAnimator.RESTART
            anim1.repeatCount = ObjectAnimator.INFINITE

            // Five evenly spaced alpha keyframes fade in over the first 375 ms, hold fully visible
            // until 1125 ms and fade out over the last 375 ms of each cycle.
            val anim2 = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f, 1f, 1f, 0f)
            anim2.duration = 1500
            anim2.repeatMode = ValueAnimator.RESTART
            anim2.repeatCount = ObjectAnimator.INFINITE

            // Both animators share the 1500 ms duration and restart mode, so the sweep and the
            // fade stay in step on every repeat.
            flashAnim?.play(anim1)?.with(anim2)
            flashAnim?.start()
        }
    }

    private var anim: ObjectAnimator? = null
    private fun startAnim() {
        val from = binding?.rightIcon?.translationX ?: 0f
        val to = from + resources.getDimension(com.brarazo.crop.R.dimen.x33)
        val anim1 = ObjectAnimator.ofFloat(binding?.rightIcon, "translationX", from, to)
        anim1.duration = 350
        // REVERSE makes the icon move out by the x33 offset and back, 350 ms each way, without
        // end.
        anim1.repeatMode = ValueAnimator.REVERSE
        anim1.repeatCount = ObjectAnimator.INFINITE
        anim = anim1
        anim?.start()
    }

    /**
     * Payment outcomes reach the host only when it is a VipActivity; any other host ignores them.
     */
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
     * Animators are cancelled and released before the binding is dropped, so no running animator
     * still targets the old views.
     */
    override fun onDestroyView() {
        flashAnim?.cancel()
        flashAnim?.removeAllListeners()
        flashAnim = null
        anim?.cancel()
        anim = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        flashAnim?.pause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resume is called only for animators that report running, so one that was never created,
        // because the 500 ms delay had not elapsed yet, is left alone.
        if (flashAnim?.isRunning == true) {
            flashAnim?.resume()
        }
        if (anim?.isRunning == true) {
            anim?.resume()
        }
    }

    override fun viewLoading(show: Boolean) {
        // Unlike the pay callbacks, this uses a hard cast, so the host must be a VipActivity or
        // this throws.
        lifecycleScope.launch {
            (activity as VipActivity).setShowLoading(show)
            binding?.divider?.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    private fun initFlashAnim() {
        lifecycleScope.launch {
            // The icon width is read only after this delay; a width of zero would make the sweep
            // end at the full dimension value.
            delay(500)
            startFlashAnim()
            startAnim()
        }
    }

}
