package com.brivofen.tuleyou.app.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Base of the app's pages. The binding and view model are set up by BaseActivity; this adds the TV
 * focus cue: a focused view grows a little.
 */
public abstract class AppBaseActivity<V extends ViewDataBinding, VM extends AppViewMode> extends BaseActivity<V, VM>
        implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
