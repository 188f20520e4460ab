/*
 * Lists PhoneCountry entries as selectable rows, each showing the name with its prefix, a radio
 * icon from the item's checked flag, and a flag image loaded through MultiDelegate. Row clicks go
 * to a SwitchClickListener built from this adapter, the item, its position and 21, created anew on
 * every bind so the captured position matches the row on screen.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.basemodule.R
import com.renvovia.basemodule.databinding.BaseModuleBottomCountryCodeSelectItemBinding
import com.renvovia.business.body.login.PhoneCountry
import com.renvovia.components.common.SwitchClickListener

import app.image2.MultiDelegate
import ui.listener.CountryCodeListener

class CountryCodeAdapter(val items: ArrayList<PhoneCountry>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: CountryCodeListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CountryCodeViewHolder
        val item = items[position]
        // For a countryName of Kenya and a phonePrefix of +254 the row text is Kenya (+254).
        holder.binding.selectItemText.text = "${item.countryName} (${item.phonePrefix})"
        // Both branches set the icon because rows are recycled; otherwise a reused row could keep
        // another country's checked state.
        if (item.checked) {
            holder.binding.selectItemIcon.setImageResource(R.drawable.icon_radio_button_checked)
        } else {
            holder.binding.selectItemIcon.setImageResource(R.drawable.icon_radio_button_unchecked)
        }
        MultiDelegate.getInstance().loadImageInto(holder.binding.ivCountryFlag, item.countryFlag)
        holder.binding.root.setOnClickListener(
            SwitchClickListener(this, item, position, 21)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryCodeViewHolder(BaseModuleBottomCountryCodeSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
