package app.ui.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppCallback
import app.binding.AppRowItemBinding
import jallavan.androidmaster.cleanupspace.phone.booster.R
import jallavan.androidmaster.cleanupspace.phone.booster.model.AppInfo
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox

/**
 * Holds the views of one app row, looked up once by id so binding them again does not repeat the
 * searches. updateCheckbox and mList are kept for code that binds this holder.
 */
class AppInfoViewHolder(
    bindings: AppRowItemBinding,
    @JvmField
    var updateCheckbox: AppCallback,
    val mList: List<AppInfo>
) :
    RecyclerView.ViewHolder(bindings.root) {

    val appIcon: ImageView = itemView.findViewById(R.id.app_icon)
    @JvmField
    val checkBox: SmoothCheckBox = itemView.findViewById(R.id.checkbox)
    val rootLayout: LinearLayout = itemView.findViewById(R.id.rootLayout)
    val appName: TextView = itemView.findViewById(R.id.tv_app_name)
    val memory: TextView = itemView.findViewById(R.id.memory)

    companion object {
        // The view-type id an adapter can return for rows of this holder.
        const val VIEW_TYPE = 0
    }

}
