/*
 * Keeps the inflated language-row binding so child rows can reach its views.
 */
package app.country

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.user.databinding.ItemCountryLangListBinding

class CountryLangViewHolder(val binding: ItemCountryLangListBinding) : RecyclerView.ViewHolder(binding.root)
