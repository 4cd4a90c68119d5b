/*
 * Holds a queried Alipay order's tradeStatus, filled by Gson from the key of that name.
 */
package com.brivofen.tuleyou.data.bean;

public class ZFBPayResultBean {
    private String tradeStatus;

    public String getTradeStatus() {
        return tradeStatus;
    }
}
