/*
 * Reuses UsageRecordActivity's screen and overrides only load, so the list is filled from
 * api.messages. show receives each reply, and a failed request raises a long network-error toast.
 */
package com.brivofen.tuleyou.function.details.view;

import com.brivofen.tuleyou.app.base.Api;
import com.brivofen.tuleyou.data.bean.UserOrderInfo;
import com.brivofen.tuleyou.function.setting.view.UsageRecordActivity;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.utils.ToastUtils;

/** The user's messages from the backend, in a plain list. */
public class MsgCenterActivity extends UsageRecordActivity {
    @Override
    protected void load(Api api, Consumer<UserOrderInfo> show) {
        api.messages(show, throwable -> ToastUtils.showLong("网络连接异常"));
    }
}
