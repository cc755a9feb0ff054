package com.gartatra.dealer.ui

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A list row that its adapter binds through itemView.
 */
open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
