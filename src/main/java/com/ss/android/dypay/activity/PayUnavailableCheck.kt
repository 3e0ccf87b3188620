/*
 * Answers whether payment is unavailable: true when there is no last order, when no page info
 * exists for its partner and app ids, or when that config sets payDisabled.
 */
package com.ss.android.dypay.activity

import com.ss.android.dypay.base.PayOrder
import com.ss.android.dypay.base.page.PageStateManager

internal object PayUnavailableCheck : Function0<Boolean> {

    override fun invoke(): Boolean {
        // 未下单或者缺少页面配置信息时认为是不支持支付的
        val order = PayOrder.lastOrder
        val info = if (order == null) null else {
            PageStateManager.getPageInfo(order.partnerId, order.appId)
        }
        // A null payDisabled fails the == true test, so it leaves payment available.
        return order == null || info == null || info.appConfig.payDisabled == true
    }
}
