/*
 * mapBindings collects the layout's 22 views into an array, and the private constructor casts
 * those views into the parent's fields. Two dirty bits drive rebinding: 0x1 for a new view model
 * and 0x2 for a full invalidate. executeBindings takes and clears the bits under the lock. If
 * either bit was set, it then reassigns all six click commands from the current view model.
 */
package com.brivofen.tuleyou.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivofen.tuleyou.R;
import com.brivofen.tuleyou.function.maintable.model.MineActViewModle;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/** Binds the user centre layout: slots 1 to 6 get the view model's six click commands. */
public class ActivityMineLandBindingImpl extends ActivityMineLandBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 21 are views needed only for their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each key is a view id, and each value is the slot in the bindings array that mapBindings
        // fills with that view.
        sViewsWithIds.put(R.id.cv_user_photo, 7);
        sViewsWithIds.put(R.id.fr_ll, 8);
        sViewsWithIds.put(R.id.free_SC, 9);
        sViewsWithIds.put(R.id.gd_view, 10);
        sViewsWithIds.put(R.id.im_jt, 11);
        sViewsWithIds.put(R.id.ll_sch, 12);
        sViewsWithIds.put(R.id.toll_SC, 13);
        sViewsWithIds.put(R.id.tv_phone, 14);
        sViewsWithIds.put(R.id.tv_user_name, 15);
        sViewsWithIds.put(R.id.tv_vip_time, 16);
        sViewsWithIds.put(R.id.txt_cancel, 17);
        sViewsWithIds.put(R.id.txt_exit, 18);
        sViewsWithIds.put(R.id.txt_persion_center, 19);
        sViewsWithIds.put(R.id.txt_redeem, 20);
        sViewsWithIds.put(R.id.vip, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMineLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, indices 0 to 21. The array is built before the private constructor runs, so
        // its super call can read from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMineLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so slots appear out of order; for
        // example txtBack is slot 1 and txtDevice slot 5. A wrong index gives a ClassCastException
        // or the wrong view.
        super(bindingComponent, root, 0
            , (com.brivofen.tuleyou.function.widget.CircleImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (android.widget.GridView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (android.widget.ImageView) bindings[21]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags on the root and the six bound views once lookup is done;
        // setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.txtBack.setTag(null);
        this.txtFeedback.setTag(null);
        this.txtMsg.setTag(null);
        this.txtUserInfo.setTag(null);
        this.txtDevice.setTag(null);
        this.txtWallet.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first bind runs even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending 0x1 is replaced, which changes nothing, since
                // executeBindings tests both bits together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the executeBindings that clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is recognised, and it maps to the view model. The cast throws
        // ClassCastException for an object of another type.
        if (1 == variableId) {
            setViewModel((MineActViewModle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineActViewModle ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the same lock as executeBindings' read-and-clear, so a change made during
            // a bind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells the binding's property observers that variable 1 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed together, so a change arriving mid-bind sets fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        MineActViewModle viewModel = mViewModel;
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the
        // commands are bound even with no view model.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingCommand viewModelBackClickCommand = null;
            BindingCommand viewModelFeedbackOnClickCommand = null;
            BindingCommand viewModelTipOnClickCommand = null;
            BindingCommand viewModelUserInfoOnClickCommand = null;
            BindingCommand viewModelDeviceOnClickCommand = null;
            BindingCommand viewModelWalletOnClickCommand = null;

            // With a null view model, all six commands stay null and each view is given a null
            // command.
            if (viewModel != null) {
                viewModelBackClickCommand = viewModel.backClickCommand;
                viewModelFeedbackOnClickCommand = viewModel.feedbackOnClickCommand;
                viewModelTipOnClickCommand = viewModel.tipOnClickCommand;
                viewModelUserInfoOnClickCommand = viewModel.userInfoOnClickCommand;
                viewModelDeviceOnClickCommand = viewModel.deviceOnClickCommand;
                viewModelWalletOnClickCommand = viewModel.walletOnClickCommand;
            }

            // false turns off the adapter's filter for repeated clicks.
            ViewAdapter.onClickCommand(this.txtBack, viewModelBackClickCommand, false);
            ViewAdapter.onClickCommand(this.txtFeedback, viewModelFeedbackOnClickCommand, false);
            ViewAdapter.onClickCommand(this.txtMsg, viewModelTipOnClickCommand, false);
            ViewAdapter.onClickCommand(this.txtUserInfo, viewModelUserInfoOnClickCommand, false);
            ViewAdapter.onClickCommand(this.txtDevice, viewModelDeviceOnClickCommand, false);
            ViewAdapter.onClickCommand(this.txtWallet, viewModelWalletOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
