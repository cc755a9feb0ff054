/*
 * Fragment tag under which SelectDealerCarActivity adds its pricing order list fragment.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

const val TAG_DEALER_CAR = "dealerCar"
