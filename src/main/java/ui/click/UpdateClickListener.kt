package ui.click

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renvovia.business.update.UpdateConfig

/**
 * Click on an update button: kind 0 starts the app update (in-app update, else the store page).
 */
class UpdateClickListener(private val activity: AppCompatActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (kind == 0) {
            UpdateConfig.checkPlayUpdate(activity)
        }
    }
}
