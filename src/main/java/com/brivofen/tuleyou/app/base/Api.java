/*
 * Wraps each AppRepository call in one RxJava pipeline: the request runs on the IO scheduler, and
 * its envelope, error or completion is delivered on the Android main thread. A view model builds
 * one Api bound to itself, and screens without one pass null. The subscribe hook comes from the
 * caller for the product list and logout; every other call gets the view model's no-dialog
 * consumer. The static repository() builds the Retrofit client that AppViewModelFactory and
 * LoginActivity use.
 */
package com.brivofen.tuleyou.app.base;

import com.brivofen.tuleyou.app.constant.AppConstant;
import com.brivofen.tuleyou.data.AppRepository;
import com.brivofen.tuleyou.data.bean.UserOrderInfo;
import com.brivofen.tuleyou.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The view models' server calls. Each request runs off the main thread; its reply envelope, error
 * and completion reach the caller's consumers on the main thread.
 */
public class Api {
    /**
     * Retrofit's RxJava Observables are cold, so calling a repository method here only builds the
     * request; the HTTP call is made when request subscribes.
     */
    private final AppRepository repository;
    /**
     * May be null; the four-argument request then subscribes with a no-op hook, so nothing
     * receives the disposable.
     */
    private final AppViewMode viewModel;

    private Api(AppRepository repository, AppViewMode viewModel) {
        this.repository = repository;
        this.viewModel = viewModel;
    }

    /**
     * Builds a new Api on each call; instances share no state.
     */
    public static Api getInstance(AppRepository repository, AppViewMode viewModel) {
        return new Api(repository, viewModel);
    }

    /** The backend at AppConstant.BASE_URL; the stored login token goes with every request. */
    public static AppRepository repository() {
        // The interceptor reads the token from SpUtil at each request, not when the client is
        // built, so a token written after login is sent even by repositories built earlier.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", SpUtil.readString("token", "")).build()))
                .build();
        // Each call builds a new OkHttpClient and Retrofit. Gson fills the UserOrderInfo envelope,
        // and the RxJava2 adapter makes each method return an Observable.
        return new Retrofit.Builder()
                .baseUrl(AppConstant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AppRepository.class);
    }

    /**
     * onSubscribe runs on the calling thread as soon as subscribe is reached, before the IO work
     * starts, because subscribeOn signals onSubscribe downstream at once. If onError fires,
     * onComplete is not called, so cleanup passed as onComplete must also happen in onError. An
     * exception thrown inside onNext disposes the stream and is passed to onError.
     */
    private void request(Observable<? extends UserOrderInfo> observable, Consumer<Disposable> onSubscribe,
                         Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe)
                .subscribe(onNext, onError, onComplete);
    }

    private void request(Observable<? extends UserOrderInfo> observable, Consumer<UserOrderInfo> onNext,
                         Consumer<Throwable> onError, Action onComplete) {
        // With a view model, the disposable goes to its addSubscribe and no progress dialog is
        // shown; with none, a no-op consumer drops it.
        request(observable, viewModel == null ? disposable -> { } : viewModel.noprogressConsumer, onNext, onError, onComplete);
    }

    /**
     * Like logout, this call takes its subscribe hook from the caller, so the caller can pass
     * progressConsumer to show the dialog while the list loads.
     */
    public void getProductList(Consumer<Disposable> onSubscribe, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.getProductList(), onSubscribe, onNext, onError, onComplete);
    }

    /**
     * productId, payType and remark go to the server unchanged as query parameters. onNext gets
     * the raw envelope, so the caller casts getData to QCodeResultBean.
     */
    public void placeOrderWX(String productId, int payType, String remark, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.placeOrderWX(productId, payType, remark), onNext, onError, onComplete);
    }

    public void placeOrderZFB(String productId, int payType, String remark, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.placeOrderZFB(productId, payType, remark), onNext, onError, onComplete);
    }

    public void queryOrdersWX(String orderNo, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.queryOrdersWX(orderNo), onNext, onError, onComplete);
    }

    public void queryOrdersZFB(String orderNo, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.queryOrdersZFB(orderNo), onNext, onError, onComplete);
    }

    public void closeOrdersWX(String orderNo, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.closeOrdersWX(orderNo), onNext, onError, onComplete);
    }

    public void closeOrdersZFB(String orderNo, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.closeOrdersZFB(orderNo), onNext, onError, onComplete);
    }

    public void getTimeCard(String channelCode, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.getTimeCard(channelCode), onNext, onError, onComplete);
    }

    public void userInfo(Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.userInfo(), onNext, onError, onComplete);
    }

    public void logout(String deviceId, Consumer<Disposable> onSubscribe, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.logout(deviceId), onSubscribe, onNext, onError, onComplete);
    }

    public void logOff(Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.logOff(), onNext, onError, onComplete);
    }

    public void redemptionCode(String code, String deviceId, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError, Action onComplete) {
        request(repository.redemptionCode(code, deviceId), onNext, onError, onComplete);
    }

    /**
     * login, usageRecords and messages take no completion action; an empty one is passed, so
     * results arrive only through onNext or onError.
     */
    public void login(String phone, Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError) {
        request(repository.login(phone), onNext, onError, () -> { });
    }

    public void usageRecords(Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError) {
        request(repository.usageRecords(), onNext, onError, () -> { });
    }

    public void messages(Consumer<UserOrderInfo> onNext, Consumer<Throwable> onError) {
        request(repository.messages(), onNext, onError, () -> { });
    }
}
