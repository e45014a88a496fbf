/*
 * Checks, under Robolectric, how ChatAdapter draws five rows that differ by item type and status.
 * Each row is built and bound through the adapter's own createViewHolder and bindViewHolder inside
 * a RecyclerView, and the test then reads visibility, text colour and spans from the bound view.
 * Positions 0 to 4 follow the order of the list built in the test, so reordering that list changes
 * which assertion checks which row.
 */
package com.sysalor.aichat.mvvm.ui.adapter

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import spannable.LinkSpan

@RunWith(RobolectricTestRunner::class)
class ChatAdapterTest {
    /**
     * Inflation and the colour lookups below all go through this AppTheme-wrapped context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The first constructor argument is 0L for every row; only item type, status and content vary.
     */
    private fun row(itemType: Int, status: Int, text: String = "") =
        ChatMessageBean(0L, itemType).apply { msgStatus = status; msgContent = text }

    private fun bind(adapter: ChatAdapter, recycler: RecyclerView, position: Int): View {
        // The view type is the one the adapter reports for that position, so the layout matches
        // what a RecyclerView would request. Each call makes a new holder, so no view is reused
        // between positions.
        val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun rowsShowFailuresHintsAndLinks() {
        // In order: type 2 with 103 and 102, type 3 with 107 and 104, then one type 1 row with
        // status 201 holding two URLs.
        val rows = mutableListOf(row(2, 103, "hi"), row(2, 102, "hi"), row(3, 107, "x"), row(3, 104, "y"),
            row(1, 201, "See https://example.com/a and http://x.org/b now"))
        val adapter = ChatAdapter(rows, ExpertsRepository.getInstance().expert1)
        val recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }

        assertEquals(View.VISIBLE, bind(adapter, recycler, 0).findViewById<View>(R.id.iv_send_error).visibility)
        assertEquals(View.GONE, bind(adapter, recycler, 1).findViewById<View>(R.id.iv_send_error).visibility)
        val sensitive = bind(adapter, recycler, 2).findViewById<TextView>(R.id.tv_waring)
        val timeout = bind(adapter, recycler, 3).findViewById<TextView>(R.id.tv_waring)
        // The two type 3 rows differ only by status, and each must give its own warning colour.
        assertEquals(context.getColor(R.color.color_FF9900_trans_50), sensitive.currentTextColor)
        assertEquals(context.getColor(R.color.color_A3404B_trans_25), timeout.currentTextColor)

        val reply = bind(adapter, recycler, 4).findViewById<TextView>(R.id.tv_content).text as Spanned
        // Collects the text under each LinkSpan in the order getSpans returns them. The expected
        // list needs both URLs matched exactly, with none of the surrounding words.
        val links = reply.getSpans(0, reply.length, LinkSpan::class.java)
            .map { reply.subSequence(reply.getSpanStart(it), reply.getSpanEnd(it)).toString() }
        assertEquals(listOf("https://example.com/a", "http://x.org/b"), links)
        // The plain text must be unchanged, so linking only adds spans and never rewrites the
        // content.
        assertEquals("See https://example.com/a and http://x.org/b now", reply.toString())
    }
}
