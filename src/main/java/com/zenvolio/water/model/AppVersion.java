/*
 * Serializable release record: version label, integer ordering code, update notes, download
 * location and a flag for forced installation.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class AppVersion implements Serializable {

	public String versionNo; // 版本号
	public int versionCode; // 版本码顺序
	public String content; // 更新描述
	public String downloadUrl; // 版本下载地址
	public boolean updateInstall; // 是否需要强制更新安装
}
