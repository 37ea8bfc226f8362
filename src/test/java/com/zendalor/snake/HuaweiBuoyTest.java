package com.zendalor.snake;

import static org.junit.Assert.assertTrue;

import com.huawei.gamebox.GameCenterService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class HuaweiBuoyTest extends GameTestBase {

	@Before
	public void loggedInWithNoticeAndTabs() throws Exception {
		host.router.net = 31;
		GameCenterService.noticeTitle = "News";
		GameCenterService.noticeContent = "<p>Double gold today</p>";
		GameCenterService.tabs.add(new JSONObject().put("tabId", "gift").put("tabName", "Gifts").put("statKey", "gift").put("isRed", 1));
		GameCenterService.tabs.add(new JSONObject().put("tabId", "forum").put("tabName", "Forum").put("statKey", "forum").put("versioncode", "80000000"));
		host.installGameCenter(70201000);
		host.startGame();
		host.shown();
	}

	@Test
	public void noticeAfterLogin() throws Exception {
		List<String> all = new ArrayList<String>(host.type("Pay Gold 600 001"));
		for (int i = 0; i < 5; i++) { host.settle(); all.addAll(host.shown()); }
		System.out.println("SHOWN1 " + all);
		all = new ArrayList<String>(host.type("click OK"));
		for (int i = 0; i < 3; i++) { host.settle(); all.addAll(host.shown()); }
		System.out.println("SHOWN2 " + all);
		org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.tag.contains("FloatWindow") || l.tag.contains("Notice") || l.tag.contains("Buoy")|| l.tag.contains("Tab")).forEach(l -> System.out.println("LOG " + l.tag + " " + l.msg + " " + l.throwable));
		System.out.println("REQ " + GameCenterService.requests.stream().map(r -> r.getMethod()).collect(java.util.stream.Collectors.toList()));
	}
}
