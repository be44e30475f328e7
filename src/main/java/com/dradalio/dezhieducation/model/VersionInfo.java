package com.dradalio.dezhieducation.model;

// 版本更新信息
public class VersionInfo {
	/**
	 * Fields start as empty strings, not null, so unfilled values can be compared without a null
	 * check.
	 */
	public String apkName = "";// 应用名称
	public String minVersion = "";// 最低版本
	public String versionNumber = "";// 最新版本
	public String versionUrl = "";// 下载地址
}
