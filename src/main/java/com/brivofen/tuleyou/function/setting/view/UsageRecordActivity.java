/*
 * Makes a ListView the whole screen and asks the backend for usage records through load. When the
 * reply status is 200, the returned strings fill the list; any other status shows the reply's
 * message, and a network error shows a toast.
 */
package com.brivofen.tuleyou.function.setting.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivofen.tuleyou.app.base.Api;
import com.brivofen.tuleyou.data.bean.UserOrderInfo;

import java.util.List;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.utils.ToastUtils;

/** The user's usage records from the backend, in a plain list. */
public class UsageRecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        load(Api.getInstance(Api.repository(), null), reply -> {
            if (reply.getStatus() == 200) {
                // The cast is unchecked: getData must hold a List of String, or the adapter fails
                // when it renders a row.
                list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, (List<String>) reply.getData()));
            } else {
                ToastUtils.showShort(reply.getMessage());
            }
        });
    }

    /**
     * Protected, so a subclass can override where the records come from; show receives each
     * successful reply.
     */
    protected void load(Api api, Consumer<UserOrderInfo> show) {
        api.usageRecords(show, throwable -> ToastUtils.showLong("网络连接异常"));
    }
}
