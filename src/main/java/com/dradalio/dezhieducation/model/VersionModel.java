package com.dradalio.dezhieducation.model;

// 版本
public class VersionModel {
	/**
	 * This class does not implement Serializable, unlike the other models here.
	 */
	public String name = "";// 名称
	public String version = "";// 版本
}
