/*
 * Wraps Android runtime-permission checks and requests. requestPermissions is the entry point. It
 * returns true when everything is already granted; otherwise it either sends the user to the app's
 * settings screen or asks the system for just the denied permissions, and then returns false. The
 * system's answer reaches the activity's own result handler, which should pass it to
 * onRequestPermissionsResult so it is split into granted and denied lists for a
 * PermissionCallback. Below Android 6.0 every check treats permissions as granted.
 */
package com.zenvolio.water.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 设备系统是否在{@link Build.VERSION_CODES#M}及以上（6.0及以上）
     *
     * @return 如果设备系统在{@link Build.VERSION_CODES#M}及以上则返回return {@code true}; 否则, return {@code false}.
     */
    private static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查是否已授予一组权限。
     *
     * @param permissions 请求的权限。
     * @return 如果所有的都被允许，则返回“true”;否则，返回“false”。
     */
    public static boolean hasPermissions(@NonNull Activity activity,
                                         @NonNull String... permissions) {

        // Before Android 6.0, permissions are granted at install time, so the check returns true
        // at once.
        if (!isAboveMarshmallow()) {
            return true;
        }

        // Stops at the first permission that is not granted, and an empty permissions array
        // returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取被拒绝的权限
     */
    public static List<String> getDeniedPermissions(@NonNull Activity activity,
                                                    @NonNull String... permissions) {

        // Null, not an empty list, means nothing is denied, both here and when no permission is
        // missing, so callers must check for null.
        if (!isAboveMarshmallow()) {
            return null;
        }

        List<String> deniedPermissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }

        return deniedPermissionList.isEmpty() ? null : deniedPermissionList;
    }

    /**
     * 是否禁止弹出权限申请窗口
     */
    public static boolean shouldShowRationale(@NonNull Activity activity,
                                              @NonNull String... permissions) {

        if (!isAboveMarshmallow()) {
            return false;
        }

        // requestPermissions calls this only after hasPermissions returned false, so on that path
        // the denied list is not null.
        List<String> deniedPermissionList = getDeniedPermissions(activity, permissions);

        // Returns true at the first listed permission whose status is not PERMISSION_DENIED and
        // for which the system reports no rationale to show. A true result makes
        // requestPermissions open the settings screen instead of the system dialog.
        for (String permission : deniedPermissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                return true;
            }
        }
        return false;

    }

    public static boolean requestPermissions(Activity activity, int requestCode,
                                          String... permissions) {
        if(!isAboveMarshmallow()) {
            return true;
        }

        if (!hasPermissions(activity, permissions)) {
            if (shouldShowRationale(activity, permissions)) {
                // The settings screen is opened with the same request code, so the activity can
                // recheck the permissions when that code comes back.
                openAppSettings(activity, requestCode);
            } else {
                List<String> deniedList = getDeniedPermissions(activity, permissions);
                if (deniedList != null) {
                    // Only the denied subset is requested, copied into an array because
                    // ActivityCompat.requestPermissions takes a String[].
                    String[] result = new String[deniedList.size()];
                    deniedList.toArray(result);
                    ActivityCompat.requestPermissions(activity, result, requestCode);
                }
            }

            // False means a request or the settings screen is pending; the outcome arrives later,
            // not through this return value.
            return false;
        }

        return true;
    }

    /**
     * 在收到来自{@link android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback}的请求时使用；
     *
     * @param requestCode  请求权限时的请求码；
     * @param permissions  请求的权限；
     * @param grantResults 授予或拒绝权限的结果；
     * @param callback     在授予或拒绝权限时调用的回调；
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  @NonNull PermissionCallback callback) {
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();

        // Assumes grantResults is at least as long as permissions and matched to it by index.
        for (int i = 0; i < permissions.length; i++) {
            String currPermission = permissions[i];
            // 检查授予结果
            // {@linkplain PackageManager#PERMISSION_GRANTED} 授予权限;
            // {@linkplain PackageManager#PERMISSION_DENIED} 拒绝权限;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(currPermission);
            } else {
                deniedPermissions.add(currPermission);
            }
        }

        if (callback != null) {
            // Both callbacks can fire for one result. Example: three permissions with results
            // granted, denied, granted give onGranted with the first and third and allGranted
            // false, then onDenied with the second and allDenied false. Neither callback fires for
            // empty arrays.
            if (!grantedPermissions.isEmpty()) {
                callback.onGranted(
                        requestCode,
                        grantedPermissions,
                        // 是否全部授予
                        deniedPermissions.isEmpty()
                );
            }

            if (!deniedPermissions.isEmpty()) {
                callback.onDenied(
                        requestCode,
                        deniedPermissions,
                        // 是否全部拒绝
                        grantedPermissions.isEmpty()
                );
            }
        }
    }

    /**
     * 授予或拒绝权限时的操作
     */
    public interface PermissionCallback {

        /**
         * 授予权限
         *
         * @param requestCode      请求权限时的请求码
         * @param permission       被授予的权限
         * @param allGranted       是否所有权限均已授予
         */
        void onGranted(int requestCode,
                       List<String> permission,
                       boolean allGranted);


        /**
         * 拒绝权限
         *
         * @param requestCode      请求权限时的请求码
         * @param permission       被拒绝的权限
         * @param allDenied        是否所有权限均被拒绝
         */
        void onDenied(int requestCode,
                      List<String> permission,
                      boolean allDenied);
    }

    /**
     * 打开应用程序设置
     */
    public static void openAppSettings(final @NonNull Activity activity, final int requestCode) {
        // The toast asks the user to open the permissions page and allow all of them; the intent
        // targets this app's details page by its package name.
        Toast.makeText(activity,"点击权限，并打开全部权限",Toast.LENGTH_SHORT).show();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
