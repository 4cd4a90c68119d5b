/*
 * Inflates pop_redemption as a focusable popup. Pressing btn_exchange trims the text in et_code
 * and then either shows a toast asking for a code or hands the code to RmCallback.exchange.
 */
package com.brivofen.tuleyou.function.pup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivofen.tuleyou.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

/** The redemption code popup: the typed code goes to the callback; an empty one is refused. */
public class RedemptionCodePup extends PopupWindow {
    public interface RmCallback {
        void exchange(String code);
    }

    public RedemptionCodePup(Context context, RmCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_redemption, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        EditText code = getContentView().findViewById(R.id.et_code);
        getContentView().findViewById(R.id.btn_exchange).setOnClickListener(v -> {
            // Trimming makes a code of only spaces count as empty.
            String text = code.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入兑换码");
            } else {
                // The popup stays open here; dismissing it after a successful exchange is left to
                // the callback.
                callback.exchange(text);
            }
        });
    }
}
