/*
 * Wraps the AMap location client to get a single position fix and report it as a LocationResult.
 * The constructor builds the client, its options and its listener in one step. A caller then
 * registers a LocationCallback and calls startLocation. The listener fills in the result, hands it
 * to the callback and logs a readable summary that ends with a quality report. Only one callback
 * is held, and a later setLocationCallback replaces the earlier one.
 */
package com.zenvolio.water.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.zenvolio.water.model.LocationResult;

/**
 * 地理位置服务类
 */
public class LocationHelper {

    /**
     * Called on both success and failure, so the success flag must be checked before the
     * coordinates are used.
     */
    public interface LocationCallback {
        void onLocationResult(LocationResult result);
    }

    public Context context;

    public LocationHelper(Context context) {
        this.context = context;
        // Field initializers, including locationListener and the null assignments below, run
        // before this body. So the listener already exists when initLocation registers it, and the
        // nulls do not overwrite the new client.
        initLocation();
    }

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * Null until setLocationCallback is called, and a fix that arrives earlier is only logged.
     */
    private LocationCallback callback;

    /**
     * 创建定位参数
     */
    private AMapLocationClientOption createOption() {
        // The options favor accuracy without waiting for GPS, ask for the address data that feeds
        // the province and city fields, request a single fix and time out after 30000 ms.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否GPS优先
        option.setGpsFirst(false);
        // 设置是否返回地址信息
        option.setNeedAddress(true);
        // 设置定位请求超时时间，单位毫秒
        option.setHttpTimeOut(30000);
        // 设置定位间隔，单位毫秒
        option.setInterval(2000);
        // 设置单次定位
        option.setOnceLocation(true);

        option.setOnceLocationLatest(false);

        // 使用http协议定位
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        //设置是否使用传感器
        option.setSensorEnable(false);

        //设置是否开启wifi扫描
        option.setWifiScan(true);

        // 设置是否开启缓存
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * Reapplies the stored options on every call before starting the client, and the result
     * arrives later on locationListener.
     */
    public void startLocation() {
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            String desc = "";
            if (null != loc) {
                LocationResult result = new LocationResult();
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                result.setSuccess(loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS);
                // Success means the error code equals LOCATION_SUCCESS. Only then are latitude,
                // longitude, province and city filled in; a failure carries the error code, info
                // and detail instead.
                if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    result.setLatitude(loc.getLatitude());
                    result.setLongitude(loc.getLongitude());
                    result.setProvince(loc.getProvince());
                    result.setCity(loc.getCity());

                    // The StringBuffer text is used only for the log, and none of it reaches the
                    // callback.
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    //定位完成的时间
                    sb.append("定位时间: \n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    result.setErrorCode(loc.getErrorCode());
                    result.setErrorInfo(loc.getErrorInfo());
                    result.setLocationDetail(loc.getLocationDetail());

                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                // The quality report is appended for both outcomes, so it is read even when the
                // fix failed.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS状态：").append(getGpsStatusText(loc.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");

                sb.append("****************").append("\n");
                //定位之后的回调时间
                sb.append("回调时间: \n");

                // The callback fires before the summary is logged, and only for a non-null
                // location; a null location is logged and never reported.
                if (callback != null)
                    callback.onLocationResult(result);
                desc = sb.toString();
            } else {
                desc = "定位失败，loc is null";
            }

            Logger.logMessage(desc);
        }
    };

    /**
     * Maps an AMap GPS status code to a readable message, and any code not listed yields an empty
     * string.
     */
    private String getGpsStatusText(int gpsStatus) {
        String str = "";
        switch (gpsStatus) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(context);

        locationOption = createOption();
        // The options are set here and again in startLocation, and the listener is registered once
        // for the lifetime of the client.
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }
}
