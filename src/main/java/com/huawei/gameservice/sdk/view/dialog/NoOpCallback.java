package com.huawei.gameservice.sdk.view.dialog;

/**
 * Callback whose onConfirm does nothing, for a button that needs no action.
 */
class NoOpCallback implements UpdateCallback {

	@Override
	public void onConfirm() {

	}

}
