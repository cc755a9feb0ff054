/*
 * Presenter for the recruiting screen, adding nothing to the base implementation.
 */
package com.gartatra.dealer.ui.me.broker

import com.gartatra.dealer.mvp.BasePresenterImpl

class RecruitBrokerPresenter : BasePresenterImpl<RecruitBrokerContract.View>(), RecruitBrokerContract.Presenter
