package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.mvvm.model.repositorys.setting.BubbleRepository

/**
 * The settings repositories, one instance each. The text-bubble screen reads the bubble list
 * through appLogoRepository, the same repository Settings reads the chosen title from.
 */
object RepositoryHolder {
    val bubbleRepository: BubbleRepository by lazy { BubbleRepository() }

    val appLogoRepository: BubbleRepository
        get() = bubbleRepository
}
