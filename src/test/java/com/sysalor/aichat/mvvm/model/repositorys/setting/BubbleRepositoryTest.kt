/*
 * Robolectric tests of the chat bubble style list. The id saved under SP_TEXT_BUBBLE_SELECT marks
 * the selected style and picks its title. The first style is free and the last needs VIP, and an
 * id with no matching style falls back to the first style's title.
 */
package com.sysalor.aichat.mvvm.model.repositorys.setting

import com.obsavel.videoeditorprofree.R
import com.sysalor.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BubbleRepositoryTest {
    private val repository = BubbleRepository()

    @Test
    fun savedBubbleIsSelectedAndLaterStylesAreVipOnly() {
        SPUtil.setSP(BubbleRepository.SP_TEXT_BUBBLE_SELECT, 5)
        val list = repository.getBubbleList()
        assertEquals(listOf(5), list.filter { it.select }.map { it.id })
        assertFalse(list.first().isVip)
        assertTrue(list.last().isVip)
        assertEquals(R.string.bubble_5, repository.getSelectedBubbleTitle())
    }

    @Test
    fun unknownSavedIdShowsTheDefaultTitle() {
        SPUtil.setSP(BubbleRepository.SP_TEXT_BUBBLE_SELECT, 99)
        assertEquals(R.string.bubble_1, repository.getSelectedBubbleTitle())
    }
}
