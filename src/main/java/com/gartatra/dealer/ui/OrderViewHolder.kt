package com.gartatra.dealer.ui

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A row of a record list (orders, members) that its adapter binds through itemView.
 */
open class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
