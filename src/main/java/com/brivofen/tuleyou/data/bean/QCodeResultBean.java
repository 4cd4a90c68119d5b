package com.brivofen.tuleyou.data.bean;

import com.google.gson.annotations.SerializedName;

/** A placed WeChat order: its number and the code_url the QR code shows. */
public class QCodeResultBean {
    private String orderNo;
    @SerializedName("code_url")
    private String codeUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
