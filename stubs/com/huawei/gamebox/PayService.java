/*
 * Stand-in for the game center app's (package com.huawei.gamebox) pay service, a billing service
 * that is not rebuilt here. The game binds it with the action IHuaweiPayService's name; its binder
 * extends IHuaweiPayService.Stub. It keeps (received) and prints ("PAYSERVICE pay requestId
 * amount") every parameter map it gets, and answers unpaid, as a user who cancels:
 * {"returnCode":"30000","errMsg":"cancel"}. Only a test's own call, setPaidForTest(true), makes it
 * answer paid: returnCode "0", errMsg "success", the request's amount, requestId and userName, an
 * orderID and time of its own, and a sign (SHA256withRSA, Base64) over the sorted k=v&... of those
 * fields, made with a key of its own.
 */
package com.huawei.gamebox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.android.hwpay.service.IRemoteServiceCallback;

import org.json.JSONObject;

import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PayService extends Service {

	/** Every parameter map received, in order. */
	public static final List<Map<?, ?>> received = Collections.synchronizedList(new ArrayList<Map<?, ?>>());
	private static boolean paid;

	/** A test's own call: answer paid (true) or unpaid. */
	public static void setPaidForTest(boolean p) {
		paid = p;
	}

	public static void reset() {
		received.clear();
		paid = false;
	}

	private final IHuaweiPayService.Stub binder = new IHuaweiPayService.Stub() {
		@Override
		public String pay(Map params, IRemoteServiceCallback callback) throws RemoteException {
			received.add(params);
			System.out.println("PAYSERVICE pay " + params.get("requestId") + " " + params.get("amount"));
			if (!paid) {
				return "{\"returnCode\":\"30000\",\"errMsg\":\"cancel\"}";
			}
			TreeMap<String, String> fields = new TreeMap<String, String>();
			fields.put("errMsg", "success");
			fields.put("amount", String.valueOf(params.get("amount")));
			fields.put("requestId", String.valueOf(params.get("requestId")));
			fields.put("userName", String.valueOf(params.get("userName")));
			fields.put("orderID", "HW" + received.size());
			fields.put("time", String.valueOf(System.currentTimeMillis()));
			StringBuilder data = new StringBuilder();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				data.append(data.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
			try {
				Signature signer = Signature.getInstance("SHA256withRSA");
				signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
				signer.update(data.toString().getBytes("UTF-8"));
				return new JSONObject(fields).put("returnCode", "0")
						.put("sign", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)).toString();
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
