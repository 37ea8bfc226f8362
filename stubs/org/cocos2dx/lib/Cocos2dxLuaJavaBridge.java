/*
 * Stand-in for the Cocos2d-x Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge).
 * There is no Lua VM here: each call to a Lua global is recorded and printed, which is what the
 * launcher and the tests read as the game's side of the bridge.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = new ArrayList<String>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		String call = luaFunctionName + " " + value;
		synchronized (calls) {
			calls.add(call);
		}
		System.out.println("LUA " + call);
		// Always 0, where Cocos2d-x returns the Lua call's result.
		return 0;
	}
}
