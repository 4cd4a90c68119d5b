/*
 * Defines the abstract binding for the user centre layout activity_mine_land. It holds one final
 * field for each view that has an id in the layout, set once in the constructor, and the view
 * model that the subclass reads when binding. ActivityMineLandBindingImpl looks the views up and
 * passes them in. It also implements setViewModel, so storing the model, marking the binding dirty
 * and rebinding happen there.
 */
package com.brivofen.tuleyou.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivofen.tuleyou.function.maintable.model.MineActViewModle;
import com.brivofen.tuleyou.function.widget.CircleImageView;

/** The views of activity_mine_land and its view model variable. */
public abstract class ActivityMineLandBinding extends ViewDataBinding {
    public final CircleImageView cvUserPhoto;
    public final LinearLayout frLl;
    public final TextView freeSC;
    public final GridView gdView;
    public final ImageView imJt;
    public final LinearLayout llSch;
    public final TextView tollSC;
    public final TextView tvPhone;
    public final TextView tvUserName;
    public final TextView tvVipTime;
    public final TextView txtBack;
    public final TextView txtCancel;
    public final TextView txtDevice;
    public final TextView txtExit;
    public final TextView txtFeedback;
    public final TextView txtMsg;
    public final TextView txtPersionCenter;
    public final TextView txtRedeem;
    public final TextView txtUserInfo;
    public final TextView txtWallet;
    public final ImageView vip;

    /**
     * Protected so the subclass can read its click commands in executeBindings. It stays null
     * until setViewModel is called, and the commands bound while it is null are all null.
     */
    protected MineActViewModle mViewModel;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the subclass
     * passes 0. The views are positional, and many share a type: a swapped pair of TextViews still
     * compiles but wires the wrong view.
     */
    protected ActivityMineLandBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CircleImageView cvUserPhoto, LinearLayout frLl, TextView freeSC, GridView gdView, ImageView imJt,
            LinearLayout llSch, TextView tollSC, TextView tvPhone, TextView tvUserName, TextView tvVipTime,
            TextView txtBack, TextView txtCancel, TextView txtDevice, TextView txtExit, TextView txtFeedback,
            TextView txtMsg, TextView txtPersionCenter, TextView txtRedeem, TextView txtUserInfo,
            TextView txtWallet, ImageView vip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvUserPhoto = cvUserPhoto;
        this.frLl = frLl;
        this.freeSC = freeSC;
        this.gdView = gdView;
        this.imJt = imJt;
        this.llSch = llSch;
        this.tollSC = tollSC;
        this.tvPhone = tvPhone;
        this.tvUserName = tvUserName;
        this.tvVipTime = tvVipTime;
        this.txtBack = txtBack;
        this.txtCancel = txtCancel;
        this.txtDevice = txtDevice;
        this.txtExit = txtExit;
        this.txtFeedback = txtFeedback;
        this.txtMsg = txtMsg;
        this.txtPersionCenter = txtPersionCenter;
        this.txtRedeem = txtRedeem;
        this.txtUserInfo = txtUserInfo;
        this.txtWallet = txtWallet;
        this.vip = vip;
    }

    /**
     * ActivityMineLandBindingImpl stores the model, sets dirty bit 0x1 and requests a rebind. A
     * null model clears the six click commands on the next bind.
     */
    public abstract void setViewModel(@Nullable MineActViewModle viewModel);
}
