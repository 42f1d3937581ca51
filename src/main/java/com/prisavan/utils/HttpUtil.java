/*
 * Sends form-encoded POST requests through one Volley queue shared by the whole app. Each request
 * is tagged, and its tag and description are logged before sending.
 */
package com.prisavan.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * 网络请求：表单 POST，全应用共用一个请求队列
 */
public class HttpUtil {
	private static RequestQueue queue;
	private static Context queueContext;

	private static synchronized RequestQueue getQueue(Context context) {
		Context app = context.getApplicationContext();
		// The queue is tied to the application context. If a different context appears, the old
		// queue is stopped and replaced.
		if (queue == null || queueContext != app) {
			if (queue != null) {
				queue.stop();
			}
			queue = Volley.newRequestQueue(app);
			queueContext = app;
		}
		return queue;
	}

	/**
	 * @param tag 请求标记，用于取消
	 * @param description 请求说明，写入日志
	 */
	public static void request(Context context, String tag, String url, String description,
			final Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		FileLogger.info(tag, description + " " + url);
		// Volley calls getParams to build the form body from the given map.
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		request.setTag(tag);
		getQueue(context).add(request);
	}

	/**
	 * 取消所有未完成的请求
	 */
	public static synchronized void cancelAll() {
		if (queue != null) {
			// Cancels every queued request, regardless of its tag.
			queue.cancelAll(request -> true);
		}
	}
}
