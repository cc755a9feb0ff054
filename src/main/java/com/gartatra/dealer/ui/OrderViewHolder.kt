package com.gartatra.dealer.ui

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Row holder of the list screens; their adapters bind the row's views themselves.
 */
open class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
