package com.brivofen.tuleyou.function.pup;

import android.content.Context;

/** The redemption code popup under the name the top-up page declares it by. */
public class ExchangePopup extends RedemptionCodePup {
    public ExchangePopup(Context context, RmCallback callback) {
        super(context, callback);
    }
}
