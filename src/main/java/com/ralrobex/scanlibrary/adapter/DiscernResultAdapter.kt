package com.ralrobex.scanlibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.scanlibrary.bean.DiscernInfoBean

/** A row a recognition result: its keyword, and its score as a percent. */
class DiscernResultAdapter(private val context: Context, private val list: List<DiscernInfoBean>) :
    RecyclerView.Adapter<DiscernResultAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val keyword: TextView = view.findViewById(android.R.id.text1)
        val score: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.keyword.text = list[position].keyword
        holder.score.text = "%.0f%%".format(list[position].score * 100)
    }

    override fun getItemCount() = list.size
}
