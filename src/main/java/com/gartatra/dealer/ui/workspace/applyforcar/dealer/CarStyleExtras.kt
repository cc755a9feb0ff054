/*
 * Intent extra key the style-selection screen reads its brand id from.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.dealer

const val EXTRA_BRAND_ID = "brandId"
