/*
 * Posts form parameters to a URL through one shared Volley queue and only logs the response or
 * error. initVolley must run first: until then mQueue is null and sendHttpRequest fails when it
 * adds the request.
 */
package com.rennolia.bisdk.kaiserbilib.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rennolia.bisdk.kaiserbilib.util.KsBiLog;

import java.util.Map;

public class VolleyHttpRequest {
	
	/**
	 * Static, so one queue serves the whole process; a second initVolley call replaces it.
	 */
	private static RequestQueue mQueue = null; 
	
	public static void initVolley(Context ctx) {
		mQueue = Volley.newRequestQueue(ctx);
	}
	
	/**
	 * Returns at once; the request runs asynchronously and its result is never handed back to the
	 * caller.
	 */
	public static void sendHttpRequest(String url, final Map<String, String> params) {
		KsBiLog.logD("url is " + url);
		
		StringRequest request = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				KsBiLog.logD("responce si " + response);
			}
		}, 
		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				KsBiLog.logD("cause is " + error.getCause());
				KsBiLog.logD("error si " + error.toString());
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				// Volley form-encodes this map as the POST body.
				return params;
			}
			
		};
		
		mQueue.add(request);
	}
}
