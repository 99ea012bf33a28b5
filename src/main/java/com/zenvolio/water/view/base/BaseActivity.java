/*
 * Common base for screens. onCreate sets the layout from getLayoutId, binds ButterKnife views,
 * creates and attaches the optional presenter, and registers the Activity with ActivityManager;
 * onDestroy undoes each of these steps. Subclasses must call super.onCreate before any
 * findViewById. The helpers let presenter callbacks test replies, handle an expired login,
 * navigate, and show messages as toasts.
 */
package com.zenvolio.water.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvolio.water.activity.LoginCodeActivity;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected Context context;
    protected BasePresenter presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks views up in the content
        // that was just set.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        // createPresenter may return null for screens that have no presenter; attach and detach
        // are then skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public boolean checkResult(ApiResult result) {
        // A null result counts as a failure.
        return result != null && result.isSuccess();
    }

    /**
     * 登录失效：清除登录信息，关闭所有页面，重新登录
     */
    public void onTokenInvalid() {
        CacheUtil.remove(this, "token");
        ActivityManager.getInstance().finishAllActivities();
        startActivity(new Intent(this, LoginCodeActivity.class));
    }

    public void navigateTo(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // extras may be null, in which case the Intent carries no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void goBack() {
        finish();
    }

    public void finishWithResult() {
        // Sets RESULT_OK without data, for callers that only need to know the screen succeeded.
        setResult(RESULT_OK);
        finish();
    }

    public void handleSuccess() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
