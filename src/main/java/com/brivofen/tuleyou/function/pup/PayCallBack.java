package com.brivofen.tuleyou.function.pup;

/** Places an order for num of the product id at the given amount. */
public interface PayCallBack {
    void call(int num, String amount, String id);
}
