/*
 * Serializable holder for a course's title, teacher, count and image strings, each empty by
 * default.
 */
package com.dradalio.dezhieducation.model;

import java.io.Serializable;

// 课程
public class CourseModel implements Serializable {
	public String title = "";
	public String teacher = "";
	public String count = "";
	public String image = "";
}
