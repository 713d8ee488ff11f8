/*
 * Shows a list of LanguageItem rows, each with a label, a check image and a flag looked up by name
 * among the app's drawables. Binding reads each item's selected flag to choose the check icon and
 * text color, and records the last selected item it binds in selectedItem. Row clicks go to a
 * SelectClickListener that receives this adapter and the item.
 */
package app.ui.list

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.model.LanguageItem

import java.util.ArrayList

import jallavan.androidmaster.cleanupspace.phone.booster.R

class LanguageAdapter(var dataList: ArrayList<LanguageItem>, var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only while binding a row whose item is selected; binding an unselected row leaves it
     * unchanged.
     */
    var selectedItem: LanguageItem? = null
    var onLanguageSelected: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.language_item,
                parent, false

            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val lang: LanguageViewHolder = (holder as LanguageViewHolder)
        if (lang.languageText != null)
            lang.languageText!!.text = item.label
        if (lang.root != null)
            // Rebuilt on every bind, so a recycled row reports its current item.
            lang.root!!.setOnClickListener(SelectClickListener(this, item, 0))

        // Both branches set both the icon and the text color, so a recycled row never keeps the
        // state of a previous language. Selected rows use the fixed highlight color, others use
        // black.
        if (item.selected) {
            selectedItem = item
            lang.checkImage?.setImageDrawable(context.getDrawable(R.drawable.ic_language_check))
            lang.languageText?.setTextColor(Color.parseColor("#0292FF"))
        } else {
            lang.checkImage?.setImageDrawable(context.getDrawable(R.drawable.ic_language_uncheck))
            lang.languageText?.setTextColor(Color.BLACK)
        }
        // Resolves the drawable whose name equals flagName in the app's own package, and returns 0
        // when no drawable has that name.
        val resourceId: Int = holder.itemView.context.resources.getIdentifier(
            item.flagName, "drawable", holder.itemView.context.packageName
        )
        lang.flagImage?.setImageResource(resourceId)
    }


    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var languageText: TextView? = null
        var checkImage: ImageView? = null
        var flagImage: ImageView? = null
        var root: ConstraintLayout? = null

        init {
            languageText = view.findViewById(R.id.language)
            checkImage = view.findViewById(R.id.languageCheck)
            flagImage = view.findViewById(R.id.iv_flag)
            root = view.findViewById(R.id.root)
        }
    }
}
