/*
 * RecyclerView adapter that shows each OrderSimpleInfoBean in dataList as one key/value row with
 * an optional action icon. onCreateViewHolder inflates CompItemOrderSimpleInfoBinding and wraps it
 * in OrderSimpleInfoViewHolder. onBindViewHolder fills that holder from the item at the row's
 * position.
 */
package orderinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.bean.details.OrderSimpleInfoBean
import com.renvovia.components.databinding.CompItemOrderSimpleInfoBinding

class OrderSimpleInfoAdapter(
    val context: Context,
    val dataList: ArrayList<*>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Both casts require every item to be an OrderSimpleInfoBean and every holder to come from
     * onCreateViewHolder; anything else throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderSimpleInfoViewHolder).also {
            (dataList[position] as OrderSimpleInfoBean).also { info ->
                it.binding.item.setKeyText(info.key)
                it.binding.item.setValueText(info.value)
                // Set on every bind: a null URL clears the icon that a recycled row still shows.
                it.binding.item.setActionIcon(info.actionIconUrl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated with no parent, so the row does not take layout params from
        // parent.
        return OrderSimpleInfoViewHolder(
            CompItemOrderSimpleInfoBinding.inflate(
                LayoutInflater.from(context)
            )
        )
    }
}
