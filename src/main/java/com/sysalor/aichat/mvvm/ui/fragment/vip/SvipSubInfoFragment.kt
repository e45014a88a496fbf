/*
 * Shows a subscription purchase page with one of two price panels, chosen by whether
 * App.instance.vip is set. initView looks up every required child, builds the three binding
 * objects by hand, and then wires the click listeners and the flashing pay-button animation.
 * initData picks the panel and starts a coroutine that loads products off the main thread and
 * fills up to four options in that panel. The loaded list is kept in productList, so onClick can
 * map an option's view id to a list index and pass that product to pay. Loading state and pay
 * success, failure and cancel results are forwarded to the host VipActivity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.vip

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.SearchBarBinding
import app.databinding.TitleBarBinding
import app.databinding.ToolbarDetailBinding
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.vip.VipSubItemBean
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.common.R
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.roboto.RobotoBlackTextView
import com.sysalor.googlepay.data.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.obsavel.videoeditorprofree.R as AppR

/**
 * Registers itself as the one click listener for all eight option views, so onClick can tell
 * options apart only by view id.
 */
class SvipSubInfoFragment :BaseVipFragment(),View.OnClickListener {

    /**
     * Set at the end of initView and cleared in onDestroyView. Every use goes through safe calls,
     * so a coroutine that finishes after the view is gone updates nothing.
     */
    private var binding: ToolbarDetailBinding? = null
    /**
     * Holds the flash animation so lifecycle callbacks can pause, resume and cancel it. It is null
     * before the first start and after onDestroyView.
     */
    private var payBtnFlashAnim: AnimatorSet? = null
    /**
     * Written by whichever loader runs and read by startPay. It stays null until loading finishes,
     * so taps before then start no purchase.
     */
    var productList: List<VipSubItemBean>? = null

    override fun isVipPage(): Boolean = false

    override fun layoutRes(): Int = AppR.layout.fragment_svip_sub_info


    override fun pageName(): Int = R.string.anal_buy


