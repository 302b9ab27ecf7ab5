/*
 * Callbacks through which HomePresenter pushes a message resource id, the country result and the
 * progress state to its screen.
 */
package com.raldeto.tnt.mvp.views;

import android.content.Context;

/**
 * The view HomePresenter reports to.
 */
public interface MainBaseMvpView {
    void showMessage(int messageId);

    void showRepositories(String country);

    void onProgressIndicator(boolean isProgressing);

    Context getContext();
}
