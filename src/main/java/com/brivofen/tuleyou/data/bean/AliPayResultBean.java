/*
 * Mirrors the nested JSON of a placed Alipay order so Gson can fill it; the QR content sits two
 * levels down, under codeUrl.
 */
package com.brivofen.tuleyou.data.bean;

import com.google.gson.annotations.SerializedName;

/** A placed Alipay order: its number and the precreate response that holds the qr_code. */
public class AliPayResultBean {
    private String orderNo;
    private CodeUrl codeUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public CodeUrl getCodeUrl() {
        return codeUrl;
    }

    public static class CodeUrl {
        /**
         * No SerializedName is given, so this field name must match the JSON key exactly; renaming
         * it breaks parsing.
         */
        private PrecreateResponse alipay_trade_precreate_response;

        public PrecreateResponse getAlipay_trade_precreate_response() {
            return alipay_trade_precreate_response;
        }
    }

    public static class PrecreateResponse {
        @SerializedName("qr_code")
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
