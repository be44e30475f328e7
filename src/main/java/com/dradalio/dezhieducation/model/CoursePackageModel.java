/*
 * Holds one course package as built by JsonUtil.getCoursePackageList: packinfo values fill the
 * string fields, and each courseinfo entry becomes a CourseInfoModel in courseList.
 */
package com.dradalio.dezhieducation.model;

import java.io.Serializable;
import java.util.ArrayList;

// 课程包
public class CoursePackageModel implements Serializable {
	public String pack_id = "";// 课程包id
	public String grade = "";// 年级
	public String version = "";// 版本
	public String pack_intro = "";// 课程包介绍
	public String tch_name = "";// 老师名称
	public String tch_intro = "";// 老师介绍
	public String tch_img = "";// 老师头像
	public String counts = "";// 总个数
	public ArrayList<CourseInfoModel> courseList = new ArrayList<CourseInfoModel>();
}
