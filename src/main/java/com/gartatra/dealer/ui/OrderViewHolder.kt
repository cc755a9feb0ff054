package com.gartatra.dealer.ui

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A row whose views are read through the item view itself.
 */
class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
