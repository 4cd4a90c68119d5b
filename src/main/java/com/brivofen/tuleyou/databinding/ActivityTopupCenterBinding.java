/*
 * Defines the abstract binding for the top-up centre layout activity_topup_center. It holds one
 * final field per view with an id, assigned once in the constructor, and a protected
 * TopupCenterViewModel for a subclass to read when binding. Like the user centre binding, it has
 * header views for the photo, name, phone and VIP time, and a RecyclerView for the list.
 */
package com.brivofen.tuleyou.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.tuleyou.function.details.model.TopupCenterViewModel;
import com.brivofen.tuleyou.function.widget.CircleImageView;

/** The views of activity_topup_center and its view model variable. */
public abstract class ActivityTopupCenterBinding extends ViewDataBinding {
    public final CircleImageView cvUserPhoto;
    public final LinearLayout frLl;
    public final TextView freeSC;
    public final RelativeLayout headerInfo;
    public final ImageView ivService;
    public final RelativeLayout layoutTop;
    public final LinearLayout llSch;
    public final LinearLayout llUserInfo;
    public final RecyclerView recyclerView;
    public final TextView tollSC;
    public final TextView tvPhone;
    public final TextView tvUserName;
    public final TextView tvVipTime;
    public final RelativeLayout txtPersionCenter;
    public final ImageView vip;

    /**
     * Stays null until a subclass's setViewModel stores a model.
     */
    protected TopupCenterViewModel mViewModel;

    /**
     * The views are positional, and several share a type: five TextViews, three RelativeLayouts
     * and three LinearLayouts. Swapping two of the same type compiles but wires the wrong view.
     */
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

    /**
     * A subclass decides how the model is stored and when it is bound.
     */
    public abstract void setViewModel(@Nullable TopupCenterViewModel viewModel);
}
