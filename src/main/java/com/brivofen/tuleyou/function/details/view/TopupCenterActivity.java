/*
 * Drives the top-up screen: it shows the stored user profile, lists products in a three-column
 * grid and runs a payment flow through FamilyPayPopup. initData sets up the list and the profile,
 * then asks the view model for products and the time card; the observers in initViewObservable
 * turn those replies into views. Tapping a product opens a popup, and confirming in it places both
 * a WeChat and an Alipay order. The returned QR codes go to that popup and its timer starts, while
 * the public status and close methods act on the order numbers kept in the two order events. A
 * paid order closes the popup and reloads the time card.
 */
package com.brivofen.tuleyou.function.details.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.app.base.AppBaseActivity;
import com.brivofen.tuleyou.app.base.AppViewModelFactory;
import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.bean.DPageBase;
import com.brivofen.tuleyou.data.bean.ProductListBean;
import com.brivofen.tuleyou.databinding.ActivityTopupCenterBinding;
import com.brivofen.tuleyou.function.details.adapter.ProductAdapter;
import com.brivofen.tuleyou.function.details.model.TopupCenterViewModel;
import com.brivofen.tuleyou.function.pup.ExchangePopup;
import com.brivofen.tuleyou.function.pup.FamilyPayPopup;
import com.brivofen.tuleyou.function.pup.ServicePopup;
import com.brivofen.tuleyou.utils.SpUtil;
import com.brivofen.tuleyou.utils.Tools;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class TopupCenterActivity extends AppBaseActivity<ActivityTopupCenterBinding, TopupCenterViewModel> implements com.brivofen.tuleyou.function.pup.GmPayPopup.PayStatusCallback {
    /**
     * Replaced on every product tap and read by the payment observers and onDestroy, so those act
     * on the most recent popup. It stays null until the first tap.
     */
    FamilyPayPopup payPopup;
    private DPageBase userInfo;
    private ExchangePopup exchangePopup;
    String[] titles = {"时长卡", "周期卡", "时段卡"};
    private ProductAdapter adapter;
    @Override
    public TopupCenterViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this);
        return ViewModelProviders.of(this, factory).get(TopupCenterViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_topup_center;
    }

    @Override
    public int initVariableId() {
        // Matches the only variable id that ActivityTopupCenterBindingImpl.setVariable accepts.
        return 1;
    }

    @Override
    public void initData() {
        // initVp runs first so that adapter exists before the product reply reaches the sc_Event
        // observer.
        initVp(titles);
        initUserInfo();
        viewModel.getProductList();
        viewModel.getTimeCard();
    }

    private void initVp(String[] titles) {
         binding.recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        adapter = new ProductAdapter(this, new ProductAdapter.Callback() {
            @Override
            public void onProductClick(ProductListBean productBean, String title) {
                payPopup = new FamilyPayPopup(TopupCenterActivity.this, new FamilyPayPopup.Callback() {
                    @Override
                    public void placeOrders(ProductListBean productBean) {
                        // Both orders are placed for the same product, one per payment channel,
                        // with payType 1 and the pay amount sent as the remark text.
                        viewModel.placeOrderWX(productBean.getId(), 1, String.valueOf(productBean.getPayAmount()));
                        viewModel.placeOrderZFB(productBean.getId(), 1, String.valueOf(productBean.getPayAmount()));
                    }
                },productBean,title);
                payPopup.showAtLocation(binding.getRoot().getRootView(), Gravity.CENTER, 0, 0);
                payPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                     {
                     }
                });
            }
        });
        binding.recyclerView.setAdapter(adapter);


        binding.cvUserPhoto.setOnFocusChangeListener(this);

        binding.ivService.setOnFocusChangeListener(this);

        binding.txtPersionCenter.setOnFocusChangeListener(this);


    }
    @Override
    protected void onRestart() {
        super.onRestart();

    }
    @Override
    public void initViewObservable() {
        // On payment success, both channels run the same steps: stop the popup's timer, dismiss
        // the popup, show a centred toast and reload the time card so the new balance shows.
        viewModel.ZFBpaySuccessEvent.observe(this,unused -> {
            payPopup.stopTimer();
            payPopup.dismiss();
            ToastUtils.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
            ToastUtils.showLong("支付成功");
            viewModel.getTimeCard();

        });
        viewModel.WXpaySuccessEvent.observe(this,unused -> {
            payPopup.stopTimer();
            payPopup.dismiss();
            ToastUtils.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
            ToastUtils.showLong("支付成功");
            viewModel.getTimeCard();

        });
        viewModel.placeOrderZFBEvent.observe(this,datas ->{
            // The Alipay QR code sits three levels deep in the response. The popup receives it,
            // and its timer starts, only when that code is non-empty.
            if (datas!=null && !TextUtils.isEmpty(datas.getCodeUrl().getAlipay_trade_precreate_response().getQrCode())){
                payPopup.setQcodeUrlZFB(datas.getCodeUrl().getAlipay_trade_precreate_response().getQrCode());
                payPopup.startMyTimer();
            }
        });
        viewModel.placeOrderWXEvent.observe(this,datas -> {
            // For WeChat, the code URL is a direct field. An empty or missing URL leaves the popup
            // without a QR code and without starting its timer.
            if (datas!=null&&!TextUtils.isEmpty(datas.getCodeUrl())) {
                payPopup.setQcodeUrlWX(datas.getCodeUrl());
                payPopup.startMyTimer();
            }
        });
        viewModel.getTimeCardEvent.observe(this,gmTimeCardBean -> {
            // The labels are first reset to zero defaults so that a null card still shows a zero
            // balance. Only the paid line is then overwritten; the free line keeps its zero text.
            binding.llSch.setVisibility(View.VISIBLE);
            if (AppConstant.DeviceType.IS_SPECIAL_CHANNEL){
                // The special channel hides the free-time block with INVISIBLE, so the block keeps
                // its space, and labels the paid line as hotel time.
                binding.frLl.setVisibility(View.INVISIBLE);
                binding.tollSC.setText("酒店时长 0天0时0分");
            }else {
                binding.tollSC.setText("尊享时长 0天0时0分");
                binding.freeSC.setText("免费时长 0天0时0分");
            }
            if (gmTimeCardBean!=null) {
                String remainingDuration = gmTimeCardBean.getRemainingDuration();
                Log.d("获取时长", remainingDuration);
                if (AppConstant.DeviceType.IS_SPECIAL_CHANNEL){
                    binding.tollSC.setText("酒店时长 " + remainingDuration);
                }else {
                    binding.tollSC.setText("尊享时长 " + remainingDuration);
                }

            }
        });
        viewModel.clickFeedbackEvent.observe(this, v -> {
            new XPopup.Builder(TopupCenterActivity.this)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)//是否移动到软键盘上面
                    .asCustom(new ServicePopup(TopupCenterActivity.this))
                    .show();

        });
        viewModel.sc_Event.observe(this, new Observer<List<ProductListBean>>() {
            @Override
            public void onChanged(List<ProductListBean> productListBeans) {
                // The event carries no value, so the list is read from viewModel.list1 and shown
                // under the first title.
                adapter.setData(viewModel.list1,titles[0]);

            }
        });
    }
    /**
     * 用户信息
     */
    private void initUserInfo() {
            try {
                // Any exception while reading or casting the stored object is caught below and
                // printed. Processing stops at the failing step, so views not yet set keep their
                // layout state.
                userInfo = (DPageBase)SpUtil.readObject("userInfo", "");
                if (userInfo!=null) {
                    String avatar = userInfo.getAvatar();
                    String nickName = userInfo.getNickName();
                    String mobile = userInfo.getMobile();
                    String nvMember = userInfo.getNvMember();
                    String expireTime = Tools.getDate(userInfo.getExpireTime());
                    Log.d("expireTime", expireTime);
                    if (avatar != null && !avatar.isEmpty()) {
                        Glide.with(this).load(avatar).placeholder(R.mipmap.icon_person_bg).into(binding.cvUserPhoto);
                    } else {
                        binding.cvUserPhoto.setImageResource(R.mipmap.icon_person_bg);
                    }
                    binding.tvPhone.setVisibility(View.VISIBLE);
                    binding.tvPhone.setText(mobile);
                    binding.vip.setVisibility(View.VISIBLE);
                    binding.tvVipTime.setVisibility(View.VISIBLE);
                    // Membership levels 1, 2 and 3 each pick a badge and show the expiry line. For
                    // example, 2 shows vip_ry_hy and the formatted date followed by the expiry
                    // text. Any other value hides both the badge and the expiry line.
                    if (nvMember.equals("1")) {
                        binding.vip.setImageResource(R.mipmap.vip_ji_hy);
                        binding.tvVipTime.setText(expireTime + "会员到期");
                    } else if (nvMember.equals("2")) {
                        binding.vip.setImageResource(R.mipmap.vip_ry_hy);
                        binding.tvVipTime.setText(expireTime + "会员到期");
                    } else if (nvMember.equals("3")) {
                        binding.vip.setImageResource(R.mipmap.vip_cq_hy);
                        binding.tvVipTime.setText(expireTime + "会员到期");
                    } else {
                        binding.vip.setVisibility(View.GONE);
                        binding.tvVipTime.setVisibility(View.GONE);
                    }

                    // A null or empty nickname hides the name view rather than showing a blank
                    // line.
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

    //微信轮询查询支付状态
    public void updataStatusWX(){
        // Queries only when an order has been placed and its number is non-empty. The number comes
        // from the value kept in placeOrderWXEvent.
        if (viewModel.placeOrderWXEvent.getValue()!=null && !TextUtils.isEmpty(viewModel.placeOrderWXEvent.getValue().getOrderNo())){
            viewModel.queryOrdersWX(viewModel.placeOrderWXEvent.getValue().getOrderNo());

        }
    }
    //支付宝轮询查询支付状态
    public void updataStatusZFB(){
        if (viewModel.placeOrderZFBEvent.getValue()!=null&& !TextUtils.isEmpty(viewModel.placeOrderZFBEvent.getValue().getOrderNo())){
            viewModel.queryOrdersZFB(viewModel.placeOrderZFBEvent.getValue().getOrderNo());
        }
    }

    //微信轮询关闭状态-----不用管关闭是否成功
    public void closeOrderWX(){
        // Expects placeOrderWXEvent to already hold an order, since it reads the order number
        // without a check. The close result is not reported back.
        viewModel.closeOrdersWX(viewModel.placeOrderWXEvent.getValue().getOrderNo());
    }

    //支付宝轮询关闭状态
    public void closeOrderZFB(){
        viewModel.closeOrdersZFB(viewModel.placeOrderZFBEvent.getValue().getOrderNo());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup exists only after a product tap, hence the null check before releasing it.
        if (payPopup!=null){
            payPopup.onDestroy();
        }

    }
}
