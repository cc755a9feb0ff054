package com.gartatra.dealer.ui

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Keeps only its item view: the adapters look their views up when binding.
 */
open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
