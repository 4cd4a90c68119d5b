/*
 * Runs the personal-center screen: it shows the cached profile and membership badge, the remaining
 * play time, a grid of menu entries, and the login, logout, account-cancel, redemption-code and
 * payment popups. Most actions go through the view model and come back as LiveData events observed
 * in initViewObservable. Payment runs in a chain. The pay popup calls call(), which stores num,
 * money and id and places a WeChat order. When that order returns a code URL, an Alipay order is
 * placed with the same stored values. The popup then polls or closes either order through the
 * order numbers held in the view model's event values.
 */
package com.brivofen.tuleyou.function.maintable.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.app.base.AppBaseActivity;
import com.brivofen.tuleyou.app.base.AppViewModelFactory;
import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.data.bean.ProductBean;
import com.brivofen.tuleyou.databinding.ActivityMineLandBinding;
import com.brivofen.tuleyou.function.details.view.TopupCenterActivity;
import com.brivofen.tuleyou.function.login.view.LoginActivity;
import com.brivofen.tuleyou.function.maintable.adapter.MineFtAdapter;
import com.brivofen.tuleyou.function.maintable.adapter.MresolAdapter;
import com.brivofen.tuleyou.function.maintable.dialog.UserGroupDialog;
import com.brivofen.tuleyou.function.maintable.model.MineActViewModle;
import com.brivofen.tuleyou.function.pup.GmPayPopup;
import com.brivofen.tuleyou.function.pup.PayCallBack;
import com.brivofen.tuleyou.function.pup.RedemptionCodePup;
import com.brivofen.tuleyou.function.pup.ServicePopup;
import com.brivofen.tuleyou.function.setting.view.UsageRecordActivity;
import com.brivofen.tuleyou.function.web.view.UrlWebActivity;
import com.brivofen.tuleyou.utils.SpUtil;
import com.brivofen.tuleyou.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class MineActivity extends AppBaseActivity<ActivityMineLandBinding, MineActViewModle> implements PayCallBack, MineFtAdapter.OnMtItemClickListener, GmPayPopup.PayStatusCallback, RedemptionCodePup.RmCallback {
    /**
     * Request code shared by tryLogin and the personInfoEvent observer; onActivityResult only
     * refreshes data when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_TO_LOGIN = 0X7B;
    private GmPayPopup payPopup;
    private RedemptionCodePup redemptionCodePup;
    /**
     * num, money and id are written together in call() and read again in the placeOrderWXEvent
     * observer, so the Alipay order matches the WeChat order that preceded it.
     */
    private volatile int num;
    private volatile String money;
    private List<String> list;
    private List<ProductBean> orderList;
    private double orderAmount;
    private String originalPrice;
    /**
     * Starts empty, so a WeChat order event that arrives before any call() would reuse an empty
     * product id.
     */
    private String id = "";
    //用户个人信息
    private DPageBase userInfo;
    //分辨率
    List<String> ls_rl_infor;


    @Override
    public MineActViewModle initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this);
        return ViewModelProviders.of(MineActivity.this, factory).get(MineActViewModle.class);
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mine_land;
    }

    @Override
    public void initData() {
        //初始化个人中心
        initUserInfo();
        //初始化点击事件
        initListener();
        // Each label's index is the position that onItemClick dispatches on: 0 top-up, 1
        // resolution, 2 WeChat support, 3 usage record, 4 help center, 5 service agreement, 6
        // privacy policy, 7 user group. Reordering the list requires changing onItemClick to
        // match.
        viewModel.getTimeCard();
        list = new ArrayList<String>();
        list.add("充值购买");
        list.add("设置分辨率");
        list.add("微信客服");
        list.add("使用记录");
        list.add("帮助中心");
        list.add("服务协议");
        list.add("隐私政策");
        list.add("用户交流群");
        //设置适配器
        binding.gdView.setAdapter(new MineFtAdapter(this, list, this,binding.gdView,binding.imJt));
        // These focus listeners route to onFocusChange below, which hides the imJt arrow while the
        // exit entry is focused.
        binding.cvUserPhoto.setOnFocusChangeListener(this);
        binding.txtPersionCenter.setOnFocusChangeListener(this);
        binding.txtExit.setOnFocusChangeListener(this);
        //兑换码弹窗
        redemptionCodePup = new RedemptionCodePup(this, this);
        payPopup = new GmPayPopup(this, this);
    }

    /**
     * Opens the login screen only when no token is stored; when a token exists the avatar click
     * does nothing.
     */
    private void tryLogin() {
        Log.i("LZzz!", "tryLogin");
        if (TextUtils.isEmpty(SpUtil.readString("token",""))){
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_TO_LOGIN );
            return;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);

        // This checks the exit view's focus rather than v, so any focus change while the exit
        // entry holds focus hides the arrow; it is never made visible again here.
        if (binding.txtExit.hasFocus()) {
            binding.imJt.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches remaining time on every return to the screen, for example after coming back
        // from the top-up center.
        viewModel.getTimeCard();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化个人中心信息
     * 参数 DPageBase
     */
    private void initUserInfo() {
        // Reads the serialized DPageBase cached under "userInfo". A null result leaves the layout
        // as it is, and any exception, including a failed cast, is only printed.
        try {
            userInfo = (DPageBase) SpUtil.readObject("userInfo", "");
            if (userInfo != null) {
                String avatar = userInfo.getAvatar();
                String nickName = userInfo.getNickName();
                String mobile = userInfo.getMobile();
                String nvMember = userInfo.getNvMember();
                String date = Tools.getDate(userInfo.getExpireTime());
                Log.d("expireTime", date);
                // A null or empty avatar falls back to the local placeholder image; otherwise
                // Glide shows the placeholder while loading.
                if (avatar != null && !avatar.isEmpty()) {
                    Glide.with(this).load(avatar).placeholder(R.mipmap.icon_person_bg).into(binding.cvUserPhoto);
                } else {
                    binding.cvUserPhoto.setImageResource(R.mipmap.icon_person_bg);
                }

                binding.tvPhone.setVisibility(View.VISIBLE);
                binding.tvPhone.setText(mobile);

                binding.vip.setVisibility(View.VISIBLE);
                binding.tvVipTime.setVisibility(View.VISIBLE);
                // Codes "1", "2" and "3" each select a badge and show "<date>会员到期". For example,
                // "2" shows vip_ry_hy. Any other value hides both the badge and the expiry text.
                if (nvMember.equals("1")) {
                    binding.vip.setImageResource(R.mipmap.vip_ji_hy);
                    binding.tvVipTime.setText(date + "会员到期");
                } else if (nvMember.equals("2")) {
                    binding.vip.setImageResource(R.mipmap.vip_ry_hy);
                    binding.tvVipTime.setText(date + "会员到期");
                } else if (nvMember.equals("3")) {
                    binding.vip.setImageResource(R.mipmap.vip_cq_hy);
                    binding.tvVipTime.setText(date + "会员到期");
                } else {
                    binding.vip.setVisibility(View.GONE);
                    binding.tvVipTime.setVisibility(View.GONE);
                }

                // The nickname view is hidden when the name is null or empty, so no blank label
                // takes up space.
                if (nickName == null || nickName.isEmpty()) {
                    binding.tvUserName.setVisibility(View.GONE);
                } else {
                    binding.tvUserName.setVisibility(View.VISIBLE);
                    binding.tvUserName.setText(nickName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {

//点击添加个人中心
        binding.cvUserPhoto.setOnClickListener(view -> tryLogin());

        //点击关闭页面
        binding.txtPersionCenter.setOnClickListener(view -> {
            finish();
        });

        //点击退出账号
        binding.txtExit.setOnClickListener(view -> {
            // Logout is only offered when a token is stored; otherwise a "not logged in" toast is
            // shown.
            if (TextUtils.isEmpty(SpUtil.readString("token",""))) {
                ToastUtils.showShort("当前尚未登录");
            } else {
                showExitDialog();
            }
        });

        //点击注销账号
        binding.txtCancel.setOnClickListener(view -> showCancelDialog());

        //点击兑换码
        binding.txtRedeem.setOnClickListener(view -> redemptionCodePup.showAtLocation(binding.getRoot().getRootView(), Gravity.CENTER, 0, 0));

    }

    //处理登录成功回调，刷新用户信息和时长
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TO_LOGIN && resultCode == RESULT_OK) {
            // Runs only after a successful login. It initializes the cloud SDK, then requests user
            // info, whose event re-runs initUserInfo, and then the remaining time.
            Tools.initHmCloudSDK(this, AppConstant.HmCloudConstant.mBid_X86);
            viewModel.userInfo();
            //获取时长
            viewModel.getTimeCard();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 微信充值支付成功
        viewModel.WXpaySuccessEvent.observe(this, v -> {
            // Either payment success closes the popup, returns RESULT_OK to the caller and
            // finishes this screen.
            payPopup.dismiss();

            setResult(RESULT_OK);
            finish();
        });
        // 支付宝充值支付成功
        viewModel.ZFBpaySuccessEvent.observe(this, v -> {
            payPopup.dismiss();
            setResult(RESULT_OK);
            finish();

        });
        //微信订单下单成功
        viewModel.placeOrderWXEvent.observe(this, v -> {
            // A WeChat order with a code URL immediately triggers the Alipay order using the
            // fields saved in call(), so both QR codes come from one purchase. The timer is given
            // 90000 ms, which is 90 seconds.
            if (v != null && !TextUtils.isEmpty(v.getCodeUrl())) {
                viewModel.placeOrderZFB(id, num, money);
                payPopup.setQcodeUrlWX(v.getCodeUrl());
                payPopup.startMyTimer(90000);

            }
        });
        //支付宝订单下单成功
        viewModel.placeOrderZFBEvent.observe(this, v -> {
            // The Alipay QR code sits inside the nested precreate response of the code URL object.
            if (v != null && !TextUtils.isEmpty(v.getCodeUrl().getAlipay_trade_precreate_response().getQrCode())) {

                payPopup.setQcodeUrlZFB(v.getCodeUrl().getAlipay_trade_precreate_response().getQrCode());
                payPopup.startMyTimer(90000);
            }
        });
        //充值产品成功
        viewModel.getProductEvent.observe(this, v -> {
            // orderList is replaced only by a non-empty product list; an empty or null result
            // keeps the previous one. The top-up center and the pay popup open in either case.
            if (v != null && v.size() > 0) {
                orderList = v;
            }
            startActivity(TopupCenterActivity.class);
            payPopup.onFocusChange(binding.cvUserPhoto, false);
            payPopup.showAtLocation(binding.getRoot().getRootView(), Gravity.CENTER, 0, 0);
            payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.d("窗口消失", "");
                    if (payPopup.isShowing()) {
                        payPopup.dismiss();
                    }

                }
            });

        });

        //获取时长
        viewModel.getTimeCardEvent.observe(this, v -> {
            // Labels are reset to zero first so the screen never keeps stale values when v is
            // null. Only the paid or hotel label is then filled from v; the free-time label stays
            // at zero.
            binding.llSch.setVisibility(View.VISIBLE);
            // The special channel hides the free-time frame and labels the paid time as hotel
            // time.
            if (AppConstant.DeviceType.IS_SPECIAL_CHANNEL) {

                binding.frLl.setVisibility(View.INVISIBLE);

                binding.tollSC.setText("酒店时长 0天0时0分");
            } else {
                binding.tollSC.setText("尊享时长 0天0时0分");
                binding.freeSC.setText("免费时长 0天0时0分");
            }
            if (v != null) {

                String time = v.getRemainingDuration();
                Log.d("获取时长", time);
                if (AppConstant.DeviceType.IS_SPECIAL_CHANNEL) {

                    binding.tollSC.setText("酒店时长 " + time);

                } else {
                    binding.tollSC.setText("尊享时长 " + time);
                }

            }
        });
        //获取用户个人信息
        viewModel.getUserInfoEvent.observe(this, v -> {
            //重新获取用户信息
            initUserInfo();

        });
        //个人中心
        viewModel.personInfoEvent.observe(this, v -> {
            // Opens login only when no token is stored, using the same request code as tryLogin.
            if (TextUtils.isEmpty(SpUtil.readString("token",""))) {
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_TO_LOGIN);
            }
        });
        //客服反馈
        viewModel.clickFeedbackEvent.observe(this, v -> {
            new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .asCustom(new ServicePopup(this)).show();
        });


        //退出
        viewModel.backEvent.observe(this, v -> {
            finish();
        });
        //注销
        viewModel.loginOutEvent.observe(this, v -> {
            // Account cancellation and logout both clear the session through Tools.logout and
            // close the screen; only the toast text differs.
            ToastUtils.showLong("注销成功！");
            Tools.logout();
            finish();

        });
        //退出登录
        viewModel.loginOutSuccessEvent.observe(this, v -> {
            ToastUtils.showLong("已退出登录");
            Tools.logout();
            finish();
        });
        //设置dhm 弹窗
        viewModel.dhmEvent.observe(this, v -> {
            // "0" closes the redemption popup; any other value shows it. A null value would throw
            // here.
            if (v.equals("0")) {
                redemptionCodePup.dismiss();
            } else {
                Log.d("兑换码弹窗", "兑换码弹窗");
                redemptionCodePup.showAtLocation(binding.getRoot().getRootView(), Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * 显示群聊dialog
     */
    private void showChatDialog() {
        UserGroupDialog userGroupDialog = new UserGroupDialog(this);
        userGroupDialog.show();
    }


    /**
     * 显示注销dialog
     */
    private void showCancelDialog() {
        // Confirming calls registerOut; the result comes back through loginOutEvent.
        new AlertDialog.Builder(this)
                .setTitle("注销账号？")
                .setMessage("在注销软件账号前，请确保您已备份重要数据以免丢失，并详细阅读隐私政策和条款。确认注销账号后无法恢复数据，再次确认决定。有疑问请查阅帮助中心或联系支持团队获取准确指引")
                .setPositiveButton("确定", (dialog, which) -> {
                    //调用注销账号接口
                    viewModel.registerOut();

                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 显示退出dialog
     */
    private void showExitDialog() {
        // Confirming calls logout; the result comes back through loginOutSuccessEvent.
        new AlertDialog.Builder(this)
                .setTitle("退出登录？")
                .setMessage("确定要退出登录吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    //调用退出登录接口
                    viewModel.logout();

                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 显示分辨率选择弹窗
     */
    private void showResl() {
        Log.d("分辨率", "显示分辨率");
        try {
            ls_rl_infor = new ArrayList<>();
            Log.d("分辨率", ls_rl_infor.size() + "");

            // The saved index defaults to 0, which is the first label, "1920x1080 超清". It is
            // passed to MresolAdapter along with the labels.
            int save_rsol = SpUtil.readInt("USER_CHECK_RSOL", 0);

            ls_rl_infor.add("1920x1080 超清");
            ls_rl_infor.add("1920x1080 高清");
            ls_rl_infor.add("1280x720 标清");
            ls_rl_infor.add("1280x720 流畅");

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            View view = LayoutInflater.from(this).inflate(R.layout.resol_dia_layout, null);

            builder.setView(view);
            builder.create();
            androidx.appcompat.app.AlertDialog ad = builder.show();

            ListView ls = view.findViewById(R.id.ls);

            MresolAdapter adapter = new MresolAdapter(this, save_rsol, ls_rl_infor);
            ls.setAdapter(adapter);

            ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("分辨率选择", ls_rl_infor.get(position));
                    // Stores the tapped index itself. Tapping the third row stores 2, meaning
                    // "1280x720 标清".
                    SpUtil.writeInt("USER_CHECK_RSOL", position);
                    ad.dismiss();
                }
            });

        } catch (Exception e) {
            // Any failure while building the dialog is only logged, and no dialog is shown.
            Log.d("err", e.toString());
        }

    }

    @Override
    public void call(int num, String amount, String id) {
        // Saves the selection for the later Alipay order before the WeChat order is placed.
        this.num = num;
        this.money = String.valueOf(amount);
        this.id = id;
        viewModel.placeOrderWX(id, num, String.valueOf(amount));
    }

    @Override
    public void onItemClick(int position) {
        // Top-up requires both a stored token and a CDKEY; without a CDKEY a "please activate
        // first" toast is shown. This branch has no return, but no later position check matches 0.
        if (position == 0) {
            if (TextUtils.isEmpty(SpUtil.readString("token",""))) {
                ToastUtils.showShort("当前尚未登录");
            } else {
                if (TextUtils.isEmpty(SpUtil.readString("CDKEY",""))) {
                    ToastUtils.showLong("请先激活！");
                    return;
                }
                startActivity(new Intent(this, TopupCenterActivity.class));
            }
        }

        if (position == 1) {
            showResl();
            return;
        }

        if (position == 2) {
            new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .asCustom(new ServicePopup(this)).show();
            return;
        }
        if (position == 3) {
            // The usage record, like top-up, is only opened for a logged-in user.
            if (TextUtils.isEmpty(SpUtil.readString("token",""))) {
                ToastUtils.showShort("当前尚未登录");
            } else {
                startActivity(UsageRecordActivity.class);
            }

            return;
        }

        if (position == 4) {
            UrlWebActivity.startUrlWebAct(this, "https://support.qq.com/product/000000");
            return;
        }

        if (position == 5) {
            UrlWebActivity.startUrlWebAct(this, "https://app-site.example/service-agreement.html");
            return;
        }

        if (position == 6) {
            UrlWebActivity.startUrlWebAct(this, "https://app-site.example/privacy-policy.html");
            return;

        }

        if (position == 7) {
            showChatDialog();
            return;

        }
    }

    @Override
    public void updataStatusWX() {
        // Polls the WeChat order using the order number from the latest placeOrderWXEvent value.
        viewModel.queryOrdersWX(viewModel.placeOrderWXEvent.getValue().getOrderNo());
    }

    @Override
    public void updataStatusZFB() {
        // Polls Alipay only when an Alipay order event with a non-empty order number exists.
        if (viewModel.placeOrderZFBEvent.getValue() != null && !TextUtils.isEmpty(viewModel.placeOrderZFBEvent.getValue().getOrderNo())) {

            viewModel.queryOrdersZFB(viewModel.placeOrderZFBEvent.getValue().getOrderNo());
        }
    }

    @Override
    public void closeOrderWX() {
        // Closes the WeChat order identified by the latest placeOrderWXEvent value.
        viewModel.closeOrdersWX(viewModel.placeOrderWXEvent.getValue().getOrderNo());
    }

    @Override
    public void closeOrderZFB() {
        // Closes the Alipay order identified by the latest placeOrderZFBEvent value.
        viewModel.closeOrdersZFB(viewModel.placeOrderZFBEvent.getValue().getOrderNo());
    }

    @Override
    public void exchange(String code) {
        // Sends the code entered in the redemption popup together with the device channel code.
        viewModel.redemptionCode(code, AppConstant.DeviceType.CHANNEL_CODE);
    }
}
