/*
 * initView asks the view model for the expert's messages. A format button starts one export on the
 * IO dispatcher, using DocumentUtil's shared paused and cancelled flags. The callback then posts
 * progress and results back to the main thread. The exporting flag blocks a second export and
 * decides whether close asks first. Success and failure both clear it, but only success closes the
 * dialog and may open the payment page.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import callback.ExportCallback
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.ui.activity.vip.old.OneTimePaymentActivity
import com.sysalor.aichat.mvvm.ui.dialog.BaseDialogFragment
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatExportViewModel
import com.sysalor.aichat.utils.DocumentUtil
import com.sysalor.common.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exports the chat with one expert as TXT, DOCX or PDF into Download/CHATJOY (DocumentUtil).
 * Closing during an export asks first (ExportBreakDialog pauses it; confirm cancels it). After a
 * saved export a non-VIP user low on free messages is offered the one-time payment once a day.
 */
class ChatExportDialog() : BaseDialogFragment(), View.OnClickListener {

    /** The chat goes into the arguments, which the framework gives back when it recreates the dialog. */
    constructor(expertId: Int?) : this() {
        arguments = bundleOf("expert_id" to expertId)
    }

    /**
     * Null only when there are no arguments; a missing or null id reads as 0 through getInt.
     */
    private val expertId: Int? get() = arguments?.getInt("expert_id")

    private val ownerDelegate = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(FragmentProducer(this)))
    private val viewModel by createViewModelLazy(
        ChatExportViewModel::class, ViewModelStoreProducer(ownerDelegate),
        ExtrasProducer(null, ownerDelegate), FactoryProducer(this, ownerDelegate)
    )

    private var tvProgress: TextView? = null
    /**
     * Set when an export starts and cleared only by onSuccess or onError. While it is true, format
     * taps are ignored and close asks before leaving.
     */
    private var exporting = false

    override fun layoutId(): Int = R.layout.dialog_chat_export

    override fun isFullScreen(): Boolean = true

    override fun initView(view: View) {
        tvProgress = view.findViewById(R.id.tv_export_progress)
        listOf(R.id.export_txt, R.id.export_docx, R.id.export_pdf, R.id.iv_export_close)
            .forEach { view.findViewById<View>(it).setOnClickListener(this) }
        viewModel.loadMessages(expertId ?: 0, null)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_export_close) {
            close()
            return
        }
        val list = viewModel.messages.value
        // No export starts until the messages have loaded, and a tap during a running export is
        // dropped.
        if (exporting || list == null) return
        if (list.isEmpty()) {
            ToastUtil.shortCenter(R.string.p822)
            return
        }
        exporting = true
        // These flags are shared state that an earlier export may have left set, so each run
        // starts with both cleared.
        DocumentUtil.paused = false
        DocumentUtil.cancelled = false
        lifecycleScope.launch(Dispatchers.IO) {
            // The view's id picks the format. Any id other than TXT or DOCX exports PDF, and since
            // the close button returned above, only the PDF button reaches that branch.
            when (v?.id) {
                R.id.export_txt -> DocumentUtil.exportTxt(list, callback)
                R.id.export_docx -> DocumentUtil.exportDocx(list, callback)
                else -> DocumentUtil.exportPdf(list, callback)
            }
        }
    }

    private fun close() {
        if (!exporting) {
            dismiss()
            return
        }
        val breakDialog = ExportBreakDialog()
        // Confirming sets the shared cancel flag and closes both dialogs. exporting stays true
        // here because only the callback clears it.
        breakDialog.sureClickListener = {
            DocumentUtil.cancelled = true
            breakDialog.dismiss()
            dismiss()
        }
        breakDialog.show(childFragmentManager)
    }

    private val callback = object : ExportCallback {
        // Callbacks can arrive on the export's IO thread, so each one switches to the main thread
        // through onMain.
        override fun onStart() = onMain { tvProgress?.text = getString(R.string.export_progress, 0) }

        override fun onProgress(progress: Int) = onMain { tvProgress?.text = getString(R.string.export_progress, progress) }

        override fun onSuccess(uri: Uri, filePath: String) = onMain {
            exporting = false
            ToastUtil.shortCenter(getString(R.string.export_saved, filePath))
            offerOneTimePayment()
            // The state-loss variant is used because the result may land after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }

        override fun onError(message: String) = onMain {
            exporting = false
            ToastUtil.shortCenter(getString(R.string.export_failed, message))
        }
    }

    private fun onMain(block: () -> Unit) {
        // Skipped once the dialog is detached, so a late result neither touches views nor calls
        // getString on a fragment without a context, which would throw.
        lifecycleScope.launch(Dispatchers.Main) { if (isAdded) block() }
    }

    private fun offerOneTimePayment() {
        val context = activity ?: return
        val manager = AppDataInfoManager.getInstance()
        // the activity's scope: this dialog closes right after
        context.lifecycleScope.launch {
            if (!manager.showOneTimeByExport()) return@launch
            manager.addShowOneTimeByExport()
            withContext(Dispatchers.Main) {
                context.startActivity(
                    Intent(context, OneTimePaymentActivity::class.java)
                        .putExtra("intent_click_position", 10085)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
