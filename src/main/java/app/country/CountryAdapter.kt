/*
 * Shows countries as expandable group rows with their languages as child rows, on top of
 * GroupAdapter. The create, bind and isGroupHolder overrides are the hooks GroupAdapter calls.
 * Group binding stores the expand state on the bean and sends row clicks to selectGroup. Child
 * binding styles each language and hands its clicks to FilterItemClickListener.
 */
package app.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.context.AppUtils
import app.image2.MultiDelegate
import com.renvovia.android.infrastructure.component.biz.filter.FilterItemClickListener
import com.renvovia.android.site.bean.LangItem
import com.renvovia.business.body.country.SiteBean
import com.renvovia.user.databinding.ItemCountryLangListBinding
import com.renvovia.user.databinding.ItemCountryListBinding
import com.renvovia.user.main.view.CountryOrRegionActivity
import fonts.FontLoader
import group.GroupAdapter
import group.ListItem2

/**
 * GroupAdapter gets a new list of the entries that are ListItem2, so later changes to items do not
 * reach it; the getter is renamed on the JVM so it does not clash with getItems below.
 */
class CountryAdapter(private val activity: CountryOrRegionActivity, @get:JvmName("getItemsValue") val items: ArrayList<SiteBean>) : GroupAdapter(ArrayList(items.filterIsInstance<ListItem2>())) {

    override fun createGroupHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CountryViewHolder(ItemCountryListBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun createChildHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CountryLangViewHolder(ItemCountryLangListBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun isGroupHolder(holder: RecyclerView.ViewHolder): Boolean {
        return holder is CountryViewHolder
    }

    override fun bindGroupHolder(holder: RecyclerView.ViewHolder, item: ListItem2, expand: Boolean) {
        val vh = holder as CountryViewHolder
        val bean = item as SiteBean
        // isChecked ends up mirroring whether this country was last bound expanded.
        bean.isChecked = expand
        vh.binding.tvName.text = bean.getName()
        vh.binding.tvLanguage.isVisible = !bean.getLanguage().isNullOrEmpty()
        if (vh.binding.tvLanguage.isVisible) {
            vh.binding.tvLanguage.text = AppUtils.getLanguageName(bean.getLanguage() ?: "")
        }
        MultiDelegate.getInstance().loadImageInto(vh.binding.ivFlag, bean.getIcon())
        vh.binding.root.setOnClickListener {
            if (expand) {
                // indexOf gives -1 when the row is no longer in items, and then the click does
                // nothing.
                items.indexOf(item).let {
                    if (it != -1) {
                        selectGroup(item)
                    }
                }
            } else {
                // Another country: it becomes the chosen one and shows its languages.
                selectGroup(bean)
            }
        }
    }

    fun getItems() = items
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): Unit {}

    override fun bindChildHolder(holder: RecyclerView.ViewHolder, item: Any, position: Int) {
        val bean = item as LangItem
        val vh = holder as CountryLangViewHolder
        vh.binding.tvLanguageName.text = AppUtils.getLanguageName(bean.getLanguageTag())
        vh.binding.ibCheckable.isVisible = bean.isChecked
        // Without its own font a language uses a fixed resource name; getIdentifier returns 0 when
        // no such font exists, and the typeface is then left unchanged.
        val name: String = bean.getFont() ?: "macan_trial_regular"
        val rId = activity.run {
            this.resources.getIdentifier(name, "font", this.packageName)
        }
        if (rId != 0) {
            vh.binding.tvLanguageName.typeface = FontLoader.getFont(rId, activity)
        }

        // The listener gets the language, this adapter and the row position.
        vh.binding.root.setOnClickListener(FilterItemClickListener(bean, this, position, 5))
    }
}
