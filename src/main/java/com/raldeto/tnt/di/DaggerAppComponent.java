/*
 * Wires the application's object graph: an HTTP logging interceptor feeds an OkHttp client, which
 * feeds Retrofit, which yields the country info API and then the country info service. These and a
 * channel program manager reach the home presenter, home activity and program list fragment
 * through the inject methods. The Builder supplies the three modules, creating defaults for any
 * not set, and the constructor builds every provider once, in dependency order. Each provider in
 * that chain is scoped, so all injections from one component share one client, one Retrofit and
 * one service.
 */
package com.raldeto.tnt.di;

import com.raldeto.tnt.app.CountryInfoApi;
import com.raldeto.tnt.di.modules.ApiModule;
import com.raldeto.tnt.di.modules.ApiModule_ProvideCountryInfoApiFactory;
import com.raldeto.tnt.di.modules.CountryInfo;
import com.raldeto.tnt.di.modules.CountryInfo_ProvideCountryInfoApiServiceFactory;
import com.raldeto.tnt.di.modules.RetrofitModule;
import com.raldeto.tnt.di.modules.RetrofitModule_ProvideClientFactory;
import com.raldeto.tnt.di.modules.RetrofitModule_ProvideLoggingInterceptorFactory;
import com.raldeto.tnt.di.modules.RetrofitModule_ProvideRetrofitFactory;
import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.managers.ChannelProgramManager_Factory;
import com.raldeto.tnt.mvp.CountryInfoService;
import com.raldeto.tnt.mvp.presenters.HomePresenter;
import com.raldeto.tnt.mvp.presenters.HomePresenter_Factory;
import com.raldeto.tnt.mvp.presenters.HomePresenter_MembersInjector;
import com.raldeto.tnt.ui.activities.DetailsActivity;
import com.raldeto.tnt.ui.activities.HomeActivity;
import com.raldeto.tnt.ui.activities.HomeActivity_MembersInjector;
import com.raldeto.tnt.ui.activities.ProgramListActivity;
import com.raldeto.tnt.ui.fragments.ProgramListFragment;
import com.raldeto.tnt.ui.fragments.ProgramListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<OkHttpClient> provideClientProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<CountryInfoApi> provideCountryInfoApiProvider;

  private Provider<CountryInfoService> provideCountryInfoApiServiceProvider;

  private Provider<ChannelProgramManager> channelProgramManagerProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<ProgramListFragment> programListFragmentMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component whose three modules are all default instances, as used by
   * TntFranceApp at startup.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Order matters: each provider is built from ones assigned above it, so moving a line would hand
   * a null provider to its factory. ScopedProvider calls the wrapped factory on the first get and
   * returns that same object afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideLoggingInterceptorProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideLoggingInterceptorFactory.create(builder.retrofitModule));

    this.provideClientProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideClientFactory.create(
                builder.retrofitModule, provideLoggingInterceptorProvider));

    this.provideRetrofitProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideRetrofitFactory.create(builder.retrofitModule, provideClientProvider));

    // Only the API is built from Retrofit; the service provider below receives the API instance,
    // not Retrofit itself.
    this.provideCountryInfoApiProvider =
        ScopedProvider.create(
            ApiModule_ProvideCountryInfoApiFactory.create(builder.apiModule, provideRetrofitProvider));

    this.provideCountryInfoApiServiceProvider =
        ScopedProvider.create(
            CountryInfo_ProvideCountryInfoApiServiceFactory.create(
                builder.countryInfo, provideCountryInfoApiProvider));

    // The program manager needs no module, and its single scoped instance is shared by the
    // presenter injector and the fragment injector.
    this.channelProgramManagerProvider =
        ScopedProvider.create(ChannelProgramManager_Factory.create());

    // Fills a presenter's members with the country info service and the program manager; it serves
    // inject(HomePresenter) and is also handed to the presenter factory below.
    this.homePresenterMembersInjector =
        HomePresenter_MembersInjector.create(
            provideCountryInfoApiServiceProvider, channelProgramManagerProvider);

    // Left unscoped, unlike the chain above, so this component does not cache presenters.
    this.homePresenterProvider = HomePresenter_Factory.create(homePresenterMembersInjector);

    // The first argument injects nothing; the home activity's own member receives a presenter from
    // homePresenterProvider.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), homePresenterProvider);

    this.programListFragmentMembersInjector =
        ProgramListFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), channelProgramManagerProvider);
  }

  /**
   * ChannelProgramManager, DetailsActivity and ProgramListActivity get nothing here: the no-op
   * injector leaves the passed object unchanged.
   */
  @Override
  public void inject(ChannelProgramManager channelProgramManager) {
    MembersInjectors.<ChannelProgramManager>noOp().injectMembers(channelProgramManager);
  }

  @Override
  public void inject(HomePresenter homePresenter) {
    homePresenterMembersInjector.injectMembers(homePresenter);
  }

  @Override
  public void inject(DetailsActivity detailsAct) {
    MembersInjectors.<DetailsActivity>noOp().injectMembers(detailsAct);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(ProgramListActivity programListActivity) {
    MembersInjectors.<ProgramListActivity>noOp().injectMembers(programListActivity);
  }

  @Override
  public void inject(ProgramListFragment programListFragment) {
    programListFragmentMembersInjector.injectMembers(programListFragment);
  }

  public static final class Builder {
    private CountryInfo countryInfo;

    private ApiModule apiModule;

    private RetrofitModule retrofitModule;

    private Builder() {}

    /**
     * Any module not supplied through a setter is created with its no-argument constructor, so
     * initialize never sees a null module.
     */
    public AppComponent build() {
      if (countryInfo == null) {
        this.countryInfo = new CountryInfo();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Setters reject null with a NullPointerException named after the module, so a null can only
     * reach build() as an unset field, which build() replaces.
     */
    public Builder countryInfo(CountryInfo countryInfo) {
      if (countryInfo == null) {
        throw new NullPointerException("countryInfo");
      }
      this.countryInfo = countryInfo;
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      if (retrofitModule == null) {
        throw new NullPointerException("retrofitModule");
      }
      this.retrofitModule = retrofitModule;
      return this;
    }
  }
}
