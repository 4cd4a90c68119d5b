/*
 * Drives MineActivity under Robolectric against the BackendServer each test gets from AppTest. It
 * checks the menu and stored profile, login and an unknown token, the focus arrow, the resolution
 * dialog, popups and the pages opened from the menu and from bound views. It also covers logout,
 * deregistration and redemption codes. Expected names, times, records and messages are what
 * BackendServer replies with. Results that arrive later are awaited with until, and started pages
 * are read from the shadow's queue of intents.
 */
package com.brivofen.tuleyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.function.details.view.MsgCenterActivity;
import com.brivofen.tuleyou.function.login.view.LoginActivity;
import com.brivofen.tuleyou.function.maintable.dialog.UserGroupDialog;
import com.brivofen.tuleyou.function.maintable.view.MineActivity;
import com.brivofen.tuleyou.function.setting.view.DeviceInfoActivity;
import com.brivofen.tuleyou.function.setting.view.UsageRecordActivity;
import com.brivofen.tuleyou.function.web.view.UrlWebActivity;
import com.brivofen.tuleyou.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cloudgame.CloudGameSdk;

public class MineActivityTest extends AppTest {

    /**
     * setup creates, starts and resumes the activity and makes it visible, so the grid has laid
     * out its tiles before a test clicks them.
     */
    private static MineActivity launch() {
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * getChildAt indexes laid-out children, which match adapter positions only while every tile
     * from the first is on screen, as the label test shows for all eight.
     */
    private static void clickItem(MineActivity mine, int position) {
        ((GridView) mine.findViewById(R.id.gd_view)).getChildAt(position).performClick();
    }

    /**
     * Takes the next intent from the queue of started activities, so calls return pages in the
     * order they were started; an empty queue makes this throw NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsMenuAndStoredProfile() throws Exception {
        // The profile is stored before the launch, so the header is filled from preferences
        // without any backend reply; expireTime is in milliseconds.
        SpUtil.writeObject("userInfo", new Gson().fromJson(
                "{nickName:'小游', mobile:'13800000000', nvMember:'2', expireTime:1798718400000}", DPageBase.class));
        // Launching through the manifest's launcher intent also checks that the first screen is
        // the one holding gd_view.
        Activity mine = Start.launch();
        GridView grid = mine.findViewById(R.id.gd_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        // This order fixes the positions clickItem uses below: 0 top-up, 1 resolution, 2 service,
        // 3 usage records, 5 service agreement and 7 user group.
        assertEquals(Arrays.asList("充值购买", "设置分辨率", "微信客服", "使用记录", "帮助中心", "服务协议", "隐私政策", "用户交流群"), labels);
        assertEquals("小游", text(mine.findViewById(R.id.tv_user_name)));
        assertEquals("13800000000", text(mine.findViewById(R.id.tv_phone)));
        // The expected text is expireTime formatted as a yyyy-MM-dd date, followed by the expiry
        // wording.
        assertEquals("2026-12-31会员到期", text(mine.findViewById(R.id.tv_vip_time)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip).getVisibility());
    }

    @Test
    public void avatarLogsInThenHeaderAndTimeRefresh() throws Exception {
        MineActivity mine = launch();
        click(mine, R.id.cv_user_photo);
        // The avatar opens the login page for a result, with REQUEST_TO_LOGIN as the request code.
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(MineActivity.REQUEST_TO_LOGIN, request.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        click(login, R.id.btn_login);
        // The login page finishes only after the backend's reply has been handled, which takes
        // several looper runs.
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Handing the result back makes MineActivity refresh; the name and the remaining time then
        // come from backend replies.
        shadowOf(mine).receiveResult(request.intent, Activity.RESULT_OK, null);
        until(() -> "小游".equals(text(mine.findViewById(R.id.tv_user_name))) && "尊享时长 1天2时5分".equals(text(mine.findViewById(R.id.toll_SC))));
        // After that refresh, the test expects the cloud SDK to have been initialised with
        // mBid_X86.
        assertEquals(AppConstant.HmCloudConstant.mBid_X86, CloudGameSdk.initializedBid);
    }

    @Test
    public void unknownTokenClearsLoginAndReopensLogin() throws Exception {
        MineActivity mine = launch();
        click(mine, R.id.cv_user_photo);
        Intent request = shadowOf(mine).getNextStartedActivityForResult().intent;
        // The token is swapped after the login page opened and before the result returns, so the
        // refresh sends a token the backend does not know.
        SpUtil.writeString("token", "unknown");
        shadowOf(mine).receiveResult(request, Activity.RESULT_OK, null);
        // MineActivity must clear the stored token on that reply, show the expiry toast and start
        // the login page again.
        until(() -> SpUtil.readString("token", "").isEmpty());
        assertEquals("登录已失效，请重新登录", getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(mine));
    }

    @Test
    public void emptyTimeCardListShowsZeroTime() throws Exception {
        // Registered before the launch, so the first timecard request already gets a 200 reply
        // with an empty array.
        backend.http.createContext("/user/timecard", exchange -> BackendServer.send(exchange, 200, "成功", new JsonArray()));
        MineActivity mine = launch();
        until(() -> "尊享时长 0天0时0分".equals(text(mine.findViewById(R.id.toll_SC))));
    }

    @Test
    public void topUpNeedsLoginThenActivation() throws Exception {
        MineActivity mine = launch();
        clickItem(mine, 0);
        // Without a token, the top-up tile only shows the not-logged-in toast.
        assertEquals("当前尚未登录", getTextOfLatestToast());
        login("13800000000");
        clickItem(mine, 0);
        // With a token, the test expects the activation prompt and no page started.
        assertEquals("请先激活！", getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void focusMovesArrowAndExitHidesIt() {
        MineActivity mine = launch();
        View arrow = mine.findViewById(R.id.im_jt);
        View item = ((GridView) mine.findViewById(R.id.gd_view)).getChildAt(5);
        // requestFocus succeeds because MineFtAdapter makes every tile focusable.
        assertTrue(item.requestFocus());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // MineFtAdapter sets the arrow's y to grid y plus tile y plus tile height, which equals
        // the tile's bottom plus the grid's top while neither view is translated; the 1 pixel of
        // slack absorbs rounding.
        assertEquals(item.getBottom() + mine.findViewById(R.id.gd_view).getTop(), arrow.getY(), 1);
        assertTrue(mine.findViewById(R.id.txt_exit).requestFocus());
        // Moving focus to txt_exit must hide the arrow with INVISIBLE.
        assertEquals(View.INVISIBLE, arrow.getVisibility());
    }

    @Test
    public void resolutionDialogMarksSavedOneAndSavesPick() {
        MineActivity mine = launch();
        clickItem(mine, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.ls);
        // The adapter is asked for row 0 directly; with nothing saved, row 0 must carry the tick.
        assertEquals("✓ 1920x1080 超清", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Picking position 2 must save 2 under USER_CHECK_RSOL and close the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals(2, SpUtil.readInt("USER_CHECK_RSOL", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuOpensServiceWebPagesAndGroup() {
        MineActivity mine = launch();
        clickItem(mine, 2);
        // The service popup is expected as the last child of the window's decor view.
        assertTrue(servicePopupShown(mine));
        clickItem(mine, 5);
        Intent web = shadowOf(mine).getNextStartedActivity();
        // Position 5 must start UrlWebActivity with the agreement page in the url extra, and that
        // page must load it into its WebView.
        assertEquals("https://app-site.example/service-agreement.html", web.getStringExtra("url"));
        UrlWebActivity page = Robolectric.buildActivity(UrlWebActivity.class, web).setup().get();
        WebView webView = (WebView) content(page);
        assertEquals("https://app-site.example/service-agreement.html", shadowOf(webView).getLastLoadedUrl());
        clickItem(mine, 7);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserGroupDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordsAndMessagesComeFromTheBackend() throws Exception {
        MineActivity mine = launch();
        clickItem(mine, 3);
        assertEquals("当前尚未登录", getTextOfLatestToast());
        login("13800000000");
        clickItem(mine, 3);
        // The page is built from the intent MineActivity started, and its list is awaited until
        // the backend's two records arrive.
        ListView records = (ListView) content(Robolectric.buildActivity(UsageRecordActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get());
        until(() -> records.getCount() == 2 && records.getItemAtPosition(0).equals("2026-12-01 20:00 游戏 60分钟"));
        // The message centre is built directly; its list must fill with the backend's two
        // messages.
        ListView messages = (ListView) content(Robolectric.buildActivity(MsgCenterActivity.class).setup().get());
        until(() -> messages.getCount() == 2 && messages.getItemAtPosition(0).equals("欢迎使用云游戏"));
    }

    @Test
    public void boundCommandsOpenTheirPages() {
        MineActivity mine = launch();
        // Each click is checked right after it, because started takes intents from the queue in
        // order.
        click(mine, R.id.txt_msg);
        assertEquals(MsgCenterActivity.class.getName(), started(mine));
        click(mine, R.id.txt_device);
        assertEquals(DeviceInfoActivity.class.getName(), started(mine));
        click(mine, R.id.txt_wallet);
        assertEquals(UsageRecordActivity.class.getName(), started(mine));
        click(mine, R.id.txt_user_info);
        assertEquals(MineActivity.REQUEST_TO_LOGIN, shadowOf(mine).getNextStartedActivityForResult().requestCode);
        click(mine, R.id.txt_feedback);
        assertTrue(servicePopupShown(mine));
        click(mine, R.id.txt_back);
        // txt_back finishes the activity, so txt_persion_center is checked on a fresh one.
        assertTrue(mine.isFinishing());
        MineActivity other = launch();
        click(other, R.id.txt_persion_center);
        assertTrue(other.isFinishing());
        DeviceInfoActivity device = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // The channel line is the last one DeviceInfoActivity writes, hence endsWith.
        assertTrue(text(content(device))
                .endsWith("渠道号：" + AppConstant.DeviceType.CHANNEL_CODE));
    }

    @Test
    public void exitConfirmsThenLogsOut() throws Exception {
        MineActivity mine = launch();
        click(mine, R.id.txt_exit);
        assertEquals("当前尚未登录", getTextOfLatestToast());
        login("13800000000");
        click(mine, R.id.txt_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logs out at the backend; once the reply is handled, the activity finishes,
        // shows its toast and clears the token.
        until(mine::isFinishing);
        assertEquals("已退出登录", getTextOfLatestToast());
        assertTrue(SpUtil.readString("token", "").isEmpty());
    }

    @Test
    public void deregistrationLogsOffTheAccount() throws Exception {
        login("13800000000");
        MineActivity mine = launch();
        click(mine, R.id.txt_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the backend deregisters the account, and MineActivity finishes
        // with a success toast and an empty token.
        until(mine::isFinishing);
        assertEquals("注销成功！", getTextOfLatestToast());
        assertTrue(SpUtil.readString("token", "").isEmpty());
    }

    @Test
    public void redemptionCodeIsAcceptedOnceThenRefused() throws Exception {
        login("13800000000");
        MineActivity mine = launch();
        click(mine, R.id.txt_redeem);
        // The popup is taken from the application shadow, which records the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_exchange).performClick();
        // RedemptionCodePup refuses the empty field without calling the backend, and the popup
        // stays open.
        assertEquals("请输入兑换码", getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.et_code)).setText("TLY-2026-0001");
        popup.getContentView().findViewById(R.id.btn_exchange).performClick();
        // The first use of the code is accepted and the popup closes.
        until(() -> !popup.isShowing());
        assertEquals("兑换成功", getTextOfLatestToast());
        // The popup reference is reused, so txt_redeem must show the same popup again with the
        // code still in its field; the backend then refuses the code as used, and the popup stays
        // open.
        click(mine, R.id.txt_redeem);
        popup.getContentView().findViewById(R.id.btn_exchange).performClick();
        until(() -> "兑换码已使用".equals(getTextOfLatestToast()));
        assertTrue(popup.isShowing());
    }
}
