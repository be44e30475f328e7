package com.dradalio.dezhieducation.model;

import java.io.Serializable;

// 课程
public class CourseInfoModel implements Serializable {
	/**
	 * All fields are strings, including sort, so any ordering by sort compares text, not numbers.
	 */
	public String grade = "";// 年级
	public String version = "";// 版本
	public String tch_img = "";// 老师头像
	public String tch_name = "";// 老师名称
	public String tch_intro = "";// 老师介绍
	public String course_id = "";// 课程id
	public String course_name = "";// 课程名称
	public String course_intro = "";// 课程介绍
	public String videoid = "";// 视频id
	public String sort = "";// 数字编号
}
