package com.gartatra.dealer.ui

/** The order lists' name for the plain ViewHolder. */
typealias OrderViewHolder = ViewHolder
