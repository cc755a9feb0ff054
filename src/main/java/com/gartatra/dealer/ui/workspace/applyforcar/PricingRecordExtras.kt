/*
 * String key, named as an extra, for a pricing record id.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

const val EXTRA_PRICING_RECORD_ID = "recordId"
