package com.sysalor.aichat.mvvm.model.bean.gallery

/**
 * Pixabay's image search answer; [HitsBean] is one image of it.
 */
class SearchBean {
    data class HitsBean(
        val id: Long = 0,
        val webformatURL: String = "",
        val webformatWidth: Int = 0,
        val webformatHeight: Int = 0,
        val largeImageURL: String = "",
    )
}
