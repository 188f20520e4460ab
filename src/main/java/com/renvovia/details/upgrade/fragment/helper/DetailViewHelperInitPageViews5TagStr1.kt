/*
 * Maps a tag to its tagType text, and a null type gives empty text.
 */
package com.renvovia.details.upgrade.fragment.helper

import goods.SimpleTagBody

internal object DetailViewHelperInitPageViews5TagStr1 : Function1<SimpleTagBody, CharSequence> {

    override fun invoke(tag: SimpleTagBody): CharSequence {

        return tag.tagType ?: ""

    }

}
