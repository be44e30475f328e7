/*
 * Stores and reads course rows in the COURSEINFO table through one shared DbHelper, keyed by mid.
 * Every public method locks on the static dbHelper, opens it, runs a single select, insert, delete
 * or update, and closes it in finally, so calls from different threads run one after another. Any
 * exception is caught, and the method then returns the rows read so far, false, or 0.
 * insertOneCourse writes the same ten columns that getAllCourseList reads back, plus mid.
 */
package com.dradalio.dezhieducation.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradalio.dezhieducation.db.DbHelper;
import com.dradalio.dezhieducation.model.CourseInfoModel;

import java.util.ArrayList;

// 课程信息
public class CoursrInfoManager {
	/**
	 * Lazily created single instance shared by every caller of getInstance.
	 */
	private static CoursrInfoManager coursrInfoManager = null;
	/**
	 * Static so the lock and the connection are shared by all methods; every method synchronizes
	 * on this object.
	 */
	private static DbHelper dbHelper = null;
	/**
	 * Target table for every query, insert, delete and update below.
	 */
	private String tableName = "COURSEINFO";

	private CoursrInfoManager(Context context) {
		// Only the first construction fetches the helper; the Context passed then is the one
		// DbHelper receives.
		if (dbHelper == null)
			dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Later calls ignore their Context and return the instance built on the first call.
	 */
	public static CoursrInfoManager getInstance(Context context) {
		if (coursrInfoManager == null) {
			coursrInfoManager = new CoursrInfoManager(context);
		}
		return coursrInfoManager;
	}

	/**
	 * Returns every row whose mid matches, one CourseInfoModel per row in cursor order; an empty
	 * list means no match or a failure before the first row.
	 */
	public ArrayList<CourseInfoModel> getAllCourseList(String mid) {
		synchronized (dbHelper) {
			ArrayList<CourseInfoModel> coursearr = new ArrayList<CourseInfoModel>();
			Cursor cursor = null;
			String selection = null;
			try {
				selection = "mid = ? ";
				String[] selectionArgs = { mid };
				dbHelper.open();
				cursor = dbHelper.select(tableName, null, selection,
						selectionArgs, null, null, null);
				// On an empty cursor moveToFirst fails and isAfterLast is already true, so the
				// loop is skipped and an empty list is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					CourseInfoModel courseinfomodel = new CourseInfoModel();
					// Column positions are looked up by name, so the read does not depend on the
					// table's column order.
					int grade = cursor.getColumnIndex("grade");// 年级
					int version = cursor.getColumnIndex("version");// 版本
					int tch_img = cursor.getColumnIndex("tch_img");// 老师头像
					int tch_name = cursor.getColumnIndex("tch_name");// 老师名称
					int tch_intro = cursor.getColumnIndex("tch_intro");// 老师介绍
					int course_id = cursor.getColumnIndex("course_id");// 课程id
					int course_name = cursor.getColumnIndex("course_name");// 课程名称
					int course_intro = cursor.getColumnIndex("course_intro");// 课程介绍
					int videoid = cursor.getColumnIndex("videoid");// 视频id
					int sort = cursor.getColumnIndex("sort");// 数字编号
					courseinfomodel.grade = cursor.getString(grade);
					courseinfomodel.version = cursor.getString(version);
					courseinfomodel.tch_img = cursor.getString(tch_img);
					courseinfomodel.tch_name = cursor.getString(tch_name);
					courseinfomodel.tch_intro = cursor.getString(tch_intro);
					courseinfomodel.course_id = cursor.getString(course_id);
					courseinfomodel.course_name = cursor
							.getString(course_name);
					courseinfomodel.course_intro = cursor
							.getString(course_intro);
					courseinfomodel.videoid = cursor.getString(videoid);
					courseinfomodel.sort = cursor.getString(sort);
					coursearr.add(courseinfomodel);
					cursor.moveToNext();
				}
			}catch (Exception e) {
			} finally {
				// Runs on success and on a caught exception alike; the cursor is closed before the
				// helper it came from.
				if (cursor != null)
					cursor.close();
				if (dbHelper != null)
					dbHelper.close();
			}
			return coursearr;
		}
	}

