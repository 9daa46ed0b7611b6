package com.lt.sdk.base.listener;

public interface IQueryOrderListener {
    /**
     * @param orderIds 未完成订单号的 JSON 数组
     */
    void onResult(String orderIds);
}
