/*
 * Common base for fragments. onCreateView inflates the layout, binds views, attaches an optional
 * presenter and then calls initView, so initView may use both the views and the presenter.
 * lazyLoad runs at most once per instance, the first time the fragment is resumed and not hidden,
 * which suits fragments switched with show and hide. The presenter is detached only in onDestroy,
 * while the view binding ends in onDestroyView.
 */
package com.zenvolio.water.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected BasePresenter presenter;
    protected Unbinder unbinder;
    /**
     * Set once and never reset, so a view rebuilt after onDestroyView does not load again.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        return view;
    }

    protected void initView() {
    }

    /**
     * 第一次显示时加载数据
     */
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: two fragments are added at once and one is hidden. Both resume, but only the
        // shown one loads now; the other loads when onHiddenChanged(false) first arrives, and
        // later showings do nothing.
        if (!isHidden()) {
            loadOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }
}
