/* Stand-in for MVVMHabit (not served here): the activity base that binds the layout and view model. */
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike MVVMHabit, which falls back to ViewModelProviders when initViewModel returns null, this
 * stub uses the result as is, so a null fails when its events are observed.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        viewModel.startActivityEvent.observe(this, clz -> startActivity((Class<?>) clz));
        viewModel.finishEvent.observe(this, v -> finish());
        viewModel.dialogEvent.observe(this, show -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = Boolean.TRUE.equals(show) ? ProgressDialog.show(this, null, "请稍后...") : null;
        });
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
}
