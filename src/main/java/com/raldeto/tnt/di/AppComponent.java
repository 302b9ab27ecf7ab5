/*
 * Builds the app's singleton object graph from three modules (RetrofitModule's HTTP stack,
 * ApiModule's Retrofit interface and the CountryInfo module's service) and fills the @Inject
 * members of the listed classes through the inject methods. The CountryInfo here is the di.modules
 * class, not the model of the same name.
 */
package com.raldeto.tnt.di;

import com.raldeto.tnt.di.modules.ApiModule;
import com.raldeto.tnt.di.modules.CountryInfo;
import com.raldeto.tnt.di.modules.RetrofitModule;
import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.presenters.HomePresenter;
import com.raldeto.tnt.ui.activities.DetailsActivity;
import com.raldeto.tnt.ui.activities.HomeActivity;
import com.raldeto.tnt.ui.activities.ProgramListActivity;
import com.raldeto.tnt.ui.fragments.ProgramListFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's Dagger component; DaggerAppComponent is its committed implementation.
 */
@Singleton
@Component(modules = {RetrofitModule.class, ApiModule.class, CountryInfo.class})
public interface AppComponent {
    // Dagger injects members by the declared parameter type, so each class that needs injection
    // gets its own overload here.
    void inject(ChannelProgramManager channelProgramManager);

    void inject(HomePresenter homePresenter);

    void inject(DetailsActivity detailsAct);

    void inject(HomeActivity homeActivity);

    void inject(ProgramListActivity programListActivity);

    void inject(ProgramListFragment programListFragment);
}
