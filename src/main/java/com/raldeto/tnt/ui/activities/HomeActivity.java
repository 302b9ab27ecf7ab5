/*
 * Home screen. On create it attaches itself to an injected HomePresenter and sets up a card
 * ViewPager with shadow and scaling page transitions. When online, it counts the launch toward a
 * rate-the-app prompt, then asks the presenter to load data. The presenter answers through
 * showMessage and showRepositories. showRepositories warns with a dialog when the country is not
 * France and always stores the country in preferences.
 */
package com.raldeto.tnt.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.raldeto.tnt.R;
import com.raldeto.tnt.app.TntFranceApp;
import com.raldeto.tnt.constants.TntFranceConstants;
import com.raldeto.tnt.mvp.common.utils.ConnectivityUtils;
import com.raldeto.tnt.mvp.presenters.HomePresenter;
import com.raldeto.tnt.mvp.views.MainBaseMvpView;
import com.raldeto.tnt.utils.PrefUtils;
import com.pixplicity.generate.OnFeedbackListener;
import com.pixplicity.generate.Rate;

import javax.inject.Inject;

public class HomeActivity extends BaseActivity implements MainBaseMvpView{

    @Inject
    public HomePresenter mainPresenter;

    /**
     * Injection happens here in the constructor, so mainPresenter is set before onCreate uses it
     * and the app component must already be built.
     */
    @Inject
    public HomeActivity() {
        //Setup DI for this object to use the presenter
        TntFranceApp.getAppComponent().inject(this);
    }

    @Override
    int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before loadRepositories so the presenter's callbacks have a view to reach.
        mainPresenter.attachView(this);

        ViewPager viewPager = findViewById(R.id.viewPager);

        // Passes 2 dp converted to pixels, for example 6.0 at density 3.0.
        final CardFragmentPagerAdapter pagerAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this));
        ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, pagerAdapter);
        fragmentCardShadowTransformer.enableScaling(true);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
        // Keeps up to three pages on each side of the current one instead of recreating them.
        viewPager.setOffscreenPageLimit(3);


        // Offline launches are not counted toward the prompt.
        if (ConnectivityUtils.isConnected(HomeActivity.this)) {
            displayRateToast();
        }

        mainPresenter.loadRepositories();
    }

    @Override
    public void showMessage(int errorId) {
        Toast.makeText(HomeActivity.this, getString(errorId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRepositories(String country) {

        // Lowercasing makes the check case-insensitive, so "France" or "FRANCE" skip the dialog; a
        // null country would throw here.
        if (!country.toLowerCase().equals("france")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.connection_info))
                    .setMessage(getString(R.string.connection_info_message))
                    .setNegativeButton(getString(R.string.quit), HomeActivityRepositoryListener.INSTANCE)
                    .create()
                    .show();
        }

        PrefUtils.saveToPrefs(HomeActivity.this, TntFranceConstants.USER_COUNTRY, country);
    }

    @Override
    public void onProgressIndicator(boolean isProgressing) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Scales dp by the display density factor; 2 dp at density 2.0 gives 4.0.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * ( context.getResources().getDisplayMetrics().density);
    }

    /**
     * Dismisses on any button; which is ignored.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /*
    * Counts this launch and shows the rate-the-app request once its trigger conditions are met
    * */
    private void displayRateToast()
    {
        // Configured with trigger count 5, repeat count 10 and minimum install time 0; the
        // feedback callbacks are empty, so taps add no extra behaviour.
        Rate rate = new Rate.Builder(HomeActivity.this)
                .setTriggerCount(5)
                .setFeedbackAction(new OnFeedbackListener() {
                    @Override
                    public void onFeedbackTapped() {

                    }

                    @Override
                    public void onRateTapped() {

                    }

                    @Override
                    public void onRequestDismissed(boolean dismissed) {

                    }
                })
                .setRepeatCount(10)
                .setMinimumInstallTime(0)
                .setMessage(R.string.rating_text)
                .setPositiveButton(R.string.sure_text)
                .setNegativeButton(R.string.reminder_text)
                .setNeverAgainText(R.string.no_text)
                .build();
        rate.count();
        rate.showRequest();
    }
}
