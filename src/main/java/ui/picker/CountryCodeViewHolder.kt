/*
 * Holds the inflated country-code item binding so CountryCodeAdapter can fill its text, icon and
 * flag views.
 */
package ui.picker

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.databinding.BaseModuleBottomCountryCodeSelectItemBinding

class CountryCodeViewHolder(val binding: BaseModuleBottomCountryCodeSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
