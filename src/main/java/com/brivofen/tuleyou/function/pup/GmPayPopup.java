/*
 * Shows a focusable popup from pop_pay with two QR codes, each drawn locally from the URL given to
 * setQcodeUrlWX or setQcodeUrlZFB. startMyTimer counts down once a second and rewrites the seconds
 * label. On every third tick it asks PayStatusCallback to refresh both order states. When time
 * runs out it asks the callback to close both orders and dismisses the popup. Callers cancel the
 * countdown through stopTimer or onDestroy, and onFocusChange enlarges whichever views it is
 * registered on.
 */
package com.brivofen.tuleyou.function.pup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.tuleyou.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The WeChat and Alipay QR codes with a countdown that polls both orders and, at its end, closes them. */
public class GmPayPopup extends PopupWindow implements View.OnFocusChangeListener {
    public interface PayStatusCallback {
        void updataStatusWX();

        void updataStatusZFB();

        void closeOrderWX();

        void closeOrderZFB();
    }

    /** The order states are asked for on every this many ticks of one second. */
    private static final int POLL_TICKS = 3;
    private final PayStatusCallback payStatusCallback;
    /**
     * Null until the first startMyTimer; stopTimer cancels it but keeps the reference.
     */
    private CountDownTimer timer;

    public GmPayPopup(Context context, PayStatusCallback payStatusCallback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_pay, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.payStatusCallback = payStatusCallback;
    }

    public void setQcodeUrlWX(String url) {
        ((ImageView) getContentView().findViewById(R.id.iv_wx)).setImageBitmap(qrCode(url));
    }

    public void setQcodeUrlZFB(String url) {
        ((ImageView) getContentView().findViewById(R.id.iv_zfb)).setImageBitmap(qrCode(url));
    }

    public void startMyTimer() {
        startMyTimer(90000);
    }

    public void startMyTimer(int millis) {
        // Cancels any countdown already running, so a restart never leaves two timers polling and
        // closing the orders.
        stopTimer();
        TextView time = getContentView().findViewById(R.id.tv_pay_time);
        timer = new CountDownTimer(millis, 1000) {
            private int ticks;

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 89,990 ms left gives (89,990 + 999) / 1000 = 90 seconds, so the label
                // does not read one second short.
                time.setText("请在 " + (millisUntilFinished + 999) / 1000 + " 秒内扫码支付");
                // ticks counts onTick calls, so the third, sixth and every later multiple of three
                // polls both orders.
                if (++ticks % POLL_TICKS == 0) {
                    payStatusCallback.updataStatusWX();
                    payStatusCallback.updataStatusZFB();
                }
            }

            @Override
            public void onFinish() {
                payStatusCallback.closeOrderWX();
                payStatusCallback.closeOrderZFB();
                dismiss();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void onDestroy() {
        stopTimer();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused view grows by 10%; losing focus sets the scale back to 1.
        float scale = hasFocus ? 1.1f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: x 5, y 2 in a matrix 320 wide is pixel 2 * 320 + 5 = 645.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure reaches the caller of setQcodeUrlWX or setQcodeUrlZFB as an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
