package com.brivofen.tuleyou.function.pup;

import android.app.Activity;
import android.widget.TextView;

import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.data.bean.ProductListBean;

/** The payment popup for one product: it shows the product and asks the callback once to place both orders. */
public class FamilyPayPopup extends GmPayPopup {
    public interface Callback {
        void placeOrders(ProductListBean productBean);
    }

    public FamilyPayPopup(Activity activity, Callback callback, ProductListBean productBean, String title) {
        super(activity, (PayStatusCallback) activity);
        ((TextView) getContentView().findViewById(R.id.tv_pay_title))
                .setText(title + "  " + productBean.getName() + "  ¥" + productBean.getPayAmount());
        callback.placeOrders(productBean);
    }
}
