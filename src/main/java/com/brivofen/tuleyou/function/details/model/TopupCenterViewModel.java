/*
 * Holds the state and server calls for the top-up screen and reports results to it through
 * SingleLiveEvent fields. It loads the product list and the user's time card, places WeChat and
 * Alipay orders, and queries and closes those orders. Each request goes through api with a success
 * handler, an error handler and the shared actionConsumer. Every handler that publishes does so
 * only when the response status is 200. Values set on the order events stay there after delivery,
 * so the screen can read their order numbers later.
 */
package com.brivofen.tuleyou.function.details.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brivofen.tuleyou.app.base.AppViewMode;
import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.AppRepository;
import com.brivofen.tuleyou.data.bean.AliPayResultBean;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.data.bean.GmTimeCardBean;
import com.brivofen.tuleyou.data.bean.HmOpenGameBean;
import com.brivofen.tuleyou.data.bean.ProductListBean;
import com.brivofen.tuleyou.data.bean.QCodeResultBean;
import com.brivofen.tuleyou.data.bean.WXPayResultBean;
import com.brivofen.tuleyou.data.bean.ZFBPayResultBean;
import com.brivofen.tuleyou.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class TopupCenterViewModel extends AppViewMode<AppRepository> {
    /**
     * Replaced as a whole by getProductList. The screen reads this field directly when sc_Event
     * fires, because that event carries no value.
     */
    public  List<ProductListBean> list1 =new ArrayList<>();
    public List<ProductListBean> list2=new ArrayList<>();
    public List<ProductListBean> list3=new ArrayList<>();
    public SingleLiveEvent<List<ProductListBean>> sc_Event=new SingleLiveEvent<>();
    public SingleLiveEvent<List<ProductListBean>> zq_Event=new SingleLiveEvent<>();
    public SingleLiveEvent<List<ProductListBean>> sd_Event=new SingleLiveEvent<>();
    public SingleLiveEvent<Void> clickFeedbackEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<QCodeResultBean> placeOrderWXEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AliPayResultBean> placeOrderZFBEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> WXpaySuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> ZFBpaySuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<GmTimeCardBean> getTimeCardEvent = new SingleLiveEvent<>();
    /**
     * The layout binding attaches this to txtPersionCenter's click; it closes the screen.
     */
    public BindingCommand backOnClickCommand = new BindingCommand<>(() -> {
        finish();
    });
    /**
     * The layout binding attaches this to ivService's click; the screen answers clickFeedbackEvent
     * by showing ServicePopup.
     */
    public BindingCommand feedbackOnClickCommand=new BindingCommand<>(() -> {    //点击网络反馈 --
        clickFeedbackEvent.call();
        LogUtil.e("CloudComputingViwModel","点击了网络反馈");
    });
    public SingleLiveEvent<HmOpenGameBean> remainingDurationEvent=new SingleLiveEvent<>();
    public SingleLiveEvent<DPageBase> gameClientInfo=new SingleLiveEvent<>();
    public TopupCenterViewModel(@NonNull Context application, AppRepository model) {
        super(application, model);
    }

    public void getProductList(){
        api.getProductList(noprogressConsumer, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                // This is an unchecked cast that assumes the data is a product list. call() fires
                // the event with no value, so observers must read list1 themselves.
                list1= (List<ProductListBean>) userOrderInfo.getData();
                sc_Event.call();
            } else {
                ToastUtils.showShort(userOrderInfo.getMessage());
            }
        }, throwable -> {
            LogUtil.e("wwqq", "throwable:" + throwable.getMessage());
            // On a request error, the dialog is dismissed and a long toast is shown; list1 keeps
            // its previous contents.
            dismissDialog();
            ToastUtils.showLong("网络连接异常");
        }, actionConsumer);
    }


    //微信支付
    public void placeOrderWX(String productId,int payType,String remark){
        // Only status 200 publishes. Other statuses and request errors show a message instead.
        api.placeOrderWX(productId, payType, remark, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                    placeOrderWXEvent.setValue((QCodeResultBean) userOrderInfo.getData());
            } else {
                ToastUtils.showShort(userOrderInfo.getMessage());
            }
        }, throwable -> {
            ToastUtils.showLong("网络连接异常");
        }, actionConsumer);

    }

    /**
     * Fetches time cards for the channel code in AppConstant. Non-200 responses and request errors
     * are dropped, so getTimeCardEvent is not set in those cases.
     */
    public void getTimeCard(){
        api.getTimeCard(AppConstant.DeviceType.CHANNEL_CODE,userOrderInfo -> {
        if (userOrderInfo.getStatus()==200) {
            // Only the first card in the returned list is published, null when the list is empty.
            List cards = (List) userOrderInfo.getData();
            getTimeCardEvent.setValue(cards.isEmpty() ? null : (GmTimeCardBean) cards.get(0));
            }
        }, throwable -> {
        }, actionConsumer);

    }
    //支付宝支付
    public void placeOrderZFB(String productId,int payType,String remark){
        // Unlike placeOrderWX, a non-200 status or request error here shows nothing and leaves
        // placeOrderZFBEvent as it was.
        api.placeOrderZFB(productId, payType, remark, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                placeOrderZFBEvent.setValue((AliPayResultBean) userOrderInfo.getData());
            }
        }, throwable -> {
        }, actionConsumer);

    }

    //微信支付查询
    public void queryOrdersWX(String orderNo){
        api.queryOrdersWX(orderNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
               // Fires WXpaySuccessEvent only when the returned trade state is exactly SUCCESS.
               // Any other state, a null body or a non-200 status leaves the event untouched.
               if(userOrderInfo.getData()!=null&&((WXPayResultBean) userOrderInfo.getData()).getTrade_state().equals("SUCCESS")){
                   WXpaySuccessEvent.call();
               }

            }
        }, throwable -> {
        }, actionConsumer);
    }
    //支付宝支付查询
    public void queryOrdersZFB(String orderNo){

        api.queryOrdersZFB(orderNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                // The Alipay result uses its own field and value: only TRADE_SUCCESS fires
                // ZFBpaySuccessEvent.
                if(userOrderInfo.getData()!=null&&((ZFBPayResultBean) userOrderInfo.getData()).getTradeStatus().equals("TRADE_SUCCESS")){
                    ZFBpaySuccessEvent.call();
                }

            }
        }, throwable -> {
        }, actionConsumer);
    }

    //微信关闭
    public void closeOrdersWX(String orderNo){
        // The close response is read but nothing is published, so the caller learns nothing about
        // whether the order closed.
        api.closeOrdersWX(orderNo, userOrderInfo -> {
            userOrderInfo.getStatus();
        }, throwable -> {
        }, actionConsumer);
    }

    //支付宝关闭
    public void closeOrdersZFB(String orderNo){
        api.closeOrdersZFB(orderNo, userOrderInfo -> {
            userOrderInfo.getStatus();
        }, throwable -> {
        }, actionConsumer);
    }


}
