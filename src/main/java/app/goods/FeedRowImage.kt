package app.goods

import com.renvovia.business.body.common.ImageCommonBody

/** The picture a banner row shows and opens. */
class FeedRowImage(@JvmField val image: ImageCommonBody?)
