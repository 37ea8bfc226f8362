/*
 * Record of the calls made on the DataEye analytics stand-ins (com.dataeye.*, stubs/).
 * Each entry is the call's name ("DCAccount.login") followed by its arguments, as passed; each
 * call also prints as "DATAEYE [name, arguments...]".
 */
package com.dataeye;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataEyeCalls {

	public static final List<List<Object>> calls = new ArrayList<List<Object>>();

	public static void add(Object... nameAndArgs) {
		synchronized (calls) {
			calls.add(Arrays.asList(nameAndArgs));
			System.out.println("DATAEYE " + calls.get(calls.size() - 1));
		}
	}
}
