/*
 * Holds one grade category as built by JsonUtil.getCourseClassModel: grade, name, and subject and
 * version lists filled from its JSON arrays.
 */
package com.dradalio.dezhieducation.model;

import java.io.Serializable;
import java.util.ArrayList;

// 所有课程分类
public class CourseClassModel implements Serializable {
	public String grade = "";// 年级
	public String name = "";// 名称
	public ArrayList<SubjectModel> subjectlist = new ArrayList<SubjectModel>();
	public ArrayList<VersionModel> versionlist = new ArrayList<VersionModel>();
}
