/*
 * Tests TopupCenterActivity against the loopback backend from AppTest. launch logs in a fixed
 * phone and waits for the product grid. pick clicks the second product and waits until both
 * payment QR images decode. qr reads a popup image back through ZXing, so the tests can match the
 * QR payloads to the order numbers the backend recorded in backend.orders. Robolectric's
 * main-looper clock is advanced with idleFor to drive the page's countdown and order polling. The
 * tests cover the payment timeout, a paid order and page destruction.
 */
package com.brivofen.tuleyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.function.details.view.TopupCenterActivity;
import com.brivofen.tuleyou.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

public class TopupCenterActivityTest extends AppTest {

    /**
     * Waits until the recycler view holds three children before returning, so callers can click
     * and read product cells straight away.
     */
    private static ActivityController<TopupCenterActivity> launch() throws Exception {
        login("13800000000");
        ActivityController<TopupCenterActivity> controller = Robolectric.buildActivity(TopupCenterActivity.class).setup();
        until(() -> ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getChildCount() == 3);
        return controller;
    }

    /** Picks the second product and waits for both QR codes. */
    private static PopupWindow pick(TopupCenterActivity page) throws Exception {
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The popup is taken as the latest PopupWindow the application shadow recorded, so this
        // must run right after the click and before anything else opens one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // qr returns null while an image has no drawable yet, so the wait polls until both images
        // have been set.
        until(() -> qr(popup, R.id.iv_wx) != null && qr(popup, R.id.iv_zfb) != null);
        return popup;
    }

    /**
     * Casts the drawable to BitmapDrawable, copies its pixels and decodes them with ZXing's
     * QRCodeReader through HybridBinarizer. A missing drawable gives null, but an image that is
     * present and not decodable fails the test with an AssertionError.
     */
    private static String qr(PopupWindow popup, int id) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) popup.getContentView().findViewById(id)).getDrawable();
        if (image == null) {
            return null;
        }
        Bitmap bitmap = image.getBitmap();
        // One int per pixel with a row stride of the width; a 300 by 300 bitmap fills 90 000
        // entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsProductsProfileAndTime() throws Exception {
        // Stores a cached user with nvMember '0' under userInfo before the page starts; the three
        // GONE checks below expect that non-member state.
        SpUtil.writeObject("userInfo", new Gson().fromJson("{mobile:'13800000000', nvMember:'0'}", DPageBase.class));
        TopupCenterActivity page = launch().get();
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("3天时长卡\n¥6.0", text(grid.getChildAt(0)));
        assertEquals("13800000000", text(page.findViewById(R.id.tv_phone)));
        assertEquals(View.GONE, page.findViewById(R.id.vip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_vip_time).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_user_name).getVisibility());
        // BackendServer formats minutes as minutes / 1440 days, then the remainder / 60 hours,
        // then minutes % 60. For example, 1565 gives 1天 with 125 left, then 2时 and 5分, which is
        // this text.
        until(() -> text(page.findViewById(R.id.toll_SC)).equals("尊享时长 1天2时5分"));
        assertEquals("免费时长 0天0时0分", text(page.findViewById(R.id.free_SC)));
    }

    @Test
    public void specialChannelShowsHotelTimeOnly() throws Exception {
        // The flag is a shared static, so it is reset in finally; otherwise later tests in the
        // same JVM would see the special channel.
        AppConstant.DeviceType.IS_SPECIAL_CHANNEL = true;
        try {
            TopupCenterActivity page = launch().get();
            until(() -> text(page.findViewById(R.id.toll_SC)).equals("酒店时长 1天2时5分"));
            assertEquals(View.INVISIBLE, page.findViewById(R.id.fr_ll).getVisibility());
        } finally {
            AppConstant.DeviceType.IS_SPECIAL_CHANNEL = false;
        }
    }

    @Test
    public void productShowsBothQrCodesAndTimeoutClosesBothOrders() throws Exception {
        PopupWindow popup = pick(launch().get());
        assertTrue(popup.isShowing());
        // Picking one product places two orders, one WeChat and one Alipay, and the backend keeps
        // both with their trade states.
        assertEquals(2, backend.orders.size());
        for (String orderNo : backend.orders.keySet()) {
            // BackendServer prefixes WeChat order numbers with WX and ends both code_url and
            // qr_code with the order number, so each payload must end with its own order.
            String payload = qr(popup, orderNo.startsWith("WX") ? R.id.iv_wx : R.id.iv_zfb);
            assertTrue(payload, payload.endsWith(orderNo));
        }
        assertTrue(text(popup.getContentView().findViewById(R.id.tv_pay_title)).contains("30天时长卡"));
        // 45 seconds of looper time leave the countdown reading 45. A further 46 seconds, 91 in
        // all, pass the timeout; destroyStopsTheTimer waits out the same span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue(text(popup.getContentView().findViewById(R.id.tv_pay_time)).contains(" 45 秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // CLOSED and TRADE_CLOSED are the states BackendServer's close endpoints set for WeChat
        // and Alipay, so both orders must have been closed.
        until(() -> backend.orders.values().containsAll(Arrays.asList("CLOSED", "TRADE_CLOSED")));
        assertFalse(popup.isShowing());
    }

    @Test
    public void paidOrderClosesPopupAndReloadsTime() throws Exception {
        // HttpServer routes a request to the longest matching context path, so this context takes
        // the WeChat query away from the catch-all "/" handler.
        backend.http.createContext("/order/wx/query", exchange -> {
            JsonObject paid = new JsonObject();
            paid.addProperty("trade_state", "SUCCESS");
            // Uses BackendServer.send so the reply keeps the {status, message, data} envelope the
            // app parses.
            BackendServer.send(exchange, 200, "成功", paid);
        });
        TopupCenterActivity page = launch().get();
        TextView time = page.findViewById(R.id.toll_SC);
        until(() -> time.length() > 0);
        PopupWindow popup = pick(page);
        // Clearing the time text lets the last wait tell a reload after payment apart from the
        // first load.
        time.setText("");
        // Advances the main looper so the page's order query can run and see SUCCESS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> !popup.isShowing() && "支付成功".equals(ShadowToast.getTextOfLatestToast()) && time.length() > 0);
    }

    @Test
    public void destroyStopsTheTimer() throws Exception {
        ActivityController<TopupCenterActivity> controller = launch();
        pick(controller.get());
        controller.pause().stop().destroy();
        // The clock runs past the timeout after destroy, and the sleep and idle let any pending
        // request and callback finish. The orders must still be unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting fixes the order, since "NOTPAY" sorts before "WAIT_BUYER_PAY" whatever the map's
        // iteration order.
        assertEquals(Arrays.asList("NOTPAY", "WAIT_BUYER_PAY"), Arrays.asList(
                backend.orders.values().stream().sorted().toArray()));
    }

    @Test
    public void headerClosesPageAndOpensService() throws Exception {
        TopupCenterActivity page = launch().get();
        page.findViewById(R.id.iv_service).performClick();
        assertTrue(servicePopupShown(page));
        page.findViewById(R.id.txt_persion_center).performClick();
        assertTrue(page.isFinishing());
    }
}
