package com.huawei.gameservice.sdk.manager.ota;

/**
 * Application parameter
 *
 */
public final class AppInfo {

	private int versionCode;
	private String packageName;
	private String downloadUrl;
	private String checkUrl;
	private String hash;

	/**
	 *
	 * @param packageName String
	 * @param downloadUrl String
	 */
	public AppInfo(String packageName, String downloadUrl) {
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		// Same fixed version code as the one sent in the game box request in AppUpdateManager.
		this.versionCode = 70101200;
	}

	/**
	 * Leaves versionCode at 0 and every string null until the setters are called.
	 */
	public AppInfo() {
	}

	/**
	 *
	 * @return versionCode int
	 */
	public final int getVersionCode() {
		return versionCode;
	}

	/**
	 *
	 * @param versionCode int
	 */
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 *
	 * @param packageName String
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	/**
	 *
	 * @param downloadUrl String
	 */
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	 /**
	 *
	 * @return String
	 */
	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	 /**
	 * @param checkUrl String
	 */
	public final void setCheckUrl(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	/**
	 *
	 * @return String
	 */
	public final String getCheckUrl() {
		return this.checkUrl;
	}

	/**
	 * @param hash  String
	 */
	public final void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * @return String
	 */
	public final String getHash() {
		return this.hash;
	}

}
