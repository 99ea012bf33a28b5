/*
 * Holds the attached view weakly, so the presenter does not keep it alive, and gives each
 * presenter its own HttpDataSource for requests. attachView must run before any callback reads
 * view.
 */
package com.zenvolio.water.presenter.base;

import com.zenvolio.water.data.DataSource;
import com.zenvolio.water.data.HttpDataSource;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {

    protected WeakReference<T> view;

    protected DataSource service = new HttpDataSource();

    public void attachView(T attachedView) {
        view = new WeakReference<>(attachedView);
    }

    public void detachView() {
        view.clear();
    }
}