	/**
	 * Writes one row whose ten course columns come from the model and whose mid column ties it to
	 * the given mid.
	 */
	public void insertOneCourse(CourseInfoModel courseinfomodel, String mid) {
		synchronized (dbHelper) {
			try {
				dbHelper.open();

				ContentValues values = new ContentValues();
				values.put("grade", courseinfomodel.grade);
				values.put("version", courseinfomodel.version);
				values.put("tch_img", courseinfomodel.tch_img);
				values.put("tch_name", courseinfomodel.tch_name);
				values.put("tch_intro", courseinfomodel.tch_intro);
				values.put("course_id", courseinfomodel.course_id);
				values.put("course_name", courseinfomodel.course_name);
				values.put("course_intro", courseinfomodel.course_intro);
				values.put("videoid", courseinfomodel.videoid);
				values.put("sort", courseinfomodel.sort);
				values.put("mid", mid);
				// The insert result is only printed; the caller gets no success signal.
				long count = dbHelper.insert(tableName, values);
				System.out.println("count===" + count);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
		}
	}

	/**
	 * Deletes the rows that match both mid and videoid and returns dbHelper.delete's result, or
	 * false if an exception was caught.
	 */
	public boolean deleteOneCourse(String mid, String videoid) {
		synchronized (dbHelper) {
			try {
				String[] deleteArgs = { mid, videoid };
				dbHelper.open();
				// The finally block closes the helper after this result is computed but before it
				// reaches the caller.
				return dbHelper.delete(tableName, "mid = ? and videoid = ?",
						deleteArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
			return false;
		}
	}

	/**
	 * Deletes every row for the given mid; returns false only when an exception was caught or
	 * delete itself reports false.
	 */
	public boolean deleteallList(String mid) {
		synchronized (dbHelper) {
			try {
				String[] deleteArgs = { mid };
				dbHelper.open();
				return dbHelper.delete(tableName, "mid = ?", deleteArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
			return false;
		}
	}

	/**
	 * The where clause uses userId and flag, which insertOneCourse never writes into this table.
	 */
	public void deleteSingleContact(String uid, String mid, String flag) {
		// Arguments bind in order to userId, mid and flag; the delete result is discarded.
		synchronized (dbHelper) {
			try {
				String[] deleteArgs = { uid, mid, flag };
				dbHelper.open();
				dbHelper.delete(tableName, "userId=? and mid = ? and flag = ?",
						deleteArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
		}
	}

	/**
	 * Deletes by mid and flag together and reports nothing back.
	 */
	public void deleteAllUser(String mid, String flag) {
		synchronized (dbHelper) {
			try {
				String[] deleteArgs = { mid, flag };

				dbHelper.open();

				dbHelper.delete(tableName, "mid=? and flag = ?",
						deleteArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
		}
	}

	/**
	 * Sets userImageUrl to value where userId equals fid and mid matches; returns the update
	 * count, which stays 0 if an exception was caught.
	 */
	public int updateUserHeadImg(String fid, String value, String mid) {
		synchronized (dbHelper) {
			String[] updateColums = { "userImageUrl" };
			String[] updateValues = { value };
			String whereClause = "userId = ? and mid = ?";
			String[] whereArgs = { fid, mid };
			int count = 0;
			try {
				dbHelper.open();
				count = dbHelper.update(tableName, updateColums,
						updateValues, whereClause, whereArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
			return count;
		}
	}

	/**
	 * Sets fullname to username on rows matching mid and flag; returns 0 if an exception was
	 * caught.
	 */
	public int updateUserUserName(String mid, String username, String flag) {
		synchronized (dbHelper) {
			String[] updateColums = { "fullname" };
			String[] updateValues = { username };
			String whereClause = "mid = ? and flag = ?";
			String[] whereArgs = { mid, flag };
			int count = 0;
			try {
				dbHelper.open();
				count = dbHelper.update(tableName, updateColums,
						updateValues, whereClause, whereArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
			return count;
		}
	}

	public int updateUserAddress(String mid, String province,
			String provinceId, String city, String cityId, String area,
			String areaId, String flag) {
		synchronized (dbHelper) {// 省 市 区
			// Columns and values are listed in the same order, so province goes to provinceName,
			// provinceId to provinceId, and so on through areaId.
			String[] updateColums = { "provinceName", "provinceId",
					"cityName", "cityId", "districtName", "districtId" };
			String[] updateValues = { province, provinceId, city, cityId, area,
					areaId };
			String whereClause = "userId = ? and flag = ?";
			String[] whereArgs = { mid, flag };
			int count = 0;
			try {
				dbHelper.open();
				count = dbHelper.update(tableName, updateColums,
						updateValues, whereClause, whereArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
			return count;
		}
	}

	/**
	 * Sets addFlag on rows matching uid, mid and flag; the update count is discarded.
	 */
	public void updateSingleAddFlag(String uid, String addflag, String mid,
			String flag) {
		synchronized (dbHelper) {
			try {
				String[] updateColums = { "addFlag" };
				String[] updateValues = { addflag };
				String whereClause = "userId = ? and mid = ? and flag = ?";
				String[] whereArgs = { uid, mid, flag }; // 更改状态
				dbHelper.open();
				dbHelper.update(tableName, updateColums, updateValues,
						whereClause, whereArgs);
			} catch (Exception e) {
			} finally {
				if (dbHelper != null)
					dbHelper.close();
			}
		}
	}
}
