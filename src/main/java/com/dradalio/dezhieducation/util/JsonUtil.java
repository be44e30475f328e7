/*
 * Turns JSON text into the app's model objects and reads bundled asset files as text. The parsers
 * use org.json and catch its exceptions. On incomplete input, getCourseClassModel and
 * getCoursePackageList return whatever they filled before the failure, while getAppVersion returns
 * null. getFileContentfromAssets decodes an asset as UTF-8 through convertStreamToString.
 */
package com.dradalio.dezhieducation.util;

import android.content.Context;

import com.dradalio.dezhieducation.model.CourseClassModel;
import com.dradalio.dezhieducation.model.CourseInfoModel;
import com.dradalio.dezhieducation.model.CoursePackageModel;
import com.dradalio.dezhieducation.model.SubjectModel;
import com.dradalio.dezhieducation.model.VersionInfo;
import com.dradalio.dezhieducation.model.VersionModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// json数据处理工具
public class JsonUtil {
	/**
	 * Expects an object with grade, name, a course array and a version array. For example
	 * {"grade":"1","name":"x","course":[{"subject":"a","subjectname":"b"}],"version":[]} gives one
	 * subject and no versions.
	 */
	public static CourseClassModel getCourseClassModel(String datastr) {
		System.out.println("datastr====" + datastr);
		CourseClassModel courseClassModel = new CourseClassModel();
		JSONObject dataObject;
		try {
			dataObject = new JSONObject(datastr);
			if (dataObject != null) {
				courseClassModel.grade = dataObject.getString("grade");//年级
				courseClassModel.name = dataObject.getString("name");//分类名称
				// getJSONArray throws when the key is absent, so a missing course array also
				// leaves versionlist unread and empty.
				JSONArray courseArr = dataObject.getJSONArray("course");//科目列表信息
				if (courseArr != null && courseArr.length() > 0) {
					for (int i = 0; i < courseArr.length(); i++) {
						SubjectModel subjectmodel = new SubjectModel();
						subjectmodel.subject = courseArr.getJSONObject(i).getString("subject");
						subjectmodel.subjectname = courseArr.getJSONObject(i).getString("subjectname");
						courseClassModel.subjectlist.add(subjectmodel);
					}
				}
				JSONArray versionarr = dataObject.getJSONArray("version");//版本信息
				if (versionarr != null && versionarr.length() > 0) {
					for (int k = 0; k < versionarr.length(); k++) {
						VersionModel versionModel = new VersionModel();
						versionModel.name = versionarr.getJSONObject(k).getString("name");
						versionModel.version = versionarr.getJSONObject(k).getString("version");
						courseClassModel.versionlist.add(versionModel);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return courseClassModel;
	}
	
	// 获取具体文件流
	public static String getFileContentfromAssets(Context context, String fileName) { // 文件名
		// Stays "" when the asset cannot be opened or read.
		String Result = "";
		try {
			InputStream is = context.getAssets().open(fileName);
			 Result=convertStreamToString(is);
			 is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Result;
	}
	/**
	 * Reads the stream to its end, line by line, and returns the text with every line ended by a
	 * newline.
	 */
	public static String convertStreamToString(InputStream is) {
	    BufferedReader reader = null;
		try {
			// Decodes as UTF-8 through a BufferedReader with an 8-character buffer.
			reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	    StringBuilder sb = new StringBuilder();

	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            // readLine strips line terminators and each line is re-ended with "\n", so
	            // "a\r\nb" comes out as "a\nb\n".
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	    }

	    return sb.toString();
	}
	/**
	 * Each top-level key maps to an object holding packinfo and a courseinfo array. For example
	 * {"p1":{"packinfo":{...},"courseinfo":[{...},{...}]}} yields one package with two courses,
	 * and the list follows the order in which keys() yields them.
	 */
	public static ArrayList<CoursePackageModel> getCoursePackageList(String jsonstr) {
		ArrayList<CoursePackageModel> datalist = new ArrayList<CoursePackageModel>();
		try {
			JSONObject jsonObj = new JSONObject(jsonstr);
			Iterator<String> iterator = jsonObj.keys();
			while (iterator.hasNext()) {
				String keystr = iterator.next();
				// Entries under an empty key are skipped.
				if (keystr != null && !keystr.equals("")) {
					JSONObject objIt = jsonObj.getJSONObject(keystr);
					CoursePackageModel coursePackageModel = new CoursePackageModel();
					JSONObject packageObj = objIt.getJSONObject("packinfo");
					if (packageObj != null) {
						coursePackageModel.pack_id = packageObj.getString("pack_id");
						coursePackageModel.grade = packageObj.getString("grade");
						coursePackageModel.version = packageObj.getString("version");
						coursePackageModel.pack_intro = packageObj.getString("pack_intro");
						coursePackageModel.tch_name = packageObj.getString("tch_name");
						coursePackageModel.tch_intro = packageObj.getString("tch_intro");
						coursePackageModel.tch_img = packageObj.getString("tch_img");
						coursePackageModel.counts = packageObj.getString("counts");
					}
					// Course entries here carry no grade or version, so those fields keep their ""
					// default.
					JSONArray courseinfoarr = objIt.getJSONArray("courseinfo");
					if (courseinfoarr != null && courseinfoarr.length() > 0) {
						for (int i = 0; i < courseinfoarr.length(); i++) {
							CourseInfoModel courseInfoModel = new CourseInfoModel();
							courseInfoModel.tch_img = courseinfoarr.getJSONObject(i).getString("tch_img");
							courseInfoModel.tch_name = courseinfoarr.getJSONObject(i).getString("tch_name");
							courseInfoModel.tch_intro = courseinfoarr.getJSONObject(i).getString("tch_intro");
							courseInfoModel.course_id = courseinfoarr.getJSONObject(i).getString("course_id");
							courseInfoModel.course_name = courseinfoarr.getJSONObject(i).getString("course_name");
							courseInfoModel.course_intro = courseinfoarr.getJSONObject(i).getString("course_intro");
							courseInfoModel.videoid = courseinfoarr.getJSONObject(i).getString("videoid");
							courseInfoModel.sort = courseinfoarr.getJSONObject(i).getString("sort");
							coursePackageModel.courseList.add(courseInfoModel);
						}
					}
					// A package is added only after all its courses have parsed, so an exception
					// part-way through drops that package but keeps the earlier ones.
					datalist.add(coursePackageModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datalist;
	}
	
	/**
	 * 版本更新信息解析
	 * 
	 * @param content
	 */
	public static VersionInfo getAppVersion(String content) {
		// Maps appName to apkName, minVersion to minVersion, appVersion to versionNumber and
		// appUrl to versionUrl.
		VersionInfo version = new VersionInfo();
		try {
			JSONObject jsonObj = new JSONObject(content);
			System.out.println("content------------" + content);
			version.apkName = jsonObj.getString("appName");
			version.minVersion = jsonObj.getString("minVersion");
			version.versionNumber = jsonObj.getString("appVersion");
			version.versionUrl = jsonObj.getString("appUrl");
		} catch (Exception e) {
			e.printStackTrace();
			// Any missing key or malformed text yields null rather than a partly filled
			// VersionInfo, so callers must check for null.
			return null;
		}
		return version;
	}
}
