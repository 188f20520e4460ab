/*
 * Returns the bean's word each time it is invoked, or an empty string when the word is null.
 */
package app.home.recommend

import com.renvovia.business.body.home.ShadingWordBean

class WordTextSupplier(val wordBean: ShadingWordBean) : Function0<String> {
    override fun invoke() = wordBean.word.orEmpty()
}
