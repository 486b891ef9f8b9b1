/*
 * Shows each recognition result as one plain TextView row. The adapter wraps a fixed list, builds
 * every row with an anonymous holder around a new TextView, and fills each row from its position.
 */
package com.ralrobex.scanlibrary.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.scanlibrary.bean.DiscernInfoBean

/** A row a recognition result: its keyword, and its score as a percent. */
class DiscernResultAdapter(private val context: Context, private val list: List<DiscernInfoBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(context)) {}

    /**
     * Scores run 0..1, so they are multiplied by 100 and %.0f rounds them: 0.625 prints as "63%".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "%s  %.0f%%".format(list[position].keyword, list[position].score * 100)
    }

    override fun getItemCount() = list.size
}
