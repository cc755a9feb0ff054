/*
 * Declares what a promotion-detail view and its presenter provide. The presenter loads details by
 * id and voids a clue by id. The view receives PromotionDetails and also exposes a separate
 * no-argument hook, invalidRecomViews.
 */
package com.gartatra.dealer.ui.workspace.promotion

import com.gartatra.dealer.bean.promotion.PromotionDetails
import com.gartatra.dealer.mvp.BasePresenter
import com.gartatra.dealer.mvp.BaseView

class PromotionDetailsContract{
    interface View : BaseView {
        /**
         * 更新推销的数据详情
         * @param data
         */
        fun updatePromotionViews(data: PromotionDetails)


        fun invalidRecomViews()
    }
    interface Presenter : BasePresenter<View> {
        /**
         * 获取推销的数据详情啊
         * @param id
         */
        fun fetchPromotionDetails(id: String)


        /**
         * 作废推广线索
         * @param clueId
         */
        fun invalidPromotionClue(clueId: String)
    }
}
