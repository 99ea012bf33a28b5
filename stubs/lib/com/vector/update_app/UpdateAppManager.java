// Stand-in for update-app (com.vector.update_app, not served by Maven Central): only the members this app calls.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;

/**
 * Asks the HttpManager for the version data and, when there is a newer version, shows a plain dialog
 * that downloads the apk and hands it to the package installer.
 */
public class UpdateAppManager {

    private final Builder builder;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                bean = callback.parseJson(result);
                if ("Yes".equals(bean.getUpdate())) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, new HashMap<String, String>(), httpCallback);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, new HashMap<String, String>(), httpCallback);
        }
    }

    /**
     * This stub shows a plain AlertDialog, while the library shows its own UpdateDialogFragment.
     */
    public void showDialogFragment() {
        final Activity activity = builder.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (builder.topPic != 0) {
            ImageView top = new ImageView(activity);
            top.setImageResource(builder.topPic);
            content.addView(top);
        }
        TextView log = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        log.setPadding(padding, padding, padding, 0);
        log.setText(bean.getUpdateLog());
        content.addView(log);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setView(content)
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!bean.isConstraint()) {
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.dialogListener != null) {
                        builder.dialogListener.onUpdateNotifyDialogCancel(bean);
                    }
                }
            });
        }
        AlertDialog dialog = dialogBuilder.show();
        if (builder.themeColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.themeColor);
        }
    }

    /**
     * The apk downloads in the foreground behind a ProgressDialog here, while the library
     * downloads through its DownloadService with a notification.
     */
    private void download() {
        final Activity activity = builder.activity;
        String url = bean.getApkFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        builder.httpManager.download(url, builder.targetPath, fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onBefore() {
                progressDialog.show();
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This stub hands the installer a plain file Uri, while the library shares the apk
                // through a FileProvider.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private boolean post;
        private String targetPath;
        private int topPic;
        private IUpdateDialogFragmentListener dialogListener;
        private int themeColor;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
