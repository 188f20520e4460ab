/*
 * Keeps the inflated country-row binding so group rows can reach its views.
 */
package app.country

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.user.databinding.ItemCountryListBinding

class CountryViewHolder(val binding: ItemCountryListBinding) : RecyclerView.ViewHolder(binding.root)
