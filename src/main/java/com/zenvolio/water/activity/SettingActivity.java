/*
 * Settings screen with three tappable rows and a logout button. Taps on the feedback, about and
 * check-version rows all arrive in clickLine, which tells them apart by view id: the first two
 * open another activity, the last starts an update check through UpdateAppManager. The logout
 * button is wired in onCreate and asks for confirmation first. It then finishes the activity
 * stack, drops the cached token and opens the login screen.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.utils.UpdateAppHttpImpl;
import com.zenvolio.water.utils.VersionUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.ConfirmDialog;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

public class SettingActivity extends BaseActivity {


    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // The external storage root serves as the download folder for an update package.
        String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Version data comes from BASE_URL + "version/current". The current version code is passed
        // to UpdateAppHttpImpl.
        new UpdateAppManager.Builder().setActivity(this)
                .setUpdateUrl(AppConfig.BASE_URL + "version/current")
                .setPost(true)
                //设置apk下载缓存目录
                .setTargetPath(apkDir)
                .setTopPic(R.mipmap.top_3)
                .setUpdateDialogFragmentListener(new com.vector.update_app.listener.IUpdateDialogFragmentListener() {
                    // Cancelling the update dialog does nothing extra.
                    @Override
                    public void onUpdateNotifyDialogCancel(com.vector.update_app.UpdateAppBean updateApp) {
                    }
                })
                //设置提示版本对话框颜色
                .setThemeColor(getResources().getColor(R.color.default_color))
                .setHttpManager(new UpdateAppHttpImpl(VersionUtils.getVersionCode(this)))
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void hasNewApp(com.vector.update_app.UpdateAppBean updateApp, com.vector.update_app.UpdateAppManager manager) {
                        manager.showDialogFragment();
                    }

                    @Override
                    public void noNewApp(String s) {
                        ToastUtils.showToast(context, "没有新版本");
                    }
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting;
    }

    @OnClick({R.id.ll_feedback, R.id.ll_about, R.id.ll_check_version})
    public void clickLine(View view) {
        Intent intent = null;
        if (view.getId() == R.id.ll_feedback) {
            intent = new Intent(this, FeedbackActivity.class);
        } else if (view.getId() == R.id.ll_about) {
            intent = new Intent(this, AboutAcitivity.class);
        } else {
            if (view.getId() == R.id.ll_check_version) {
                checkUpdate();
            }
            return;
        }
        startActivity(intent);
    }

    private void bindLogout() {
        this.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.MyDialogStyle);
                confirmDialog.setMessage("确定要退出登录吗?");
                confirmDialog.show();
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        confirmDialog.dismiss();
                        // Other screens are closed first. Then the "token" entry is removed from
                        // the cache before the login screen starts, and this activity finishes
                        // last.
                        ActivityManager.getInstance().finishAllActivities();
                        Intent intent = new Intent(getApplicationContext(), LoginCodeActivity.class);
                        CacheUtil.remove(getApplicationContext(), "token");
                        startActivity(intent);
                        finish();
                    }
                });


            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLogout();

    }
}
