/*
 * Serializable result of a location lookup, holding a success flag, address text, province, city
 * and coordinates, plus an error code and message for failures. Private fields are reached only
 * through plain getters and setters, and nothing ties the flag to the other fields, so a caller
 * sets and reads each group independently.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class LocationResult implements Serializable
{
	private boolean success;//是否定位成功
	private String locationDetail;//位置详情
	private String province;//省
	private String city;//市
	/**
	 * Latitude and longitude default to 0.0, which looks like a real reading unless isSuccess is
	 * checked first.
	 */
	private double latitude;//纬度
	private double longitude;//经度
	private int errorCode;//错误码
	private String errorInfo;//错误信息
	public boolean isSuccess()
	{
		return success;
	}
	public void setSuccess(boolean success)
	{
		this.success = success;
	}
	public String getLocationDetail()
	{
		return locationDetail;
	}
	public void setLocationDetail(String locationDetail)
	{
		this.locationDetail = locationDetail;
	}
	public double getLatitude()
	{
		return latitude;
	}
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}
	public double getLongitude()
	{
		return longitude;
	}
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
	public String getCity()
	{
		return city;
	}
	public void setCity(String city)
	{
		this.city = city;
	}
	public int getErrorCode()
	{
		return errorCode;
	}
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}	
	public String getErrorInfo()
	{
		return errorInfo;
	}
	public void setErrorInfo(String errorInfo)
	{
		this.errorInfo = errorInfo;
	}
	public String getProvince()
	{
		return province;
	}
	public void setProvince(String province)
	{
		this.province = province;
	}

}
