/*
 * Declares the backend's endpoints for Retrofit. Paths are relative to the base URL, and every
 * argument travels as a query parameter, POST included. Gson parses each reply into the
 * UserOrderInfo envelope with the typed data shown. Orders come in WeChat (wx) and Alipay (zfb)
 * pairs, each with place, query and close, and query and close are keyed by the orderNo returned
 * when the order is placed.
 */
package com.brivofen.tuleyou.data;

import com.brivofen.tuleyou.data.bean.AliPayResultBean;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.data.bean.GmTimeCardBean;
import com.brivofen.tuleyou.data.bean.ProductListBean;
import com.brivofen.tuleyou.data.bean.QCodeResultBean;
import com.brivofen.tuleyou.data.bean.UserOrderInfo;
import com.brivofen.tuleyou.data.bean.WXPayResultBean;
import com.brivofen.tuleyou.data.bean.ZFBPayResultBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's calls; each reply is an envelope whose data is the bean its caller reads. */
public interface AppRepository {
    @GET("product/list")
    Observable<UserOrderInfo<List<ProductListBean>>> getProductList();

    /**
     * The QCodeResultBean reply carries the orderNo that query and close need later, and the
     * code_url shown as a QR code.
     */
    @POST("order/wx")
    Observable<UserOrderInfo<QCodeResultBean>> placeOrderWX(@Query("productId") String productId, @Query("payType") int payType, @Query("remark") String remark);

    /**
     * The QR content sits at data.codeUrl.alipay_trade_precreate_response.qr_code.
     */
    @POST("order/zfb")
    Observable<UserOrderInfo<AliPayResultBean>> placeOrderZFB(@Query("productId") String productId, @Query("payType") int payType, @Query("remark") String remark);

    @GET("order/wx/query")
    Observable<UserOrderInfo<WXPayResultBean>> queryOrdersWX(@Query("orderNo") String orderNo);

    @GET("order/zfb/query")
    Observable<UserOrderInfo<ZFBPayResultBean>> queryOrdersZFB(@Query("orderNo") String orderNo);

    /**
     * Data typed as Object, here and for logout, log-off and redeem, is left by Gson as whatever
     * JSON arrives: maps, lists, strings, numbers or null.
     */
    @POST("order/wx/close")
    Observable<UserOrderInfo<Object>> closeOrdersWX(@Query("orderNo") String orderNo);

    @POST("order/zfb/close")
    Observable<UserOrderInfo<Object>> closeOrdersZFB(@Query("orderNo") String orderNo);

    @GET("user/timecard")
    Observable<UserOrderInfo<List<GmTimeCardBean>>> getTimeCard(@Query("channelCode") String channelCode);

    @GET("user/info")
    Observable<UserOrderInfo<DPageBase>> userInfo();

    @POST("user/logout")
    Observable<UserOrderInfo<Object>> logout(@Query("deviceId") String deviceId);

    @POST("user/logoff")
    Observable<UserOrderInfo<Object>> logOff();

    @POST("user/redeem")
    Observable<UserOrderInfo<Object>> redemptionCode(@Query("code") String code, @Query("deviceId") String deviceId);

    /**
     * The data is the token string that LoginActivity stores under "token"; the interceptor in
     * Api.repository then sends it with each request.
     */
    @POST("login")
    Observable<UserOrderInfo<String>> login(@Query("phone") String phone);

    @GET("user/records")
    Observable<UserOrderInfo<List<String>>> usageRecords();

    @GET("user/messages")
    Observable<UserOrderInfo<List<String>>> messages();
}
