package com.sysalor.aichat.mvvm.model.repositorys.setting

import androidx.annotation.StringRes
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean
import com.sysalor.common.util.SPUtil

/**
 * The chat text-bubble styles and the one chosen in Settings (SP text_bubble_select). The first
 * FREE_COUNT styles are free; the others are for VIP users.
 */
class BubbleRepository {
    companion object {
        const val SP_TEXT_BUBBLE_SELECT = "text_bubble_select"
        const val DEFAULT_BUBBLE_ID = 1
        private const val FREE_COUNT = 3

        private val bubbles = listOf(
            R.drawable.bg_text_bubble_1, R.drawable.bg_text_bubble_2, R.drawable.bg_text_bubble_3,
            R.drawable.bg_text_bubble_4, R.drawable.bg_text_bubble_5, R.drawable.bg_text_bubble_6,
            R.drawable.bg_text_bubble_7, R.drawable.bg_text_bubble_8, R.drawable.bg_text_bubble_9,
            R.drawable.bg_text_bubble_10, R.drawable.bg_text_bubble_11, R.drawable.bg_text_bubble_12,
            R.drawable.bg_text_bubble_13
        )
        private val titles = listOf(
            R.string.bubble_1, R.string.bubble_2, R.string.bubble_3, R.string.bubble_4,
            R.string.bubble_5, R.string.bubble_6, R.string.bubble_7, R.string.bubble_8,
            R.string.bubble_9, R.string.bubble_10, R.string.bubble_11, R.string.bubble_12,
            R.string.bubble_13
        )
    }

    fun getSelectedBubbleId(): Int = SPUtil.getSP(SP_TEXT_BUBBLE_SELECT, DEFAULT_BUBBLE_ID)

    /**
     * All styles, ids from 1, with the saved one marked selected.
     */
    fun getBubbleList(): MutableList<BubbleBean> {
        val selectedId = getSelectedBubbleId()
        return bubbles.indices.map { i ->
            BubbleBean(i + 1, titles[i], bubbles[i], i >= FREE_COUNT, i + 1 == selectedId)
        }.toMutableList()
    }

    /**
     * The title of the saved style; an unknown id shows the default style's title.
     */
    @StringRes
    fun getSelectedBubbleTitle(): Int =
        titles.getOrElse(getSelectedBubbleId() - 1) { titles[DEFAULT_BUBBLE_ID - 1] }
}
