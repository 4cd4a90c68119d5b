/* Stand-in for MVVMHabit (not served here): the view model base and its requests to the screen. */
package me.goldze.mvvmhabit.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * The context argument is ignored here, while MVVMHabit's view model is an AndroidViewModel built
 * with the application.
 */
public class BaseViewModel<M> extends ViewModel {
    protected M model;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public final SingleLiveEvent<Class<?>> startActivityEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> dialogEvent = new SingleLiveEvent<>();

    public BaseViewModel(Context context, M model) {
        this.model = model;
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void showDialog() {
        dialogEvent.setValue(true);
    }

    public void dismissDialog() {
        dialogEvent.setValue(false);
    }

    public void startActivity(Class<?> clz) {
        startActivityEvent.setValue(clz);
    }

    public void finish() {
        finishEvent.call();
    }

    @Override
    protected void onCleared() {
        mCompositeDisposable.clear();
    }
}
