/*
 * Keeps one process-wide factory, created on the first getInstance. It builds view models by
 * reflection through a public (Context, AppRepository) constructor and gives each a fresh
 * repository from Api.repository().
 */
package com.brivofen.tuleyou.app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivofen.tuleyou.data.AppRepository;

/** Creates each view model with the application context and a repository for the backend. */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static AppViewModelFactory instance;
    private final Context context;

    private AppViewModelFactory(Context context) {
        this.context = context;
    }

    public static synchronized AppViewModelFactory getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton holds no Activity; later calls
            // ignore their context argument.
            instance = new AppViewModelFactory(context.getApplicationContext());
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor finds only public constructors. A missing constructor, or one that
            // throws, surfaces as IllegalArgumentException with the cause attached.
            return modelClass.getConstructor(Context.class, AppRepository.class).newInstance(context, Api.repository());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
