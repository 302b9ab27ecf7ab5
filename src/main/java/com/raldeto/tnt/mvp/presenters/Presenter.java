package com.raldeto.tnt.mvp.presenters;

/**
 * A presenter bound to a view of type V between attachView and detachView.
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
