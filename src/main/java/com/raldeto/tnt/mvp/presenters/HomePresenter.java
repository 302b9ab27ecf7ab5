/*
 * Presenter that loads the current CountryInfo through the injected service and drives a
 * MainBaseMvpView. attachView must run before loadRepositories. loadRepositories turns on the
 * progress indicator, subscribes, and on success or error turns it off and shows either the
 * country or a network-error message. detachView clears the view and cancels the stored
 * subscription so that no callback reaches a detached view.
 */
package com.raldeto.tnt.mvp.presenters;

import android.util.Log;

import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.CountryInfoService;
import com.raldeto.tnt.mvp.models.CountryInfo;
import com.raldeto.tnt.mvp.views.MainBaseMvpView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomePresenter implements Presenter<MainBaseMvpView> {

    @Inject
    ChannelProgramManager mChannelProgramManager;

    @Inject
    CountryInfoService countryInfoService;

    private MainBaseMvpView mainMvpView;

    private Subscription subscription;

    @Inject
    public HomePresenter() {
        // The constructor fills the @Inject fields from the app component, so a presenter created
        // with plain new is ready to use.
        TntFranceApp.getAppComponent().inject(this);
    }

    @Override
    public void attachView(MainBaseMvpView mvpView) {
        mainMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mainMvpView = null;
        // Unsubscribing stops callbacks that would otherwise dereference the view, which is now
        // null.
        if (subscription != null) subscription.unsubscribe();
    }

    public void loadRepositories() {
        Observable<CountryInfo> countryInfoObservable = countryInfoService.getCurrentCountryInfo();
        // This runs on the caller's thread before subscribing, so a view must already be attached
        // or this line throws.
        mainMvpView.onProgressIndicator(true);

        // observeOn delivers both callbacks on the Android main thread, where they may touch
        // views. The subscription is kept so that detachView can cancel it.
        subscription = countryInfoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryInfo -> {
                            mainMvpView.onProgressIndicator(false);
                            mainMvpView.showRepositories(countryInfo.getCountry());
                            Log.e("countryInfo" , "Country Info"+countryInfo);
                        },
                        throwable -> {
                            mainMvpView.onProgressIndicator(false);
                            mainMvpView.showMessage(R.string.network_error);
                        });
    }
}
