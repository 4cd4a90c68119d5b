/*
 * Rejects an empty trimmed phone number with a short toast, then calls login through an Api that
 * has no view model, so no progress dialog is shown. A status other than 200 shows the server's
 * message, and a network failure shows a long toast.
 */
package com.brivofen.tuleyou.function.login.view;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.app.base.Api;
import com.brivofen.tuleyou.utils.SpUtil;

import me.goldze.mvvmhabit.utils.ToastUtils;

/** Signs in with a phone number; the token is stored and the caller gets RESULT_OK. */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText phone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty()) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            Api.getInstance(Api.repository(), null).login(number, reply -> {
                if (reply.getStatus() == 200) {
                    // The cast relies on login's data being a String. The stored token is then
                    // read by the interceptor in Api.repository for every later request.
                    SpUtil.writeString("token", (String) reply.getData());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showShort(reply.getMessage());
                }
            }, throwable -> ToastUtils.showLong("网络连接异常"));
        });
    }
}
