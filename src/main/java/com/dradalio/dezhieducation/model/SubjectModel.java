/*
 * Pairs the subject and subjectname values read from each entry of a category's course array.
 */
package com.dradalio.dezhieducation.model;

import java.io.Serializable;

// 科目
public class SubjectModel implements Serializable {
	public String subjectname = "";// 名称
	public String subject = "";
}
