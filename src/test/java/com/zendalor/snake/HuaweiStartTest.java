/*
 * Tests how the game service SDK's init ends at game start. It covers the install prompt with no
 * game center, the agreement screen and update check with one installed, and the codes logged when
 * the agreement is refused or its screen cannot start. Results come from the shown screens, the
 * log and the game center's recorded requests.
 */
package com.zendalor.snake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.huawei.gamebox.GameCenterActivity;
import com.huawei.gamebox.GameCenterService;
import com.huawei.gameservice.sdk.api.UpdateInfoHolder;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HuaweiStartTest extends GameTestBase {

	@Test
	public void startWithoutGameCenterPromptsInstallAndCancelEndsInit() throws Exception {
		host.startGame();

		List<String> shown = host.shown();
		assertTrue(shown.toString(), shown.contains("ACTIVITY BaseDialogActivity"));
		assertTrue(shown.toString(), shown.stream().anyMatch(l -> l.startsWith("DIALOG BaseDialog [Install Game Center]")));

		host.type("click Cancel");

		// Cancelling the install prompt ends init with failure code 3.
		assertTrue(logged("init the game service SDK failed:3"));
	}

	@Test
	public void startWithGameCenterAsksAgreementEndsInitWith0AndChecksUpdate() throws Exception {
		host.installGameCenter(70201000);
		host.startGame();

		List<String> shown = host.shown();
		assertTrue(shown.contains("ACTIVITY GameCenterActivity"));
		assertFalse(logged("init the game service SDK failed"));
		// The SDK asks the game center for update info, and nothing about an update is shown.
		assertTrue(asked("getGameUpdateInfo"));
		assertFalse(shown.toString(), shown.stream().anyMatch(l -> l.contains("Update")));
		// Answers that query with no new version, and no update failure is logged.
		UpdateInfoHolder.getInstance().onResult(0, "{\"rtnCode\":0,\"newVersion\":null}");
		assertFalse(logged("check update failed"));
	}

	@Test
	public void refusedAgreementEndsInitWith7() throws Exception {
		GameCenterService.agreementAccepted = false;
		host.installGameCenter(70201000);
		host.startGame();

		assertTrue(logged("init the game service SDK failed:7"));
		assertFalse(asked("getGameUpdateInfo"));
		// After a refused agreement, even a direct SDK call does not reach the game center.
		host.type("hwsdk getPlayerLevel");
		assertFalse(asked("getPlayerLevel"));
	}

	@Test
	public void agreementScreenThatCannotStartEndsInitWith7() throws Exception {
		host.installGameCenter(70201000);
		// With the agreement activity removed and activity checks on, Robolectric's startActivity
		// throws for it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("com.huawei.gamebox", GameCenterActivity.class.getName()));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		host.startGame();

		assertTrue(logged("init the game service SDK failed:7"));
	}
}
