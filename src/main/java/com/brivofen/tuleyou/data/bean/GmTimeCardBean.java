package com.brivofen.tuleyou.data.bean;

public class GmTimeCardBean {
    /** Already formatted by the server, such as "1天2时3分". */
    private String remainingDuration;

    public String getRemainingDuration() {
        return remainingDuration;
    }
}
