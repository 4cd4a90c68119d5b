package com.brivofen.tuleyou.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.tuleyou.function.details.model.TopupCenterViewModel;
import com.brivofen.tuleyou.function.widget.CircleImageView;

/** The views of activity_topup_center and its view model variable. */
public abstract class ActivityTopupCenterBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView cvUserPhoto;
    @NonNull
    public final LinearLayout frLl;
    @NonNull
    public final TextView freeSC;
    @NonNull
    public final RelativeLayout headerInfo;
    @NonNull
    public final ImageView ivService;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final LinearLayout llSch;
    @NonNull
    public final LinearLayout llUserInfo;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tollSC;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvVipTime;
    @NonNull
    public final RelativeLayout txtPersionCenter;
    @NonNull
    public final ImageView vip;

    protected TopupCenterViewModel mViewModel;

    protected ActivityTopupCenterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CircleImageView cvUserPhoto, LinearLayout frLl, TextView freeSC, RelativeLayout headerInfo,
            ImageView ivService, RelativeLayout layoutTop, LinearLayout llSch, LinearLayout llUserInfo,
            RecyclerView recyclerView, TextView tollSC, TextView tvPhone, TextView tvUserName, TextView tvVipTime,
            RelativeLayout txtPersionCenter, ImageView vip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvUserPhoto = cvUserPhoto;
        this.frLl = frLl;
        this.freeSC = freeSC;
        this.headerInfo = headerInfo;
        this.ivService = ivService;
        this.layoutTop = layoutTop;
        this.llSch = llSch;
        this.llUserInfo = llUserInfo;
        this.recyclerView = recyclerView;
        this.tollSC = tollSC;
        this.tvPhone = tvPhone;
        this.tvUserName = tvUserName;
        this.tvVipTime = tvVipTime;
        this.txtPersionCenter = txtPersionCenter;
        this.vip = vip;
    }

    public abstract void setViewModel(@Nullable TopupCenterViewModel viewModel);
}
