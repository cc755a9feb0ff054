/*
 * Binds each clue remark into an item_clue_remark row, filling the content and creation-time text
 * views from that remark.
 */
package com.gartatra.dealer.ui.workspace

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gartatra.dealer.R
import com.gartatra.dealer.baseui.widget.recyclerview.BaseAdapter
import com.gartatra.dealer.bean.clue.ClueRemark
import com.gartatra.dealer.ui.OrderViewHolder

/**
 * The follow-up remarks of a clue on its detail screen: each remark with its time.
 */
class ClueRemarkAdapter : BaseAdapter<ClueRemark>() {

    override fun getItemLayoutId(viewType: Int) = R.layout.item_clue_remark

    /**
     * Binding does not use fields of the holder; it looks the two text views up on holder.itemView
     * each time.
     */
    override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = OrderViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val remark = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvRemarkContent).text = remark.remark
        holder.itemView.findViewById<TextView>(R.id.tvRemarkTime).text = remark.dateCreated
    }
}
