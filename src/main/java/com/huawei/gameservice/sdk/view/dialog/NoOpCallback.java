package com.huawei.gameservice.sdk.view.dialog;

/**
 * Callback whose action does nothing, for a button that needs no action.
 */
class NoOpCallback implements UpdateCallback {

	@Override
	public void onAction() {

	}

}
