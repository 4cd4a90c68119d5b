package com.brivofen.tuleyou.function.pup;

import android.content.Context;

import com.brivofen.tuleyou.R;
import com.lxj.xpopup.core.CenterPopupView;

/** The customer service popup with the service's WeChat code. */
public class ServicePopup extends CenterPopupView {
    public ServicePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_service;
    }
}
