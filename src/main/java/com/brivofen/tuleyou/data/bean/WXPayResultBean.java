/*
 * Holds a queried WeChat order's trade_state, named exactly as its JSON key.
 */
package com.brivofen.tuleyou.data.bean;

public class WXPayResultBean {
    private String trade_state;

    public String getTrade_state() {
        return trade_state;
    }
}