    /**
     * Lookups are scoped to cl_sub and cl_vip_sub because both panels reuse the same child ids,
     * such as cl_pay_1. A lookup from the root could return the other panel's view. Views whose
     * results are not kept are still looked up, so a missing view fails here rather than later.
     */
    override fun initView(view:View){
        // Finds a required child view, failing like generated view binding code when it is missing
        fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val clSub = requireChild<ConstraintLayout>(view, AppR.id.cl_sub)
        val searchBar = run {
            requireChild<ConstraintLayout>(clSub, AppR.id.cl_pay)
            val clPay1 = requireChild<ConstraintLayout>(clSub, AppR.id.cl_pay_1)
            val clPay2 = requireChild<ConstraintLayout>(clSub, AppR.id.cl_pay_2)
            val clPay3 = requireChild<ConstraintLayout>(clSub, AppR.id.cl_pay_3)
            val clPay4 = requireChild<ConstraintLayout>(clSub, AppR.id.cl_pay_4)
            val ivPayBtnFlash = requireChild<AppCompatImageView>(clSub, AppR.id.iv_pay_btn_flash)
            val tvDesc = requireChild<AppCompatTextView>(clSub, AppR.id.tv_desc)
            val tvOriginalPrice1 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_original_price1)
            val tvOriginalPrice2 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_original_price_2)
            val tvOriginalPrice21 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_original_price_2_1)
            val tvOriginalPrice3 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_original_price_3)
            val tvOriginalPrice4 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_original_price_4)
            val tvPay1 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_pay_1)
            val tvPay2 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_pay_2)
            val tvPay21 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_pay_2_1)
            val tvPay3 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_pay_3)
            val tvPay4 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_pay_4)
            val tvPrice1 = requireChild<RobotoBlackTextView>(clSub, AppR.id.tv_price_1)
            val tvPrice2 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_price_2)
            val tvPrice21 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_price_2_1)
            val tvPrice3 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_price_3)
            val tvPrice4 = requireChild<AppCompatTextView>(clSub, AppR.id.tv_price_4)
            val tvSale = requireChild<AppCompatTextView>(clSub, AppR.id.tv_sale)
            SearchBarBinding(
                clSub, clSub, clPay1, clPay2, clPay3, clPay4, ivPayBtnFlash, tvDesc,
                tvOriginalPrice1, tvOriginalPrice2, tvOriginalPrice21, tvOriginalPrice3, tvOriginalPrice4,
                tvPay1, tvPay2, tvPay21, tvPay3, tvPay4,
                tvPrice1, tvPrice2, tvPrice21, tvPrice3, tvPrice4, tvSale
            )
        }

        // This is the panel used when App.instance.vip is set. Beyond the shared ids, it also
        // needs the free-trial and offer containers and the extra description views.
        val clVipSub = requireChild<ConstraintLayout>(view, AppR.id.cl_vip_sub)
        val titleBar = run {
            requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_pay)
            val clPay1 = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_pay_1)
            val clPay2 = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_pay_2)
            val clPay3 = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_pay_3)
            val clPay4 = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_pay_4)
            val clSvipFreeTrial = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_svip_free_trial)
            val clSvipOffer = requireChild<ConstraintLayout>(clVipSub, AppR.id.cl_svip_offer)
            val ivPayBtnFlash = requireChild<AppCompatImageView>(clVipSub, AppR.id.iv_pay_btn_flash)
            val tvDes2 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_des_2)
            val tvDes3 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_des_3)
            val tvDes4 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_des_4)
            val tvDesc = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_desc)
            val tvDesc1 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_desc_1)
            val tvPay1 = requireChild<RobotoBlackTextView>(clVipSub, AppR.id.tv_pay_1)
            val tvPay2 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_pay_2)
            val tvPay3 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_pay_3)
            val tvPay4 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_pay_4)
            val tvPayType = requireChild<RobotoBlackTextView>(clVipSub, AppR.id.tv_pay_type)
            requireChild<RobotoBlackTextView>(clVipSub, AppR.id.tv_pay_type_1)
            val tvPrice1 = requireChild<RobotoBlackTextView>(clVipSub, AppR.id.tv_price_1)
            val tvPrice11 = requireChild<RobotoBlackTextView>(clVipSub, AppR.id.tv_price_1_1)
            val tvPrice2 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_price_2)
            val tvPrice3 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_price_3)
            val tvPrice4 = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_price_4)
            val tvSale = requireChild<AppCompatTextView>(clVipSub, AppR.id.tv_sale)
            TitleBarBinding(
                clVipSub, clVipSub, clPay1, clPay2, clPay3, clPay4, clSvipFreeTrial, clSvipOffer,
                ivPayBtnFlash, tvDes2, tvDes3, tvDes4, tvDesc, tvDesc1,
                tvPay1, tvPay2, tvPay3, tvPay4, tvPayType,
                tvPrice1, tvPrice11, tvPrice2, tvPrice3, tvPrice4, tvSale
            )
        }

        requireChild<ConstraintLayout>(view, AppR.id.constraintLayout)
        val includeLoading = requireChild<View>(view, AppR.id.include_loading)
        requireChild<AppCompatImageView>(view, AppR.id.iv_svip_bg)
        requireChild<AppCompatImageView>(view, AppR.id.iv_tips_1)
        requireChild<AppCompatImageView>(view, AppR.id.iv_tips_2)
        requireChild<AppCompatImageView>(view, AppR.id.iv_tips_3)
        requireChild<AppCompatImageView>(view, AppR.id.iv_tips_4)
        requireChild<AppCompatImageView>(view, AppR.id.iv_tips_5)
        requireChild<AppCompatTextView>(view, AppR.id.tv_1)
        requireChild<AppCompatTextView>(view, AppR.id.tv_2)
        requireChild<AppCompatTextView>(view, AppR.id.tv_3)
        requireChild<AppCompatTextView>(view, AppR.id.tv_4)
        requireChild<AppCompatTextView>(view, AppR.id.tv_5)
        val tvTips = requireChild<AppCompatTextView>(view, R.id.tv_tips)
        // The root must be a ConstraintLayout or the cast throws. binding is assigned before
        // initListener and initFlashAnim because both of them read it.
        binding = ToolbarDetailBinding(view as ConstraintLayout, searchBar, titleBar, includeLoading, tvTips)
        initListener()
        initFlashAnim()
    }
    /**
     * Needs initView to have run first, since it reads binding. With VIP set, the vip panel is
     * shown and the non-VIP panel hidden, and the reverse otherwise, before the matching loader
     * starts.
     */
    override fun initData(){

        binding?.searchBar?.nonVipContainer?.isVisible = !App.instance.vip
        binding?.titleBar?.vipContainer?.isVisible = App.instance.vip

        if (App.instance.vip) {
            getSvipIsVipProductLists()
        } else {
            getSvipDefaultProductLists()
        }
    }

    //非VIP
    private fun getSvipDefaultProductLists() {
        // The load runs on Dispatchers.IO. After withContext returns, the rest of the block runs
        // back on the lifecycleScope dispatcher, so all view updates happen there.
        lifecycleScope.launch {
            productList = withContext(Dispatchers.IO) {
                viewModel.loadDefaultProducts()
            }
            // A null result ends the coroutine and leaves the panel as laid out.
            val list = productList ?: return@launch
            val searchBar = binding?.searchBar
            if (list.size >= 1) {
                searchBar?.title0?.text = list[0].title
                searchBar?.price0?.text = list[0].product.price
                // The discount label is filled and shown only when the text is non-empty;
                // otherwise its visibility is left unchanged.
                viewModel.getDiscountText(list[0].product).takeIf {
                    it.isNotEmpty()
                    }?.let {
                        searchBar?.discountText?.text = it
                        searchBar?.discountText?.isVisible = true
                    }
                searchBar?.originPrice0?.text = list[0].originPrice
                setTextViewStrikeThru(searchBar?.originPrice0)
                //隐藏底部 描述
                if (list[0].title == App.instance.getString(R.string.p546)) {
                    binding?.detailText?.isVisible = false
                }
                searchBar?.originPrice0?.isVisible = list[0].originPrice.isNotEmpty()
                if (list[0].originPrice.isNotEmpty()) {
                    // Percent off comes from the micro amounts and is truncated by toInt. For
                    // example, a price of 4,990,000 micros against an original of 9,990,000 gives
                    // (1 - 0.4995) * 100 = 50.05, shown as 50%OFF. It is computed only when the
                    // originPrice text is non-empty.
                    val discount =
                        ((1 - list[0].product.priceAmountMicros.toFloat() / list[0].originPriceAmountMicros.toFloat()) * 100).toInt()
                    searchBar?.offPercentText?.text = "${discount}%OFF"
                }
            }
            // With two products, the second option uses the title1, price1 and originPrice1 views.
            if (list.size >= 2) {
                searchBar?.payOption2?.isVisible = true
                searchBar?.title1?.isVisible = true
                searchBar?.price1?.isVisible = true
                searchBar?.title1?.text = list[1].title
                searchBar?.price1?.text = list[1].product.price
                searchBar?.originPrice1?.text = list[1].originPrice
                searchBar?.originPrice1?.isVisible = list[1].originPrice.isNotEmpty()
                setTextViewStrikeThru(searchBar?.originPrice1)
            }

            // With a third product, the second option moves to the b views. This block hides the
            // title1, price1 and originPrice1 views set just above and refills title1b, price1b
            // and originPrice1b from list[1]. So whenever three or more products load, list[1]
            // appears in the b views.
            if (list.size >= 3) {
                searchBar?.payOption3?.isVisible = true
                searchBar?.title1?.isVisible = false
                searchBar?.price1?.isVisible = false
                searchBar?.title1b?.isVisible = true
                searchBar?.price1b?.isVisible = true
                searchBar?.originPrice1?.isVisible = false
                searchBar?.title2?.isVisible = true
                searchBar?.price2?.isVisible = true
                searchBar?.title1b?.text = list[1].title
                searchBar?.price1b?.text = list[1].product.price
                searchBar?.originPrice1b?.text = list[1].originPrice
                searchBar?.originPrice1b?.isVisible = list[1].originPrice.isNotEmpty()
                searchBar?.title2?.text = list[2].title
                searchBar?.price2?.text = list[2].product.price
                searchBar?.originPrice2?.text = list[2].originPrice
                searchBar?.originPrice2?.isVisible = list[2].originPrice.isNotEmpty()
                setTextViewStrikeThru(searchBar?.originPrice2)
                setTextViewStrikeThru(searchBar?.originPrice1b)
            }
            if (list.size >= 4) {
                searchBar?.payOption4?.isVisible = true
                searchBar?.title3?.isVisible = true
                searchBar?.price3?.isVisible = true
                searchBar?.title3?.text = list[3].title
                searchBar?.price3?.text = list[3].product.price
                searchBar?.originPrice3?.text = list[3].originPrice
                searchBar?.originPrice3?.isVisible = list[3].originPrice.isNotEmpty()
                setTextViewStrikeThru(searchBar?.originPrice3)
            }
        }
    }

    //VIP
    @SuppressLint("SetTextI18n")
    private fun getSvipIsVipProductLists() {
        // Same loading pattern as the non-VIP loader, but the list comes from loadVipProducts and
        // fills titleBar instead.
        lifecycleScope.launch {
            productList = withContext(Dispatchers.IO) {
                viewModel.loadVipProducts()
            }
            val list = productList ?: return@launch
            
            //商品
            val titleBar = binding?.titleBar
            // The first option is filled from the Product alone by setFirstProduct. Options 2 to 4
            // share setVipProduct, each with its own title, price and origin views.
            if (list.size >= 1) {
                if (list[0].title == App.instance.getString(R.string.p546)) {
                    binding?.detailText?.isVisible = false
                }
                setFirstProduct(product = list[0].product, titleBar)
            }
            if (list.size >= 2) {
                titleBar?.payOption2?.isVisible = true
                setVipProduct(list[1].product, titleBar?.option2Title, titleBar?.option2Price, titleBar?.option2Origin)
            }
            if (list.size >= 3) {
                titleBar?.payOption3?.isVisible = true
                setVipProduct(list[2].product, titleBar?.option3Title, titleBar?.option3Price, titleBar?.option3Origin)
            }
            if (list.size >= 4) {
                titleBar?.payOption4?.isVisible = true
                setVipProduct(list[3].product, titleBar?.option4Title, titleBar?.option4Price, titleBar?.option4Origin)
            }
        }
    }
    //第一个商品
    private fun setFirstProduct(product: Product, binding: TitleBarBinding?) {
        // cycleUnit converts cycleCount into days, and a null unit yields 0. periodStr gets a
        // leading slash only when getPeriodText returns text: a period text of month becomes
        // /month, and an empty text adds nothing.
        val toDays = product.cycleUnit?.toDays(product.cycleCount) ?: 0
        val periodText = viewModel.getPeriodText(toDays)
        val periodStr = if (periodText.isEmpty()) "" else "/$periodText"

        // There are three cases: no offer, an offer of type freeTrial, and an offer of type offer.
        // An offer with any other type matches no branch and leaves the views as they were.
        if (product.offer == null) {
            binding?.firstOptionContainer?.isVisible = true
            binding?.firstDaysText?.text = "0"
            binding?.firstPriceText?.text = getString(R.string.z189, product.price, periodStr)
        } else if (product.offer?.type == "freeTrial") {
            binding?.firstOptionContainer?.isVisible = true
            binding?.freeTrialContainer?.isVisible = false
            binding?.firstFreeTrialDays?.isVisible = true
            val offerCycleText = product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0)
            binding?.firstDaysText?.text = "$offerCycleText"
            binding?.firstPriceText?.text = getString(R.string.z189, product.price, periodStr)

        } else if (product.offer?.type == "offer") {
            // The offer case swaps the containers: the first option container hides and
            // freeTrialContainer shows, the reverse of the freeTrial branch above.
            binding?.firstOptionContainer?.isVisible = false
            binding?.freeTrialContainer?.isVisible = true
            binding?.firstFreeTrialDays?.isVisible = false
            val offerPeriodDays = product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0)?:0
            binding?.firstOfferText?.text = getString(R.string.z188, "")
            binding?.firstOfferPeriodText?.text = viewModel.getPeriodText(offerPeriodDays)
            binding?.firstOfferPriceValue?.text = product.offer?.price
            binding?.firstOfferPriceText?.text = getString(R.string.z189, product.price, periodStr)
        }
    }

    //VIP商品
    @SuppressLint("SetTextI18n")
    private fun setVipProduct(product: Product,
                              title: AppCompatTextView?,
                              price: AppCompatTextView?,
                              origin: AppCompatTextView?){

        // Period text is built as in setFirstProduct. The title view is written only in the two
        // offer branches, so with no offer it keeps its existing text.
        val toDays = product.cycleUnit?.toDays(product.cycleCount) ?: 0
        val periodText = viewModel.getPeriodText(toDays)
        val periodStr = if (periodText.isEmpty()) "" else "/$periodText"

        if (product.offer == null) {
            price?.text = product.price
            origin?.text = App.instance.getString(R.string.z189, product.price, periodStr)
        } else if (product.offer?.type == "freeTrial") {
            //试用价格
            title?.text = getString(R.string.p719)
            val offerCycleText = product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0)
            // The price shows the trial length in days, a space, then the days string; a 7-day
            // trial starts with 7.
            val priceText = StringBuilder()
                .append(offerCycleText)
                .append(" ")
                .append(App.instance.getString(R.string.days))
                .toString()
            price?.text = priceText
            origin?.text = App.instance.getString(R.string.z189, product.price, periodStr)

        } else if (product.offer?.type == "offer") {
            //优惠
            val offerPeriodDays = product.offer?.cycleUnit?.toDays(product.offer?.cycleCount ?: 0)?:0
            title?.text = getString(R.string.z188, viewModel.getPeriodText(offerPeriodDays))
            price?.text = product.offer?.price
            origin?.text = getString(R.string.z189, product.price, periodStr)
        }
    }


    /**
     * Both panels' options get listeners even though only one panel is visible, since the hidden
     * panel receives no taps.
     */
    private fun initListener() {
        binding?.searchBar?.payOption1?.setOnClickListener(this)
        binding?.searchBar?.payOption2?.setOnClickListener(this)
        binding?.searchBar?.payOption3?.setOnClickListener(this)
        binding?.searchBar?.payOption4?.setOnClickListener(this)

        binding?.titleBar?.payOption1?.setOnClickListener(this)
        binding?.titleBar?.payOption2?.setOnClickListener(this)
        binding?.titleBar?.payOption3?.setOnClickListener(this)
        binding?.titleBar?.payOption4?.setOnClickListener(this)
    }

    private fun initFlashAnim() {
        lifecycleScope.launch {
            // The 500 ms delay runs in the fragment's lifecycleScope. If the view is destroyed
            // first, binding is null, so startFlashAnim finds no view and does nothing.
            delay(500)
            startFlashAnim()
        }
    }

    private fun startFlashAnim() {
        // Animates the flash view of whichever panel initData made visible, chosen again by
        // App.instance.vip.
        val btnFlashView: View? = if (App.instance.vip) {
            binding?.titleBar?.svipPayBtnFlash
        } else {
            binding?.searchBar?.ivPayBtnFlash
        }

        btnFlashView?.let { v ->
            val translationXBefore = v.translationX
            // The view slides from its current offset to the x972 dimension minus half its width,
            // so its centre ends that distance from its laid-out left edge. If the view is not yet
            // measured, its width is 0 and the end point is the dimension itself.
            val translationXAfter =
                resources.getDimension(com.brarazo.crop.R.dimen.x972) - (v.width / 2)
            payBtnFlashAnim = AnimatorSet()
            val animatorTranslationXY = ObjectAnimator.ofFloat(
                v,
                "translationX",
                translationXBefore,
                translationXAfter
            ).apply {
                duration = 1500
                interpolator = FastOutSlowInInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
            // The keyframes 0, 1, 1, 1, 0 split the animated fraction into four equal steps: fade
            // in over the first, stay opaque through the middle two, and fade out over the last.
            val animatorAlpha = ObjectAnimator.ofFloat(
                v,
                "alpha",
                0f,
                1f,
                1f,
                1f,
                0f
            ).apply {
                duration = 1500
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
            // Both children repeat forever with the same 1500 ms length, so they restart in step
            // and the set itself never ends. It stops only through cancel in onDestroyView.
            payBtnFlashAnim?.play(animatorTranslationXY)?.with(animatorAlpha)
            payBtnFlashAnim?.start()
        }
    }

    override fun onClick(v: View?) {

        // Taps that ClickUtil reports as a fast double click on the same id are dropped before any
        // purchase starts.
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }
        // The ids are shared by both panels, so option N in either panel buys productList[N-1],
        // the list the visible panel was filled from.
        when (v?.id) {
            AppR.id.cl_pay_1 -> {
                startPay(position = 0)

            }
            AppR.id.cl_pay_2 -> {
                startPay(position = 1)

            }
            AppR.id.cl_pay_3 -> {
                startPay(position = 2)
            }
            AppR.id.cl_pay_4 -> {
                startPay(position = 3)
            }
        }
    }


    /**
     * A null list or a position beyond the loaded list is ignored; for example, tapping option 4
     * with three products does nothing.
     */
    private fun startPay(position: Int) {
        productList?.let {
            if (it.size > position) {
                pay(it[position].product.id, it[position].product.type)
            }
        }
    }

    /**
     * Requires the host to be a VipActivity, because this cast throws otherwise. The pay result
     * callbacks below use a safe cast and do nothing under another host.
     */
    override fun viewLoading(show: Boolean) {
        lifecycleScope.launch {
            (activity as VipActivity).setShowLoading(show)
            binding?.divider?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun paySuccess() {
        (activity as? VipActivity)?.paySuccess()
    }

    override fun payFail() {
        (activity as? VipActivity)?.payFail()
    }

    override fun payCancel() {
        (activity as? VipActivity)?.payCancel()
    }

    /**
     * ORs the strike-through flag into the current flags so other paint flags stay set. Because of
     * the !!, a null textView throws.
     */
    private fun setTextViewStrikeThru(textView: TextView?) {
        textView?.paintFlags = textView?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
    }


    /**
     * Cancels the infinite animation before clearing it so it no longer drives the view. It then
     * drops binding so later coroutine updates do nothing, all before super runs.
     */
    override fun onDestroyView() {
        payBtnFlashAnim?.cancel()
        payBtnFlashAnim?.removeAllListeners()
        payBtnFlashAnim = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Pausing keeps the animation's current position so onResume can continue from it.
     */
    override fun onPause() {
        super.onPause()
        payBtnFlashAnim?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the set reports running. If no set was ever created, for example
        // because the flash view was missing, nothing happens.
        if (payBtnFlashAnim?.isRunning == true) {
            payBtnFlashAnim?.resume()
        }
    }

    companion object
}
