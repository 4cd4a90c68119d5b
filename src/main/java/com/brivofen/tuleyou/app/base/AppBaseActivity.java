package com.brivofen.tuleyou.app.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/** Base of the app's pages; a focused view grows a little, the TV focus cue. */
public abstract class AppBaseActivity<V extends ViewDataBinding, VM extends AppViewMode> extends BaseActivity<V, VM>
        implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
