package com.sysalor.common.ad

import com.sysalor.ad.adbase.ImageLoader

/** The image loader the app's ad layouts (BannerAdAdapter) are laid out with. */
class GlideImageLoader : ImageLoader
