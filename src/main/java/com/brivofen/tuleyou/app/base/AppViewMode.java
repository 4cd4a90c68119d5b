/*
 * Gives each view model an Api tied to itself, plus three ready-made hooks for that Api's
 * requests. One tracks the subscription and shows the progress dialog, one only tracks it, and one
 * dismisses the dialog.
 */
package com.brivofen.tuleyou.app.base;

import android.content.Context;

import com.brivofen.tuleyou.data.AppRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;

/** Base of the app's view models: progressConsumer shows the progress dialog, actionConsumer dismisses it. */
public class AppViewMode<M> extends BaseViewModel<M> {
    public Api api;
    public Consumer<Disposable> progressConsumer = disposable -> {
        addSubscribe(disposable);
        showDialog();
    };
    public Consumer<Disposable> noprogressConsumer = this::addSubscribe;
    public Action actionConsumer = this::dismissDialog;

    public AppViewMode(Context context, M model) {
        super(context, model);
        // The model must be an AppRepository, or this cast throws ClassCastException.
        api = Api.getInstance((AppRepository) model, this);
    }
}
