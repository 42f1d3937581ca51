/*
 * Lets the user pick a subject from a list passed in the intent as JSON. The pick is saved as the
 * default course in the current user's preferences, and then MainActivity opens. loadCourseList
 * fetches a category's subjects from the server and posts the result as a message to the caller's
 * handler; for BaseActivity subclasses, that message reaches onCourseListMessage.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cloudquestionbank_security.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavan.App;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.HomeSelectCourse.CourseListBean;
import com.prisavan.utils.HttpUtil;
import com.prisavan.utils.SharedPrefsHelper;
import com.prisavan.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择科目页面：列出传入的科目，选中的科目存为默认科目后回到主界面
 */
public class SelectSubjectActivity extends BaseActivity {
	// 课程列表获取完成的消息
	private final static int COURSE_LIST_MSG_GET_INTEREST_COURSES = 0x720;

	/**
	 * 获取考试的科目列表，结果以消息 0x720 发给 handler；失败时消息的 obj 为 null
	 */
	public static void loadCourseList(final Context context, final Handler handler, String categoryId) {
		// Form fields sent by POST: the channel from App.market and the category id.
		HashMap<String, String> params = new HashMap<>();
		params.put("market", App.market);
		params.put("categoryId", categoryId);
		HttpUtil.request(context, "SelectSubjectActivity", App.baseUrl + "/exam/findCourseList",
				"获取考试的科目列表", params, response -> {
					HomeSelectCourse course = null;
					try {
						// optInt returns 0 when errcode is absent, so such a response is parsed
						// too. A body that is not JSON throws here and leaves course null.
						if (new JSONObject(response).optInt("errcode") == 0) {
							course = new Gson().fromJson(response, HomeSelectCourse.class);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.obtainMessage(COURSE_LIST_MSG_GET_INTEREST_COURSES, course).sendToTarget();
				}, error -> {
					CustomToast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
					// The message carries no obj, so receivers see null, just as they do after a
					// failed parse.
					handler.obtainMessage(COURSE_LIST_MSG_GET_INTEREST_COURSES).sendToTarget();
				});
	}

	public static void start(Context context, List<CourseListBean> courses, String categoryId,
			int position, int from) {
		// Courses travel as a JSON string, which onCreate parses back using a TypeToken.
		context.startActivity(new Intent(context, SelectSubjectActivity.class)
				.putExtra("courseList", new Gson().toJson(courses))
				.putExtra("categoryId", categoryId)
				.putExtra("position", position)
				.putExtra("from", from));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<CourseListBean> handed = new Gson().fromJson(getIntent().getStringExtra("courseList"),
				new TypeToken<List<CourseListBean>>() { }.getType());
		// 启动广告页以 act=selectSubject 打开时没有传入科目
		final List<CourseListBean> courses = handed == null ? new ArrayList<>() : handed;
		List<String> names = new ArrayList<>();
		for (CourseListBean course : courses) {
			names.add(course.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// The preferences file name depends on the user id. With no user logged in, the name
			// is "user_" because the blank user's uid is empty.
			new SharedPrefsHelper(context, "user_" + App.getUser(context).getUid(), MODE_PRIVATE).edit()
					.putString("default_course", new Gson().toJson(courses.get(position))).apply();
			startActivity(new Intent(context, MainActivity.class));
			finish();
		});
		setContentView(listView);
	}
}
