/*
 * Backs a user account screen: it turns button clicks and server replies into one-shot events that
 * the screen observes. Each request method hands the shared api a success callback, an error
 * callback and the inherited actionConsumer. Success callbacks check the reply status for 200 and
 * then cache data, fire an event or show the server's message. Payment goes in three steps the
 * screen drives: place a WX or ZFB order, query its state by order number (which fires the success
 * event once paid), and close it by the same number.
 */
package com.brivofen.tuleyou.function.maintable.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.brivofen.tuleyou.app.base.Api;
import com.brivofen.tuleyou.app.base.AppViewMode;
import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.AppRepository;
import com.brivofen.tuleyou.data.bean.AliPayResultBean;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.data.bean.GmTimeCardBean;
import com.brivofen.tuleyou.data.bean.ProductBean;
import com.brivofen.tuleyou.data.bean.QCodeResultBean;
import com.brivofen.tuleyou.data.bean.WXPayResultBean;
import com.brivofen.tuleyou.data.bean.ZFBPayResultBean;
import com.brivofen.tuleyou.function.details.view.MsgCenterActivity;
import com.brivofen.tuleyou.function.login.view.LoginActivity;
import com.brivofen.tuleyou.function.setting.view.DeviceInfoActivity;
import com.brivofen.tuleyou.function.setting.view.UsageRecordActivity;
import com.brivofen.tuleyou.utils.LogUtil;
import com.brivofen.tuleyou.utils.SpUtil;
import com.brivofen.tuleyou.utils.Tools;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MineActViewModle extends AppViewMode<AppRepository> {

    /**
     * Observable flag for layout binding, starting false.
     */
    public ObservableField<Boolean> param = new ObservableField<>(false);
    /**
     * Void events carry no payload and are fired with call(). A SingleLiveEvent hands each value
     * to its observer once, so a screen that re-subscribes does not replay a navigation.
     */
    public SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> personInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> clickFeedbackEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> loginOutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> loginOutSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getUserInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<ProductBean>> getProductEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<QCodeResultBean> placeOrderWXEvent = new SingleLiveEvent<>();//微信下单
    public SingleLiveEvent<AliPayResultBean> placeOrderZFBEvent = new SingleLiveEvent<>();//支付宝下单
    public SingleLiveEvent<Void> WXpaySuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> ZFBpaySuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<DPageBase> gameClientInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<String> dhmEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<GmTimeCardBean> getTimeCardEvent = new SingleLiveEvent<>();

    /**
     * Set once in the constructor from the repository and this view model; every request method
     * below goes through it.
     */
    public Api api;

    public MineActViewModle(Context context, AppRepository model) {
        super(context, model);
        api = Api.getInstance(model, this);
    }

    /**
     * On status 200 fires loginOutEvent, otherwise shows the server message. Unlike logout it
     * passes no progressConsumer.
     */
    public void registerOut() {
        api.logOff(
                userOrderInfo -> {
                    if (userOrderInfo.getStatus() == 200) {
                        loginOutEvent.call();
                    } else {
                        ToastUtils.showShort(userOrderInfo.getMessage());
                    }
                }, throwable -> {
                    LogUtil.e("MinePageViewModel", "throwable:" + throwable.getMessage());
                    // The error path closes the dialog itself before the long toast.
                    dismissDialog();
                    ToastUtils.showLong("网络连接异常");
                }, actionConsumer
        );
    }

    /**
     * Also passes progressConsumer. On 200 it fires loginOutSuccessEvent rather than
     * loginOutEvent, so the screen can tell this result apart from registerOut.
     */
    public void logout() {
        api.logout("", progressConsumer,
                userOrderInfo -> {
                    if (userOrderInfo.getStatus() == 200) {
                        loginOutSuccessEvent.call();
                    } else {
                        ToastUtils.showShort(userOrderInfo.getMessage());
                    }
                }, throwable -> {
                    LogUtil.e("SettingViewModel", "throwable:" + throwable.getMessage());
                    dismissDialog();
                    ToastUtils.showLong("登录异常");
                }, actionConsumer
        );

    }

    public void userInfo() {
        api.userInfo(
                userOrderInfo -> {
                    switch (userOrderInfo.getStatus()) {
                        case 200:
                            LogUtil.d("wwqq", "个人信息获取成功");
                            // The data is written under "userInfo" before the event fires, so an
                            // observer that reads SpUtil on the event already sees the new data.
                            SpUtil.writeObject("userInfo", userOrderInfo.getData());
                            getUserInfoEvent.call();
                            break;
                        // This status shows the server message, clears the local login through
                        // Tools.logout and opens LoginActivity.
                        case 10009:
                            ToastUtils.showShort(userOrderInfo.getMessage());
                            Tools.logout();
                            startActivity(LoginActivity.class);
                            break;
                        default:
                            ToastUtils.showShort(userOrderInfo.getMessage());
                            break;
                    }
                }, throwable -> {
                    ToastUtils.showLong("网络连接异常");
                }, actionConsumer
        );

    }

    public void getTimeCard() {
        api.getTimeCard(AppConstant.DeviceType.CHANNEL_CODE,
                userOrderInfo -> {
                    if (userOrderInfo.getStatus() == 200) {
                        // Only the first card of the returned list is published, null when the list
                        // is empty. The cast treats the reply data as a list of GmTimeCardBean.
                        List<GmTimeCardBean> cards = (List<GmTimeCardBean>) userOrderInfo.getData();
                        getTimeCardEvent.setValue(cards.isEmpty() ? null : cards.get(0));
                    }
                }, throwable -> {
                }, actionConsumer
        );
    }


    /**
     * Sends goodsCode, orderSource and ordNo unchanged. On 200 the reply data is published as a
     * QCodeResultBean for the screen to show.
     */
    public void placeOrderWX(String goodsCode, int orderSource, String ordNo) {
        api.placeOrderWX(goodsCode, orderSource, ordNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                placeOrderWXEvent.setValue((QCodeResultBean) userOrderInfo.getData());
            }
        }, throwable -> {
            ToastUtils.showLong("网络连接异常");
        }, actionConsumer);
    }

    /**
     * The ZFB counterpart of placeOrderWX; its reply data is published as an AliPayResultBean.
     */
    public void placeOrderZFB(String goodsCode, int orderSource, String ordNo) {
        api.placeOrderZFB(goodsCode, orderSource, ordNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                placeOrderZFBEvent.setValue((AliPayResultBean) userOrderInfo.getData());
            }
        }, throwable -> {
            ToastUtils.showLong("网络连接异常");
        }, actionConsumer);
    }


    /**
     * Checks the payment state of the order numbered ordNo. The event fires only when status is
     * 200, data is present and the trade state is paid.
     */
    public void queryOrdersWX(String ordNo) {
        api.queryOrdersWX(ordNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                if (userOrderInfo.getData() != null) {
                    WXPayResultBean wxPayResultBean = (WXPayResultBean) userOrderInfo.getData();
                    // Any state other than "SUCCESS" fires nothing, so the caller can query the
                    // same ordNo again later.
                    if (wxPayResultBean.getTrade_state().equals("SUCCESS")) {
                        WXpaySuccessEvent.call();
                    }
                }
            }
        }, throwable -> {

        }, actionConsumer);
    }

    /**
     * The ZFB reply uses a different field and value: getTradeStatus must equal "TRADE_SUCCESS",
     * not "SUCCESS".
     */
    public void queryOrdersZFB(String ordNo) {
        api.queryOrdersZFB(ordNo, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                if (userOrderInfo.getData() != null) {
                    ZFBPayResultBean zfbPayResultBean = (ZFBPayResultBean) userOrderInfo.getData();
                    if (zfbPayResultBean.getTradeStatus().equals("TRADE_SUCCESS")) {
                        ZFBpaySuccessEvent.call();
                    }
                }
            }
        }, throwable -> {

        }, actionConsumer);
    }

    /**
     * Asks the server to close the WX order with this number. No event or toast follows either
     * way.
     */
    public void closeOrdersWX(String ordNo) {
        api.closeOrdersWX(ordNo, userOrderInfo -> {
            userOrderInfo.getStatus();
        }, throwable -> {

        }, actionConsumer);
    }

    /**
     * Closes the ZFB order with this number; like closeOrdersWX it fires no event.
     */
    public void closeOrdersZFB(String ordNo) {
        api.closeOrdersZFB(ordNo, userOrderInfo -> {
            userOrderInfo.getStatus();
        }, throwable -> {

        }, actionConsumer);
    }

    /**
     * Submits code with deviceId. A non-200 reply shows the server message and leaves dhmEvent
     * unchanged.
     */
    public void redemptionCode(String code, String deviceId) {
        api.redemptionCode(code, deviceId, userOrderInfo -> {
            if (userOrderInfo.getStatus() == 200) {
                // An accepted code of "888" posts "1" with no toast. Any other accepted code shows
                // the success toast and posts "0". For example, "ABC" with status 200 gives the
                // toast and then "0".
                if (code.equals("888")) {
                    dhmEvent.setValue("1");
                } else {
                    ToastUtils.showShort("兑换成功");
                    dhmEvent.setValue("0");
                }
            } else {
                ToastUtils.showShort(userOrderInfo.getMessage());
            }
        }, throwable -> {
            ToastUtils.showLong("网络连接异常");
        }, actionConsumer);
    }


    /**
     * Back is only signalled through backEvent; the screen decides how to close.
     */
    public BindingCommand backClickCommand = new BindingCommand<>(() -> {
        backEvent.call();
        LogUtil.e("CloudComputingViwModel", "点击了返回");
    });

    public BindingCommand feedbackOnClickCommand = new BindingCommand<>(() -> {
        //点击网络反馈
        clickFeedbackEvent.call();
        LogUtil.e("CloudComputingViwModel", "点击了网络反馈");
    });

    /**
     * Opens MsgCenterActivity straight from the view model, with no event for the screen to
     * observe.
     */
    public BindingCommand tipOnClickCommand = new BindingCommand<>(() -> {
        LogUtil.e("CloudComputingViwModel", "点击了消息");
        startActivity(MsgCenterActivity.class);
    });


    /**
     * Goes through personInfoEvent instead of starting an activity, leaving the screen to choose
     * the target.
     */
    public BindingCommand userInfoOnClickCommand = new BindingCommand<>(() -> {
        LogUtil.e("MsgPageViewModel", "点击了个人资料");
        personInfoEvent.call();

    });

    /**
     * Device and usage-record buttons start their activities directly, like the message button.
     */
    public BindingCommand deviceOnClickCommand = new BindingCommand<>(() -> {
        LogUtil.e("MsgPageViewModel", "点击了设备");
        startActivity(DeviceInfoActivity.class);
    });


    public BindingCommand walletOnClickCommand = new BindingCommand<>(() -> {
        LogUtil.e("MsgPageViewModel", "点击了使用记录");
        startActivity(UsageRecordActivity.class);
    });
}
