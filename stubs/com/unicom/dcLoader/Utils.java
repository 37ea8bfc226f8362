/*
 * Stand-in for the China Unicom SMS pay SDK (com.unicom.dcLoader.Utils), a billing service that
 * is not rebuilt here. It records each pay code it is given and answers on the main looper, as the
 * SDK would: unpaid (result 2, failure, with its message) unless a test's own call to
 * setPaidForTest(true) makes it answer paid (result 1). An empty pay code always fails.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static final int PAY_SUCCESS = 1, PAY_FAILED = 2;

	public static final List<String> payCodes = new ArrayList<String>();

	private static Utils instance;
	private static volatile boolean paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int extraCode, String errorMsg);
	}

	public static synchronized Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	/** Only a test's own call may make the stand-in answer paid. */
	public static void setPaidForTest(boolean p) {
		paid = p;
	}

	public void pay(Context context, final String code, final UnipayPayResultListener listener) {
		synchronized (payCodes) {
			payCodes.add(code);
		}
		final boolean ok = paid && code != null && !code.isEmpty();
		final String msg = code == null || code.isEmpty() ? "no pay code" : ok ? "paid" : "not paid";
		new Handler(Looper.getMainLooper()).post(
				() -> listener.PayResult(code, ok ? PAY_SUCCESS : PAY_FAILED, 0, msg));
	}
}
