/*
 * Plain data holder for one report's common attributes: account and role, device, channel,
 * network, app and SDK details, all kept as strings. Setters store values as given, with no
 * checks, and toString renders every field into one line.
 */
package com.rennolia.bisdk.kaiserbilib.entity;

/**
 * Each field stays null until its setter runs; nothing here fills defaults.
 */
public class CommonEntity {
	
	/**
	 * Like mRoleId, mLevel and mServerId, this field is only read by toString in this class.
	 */
	private String mUId;
	private String  mRoleId;
	private String  mLevel;
	private String mServerId;
	private String mDeviceId;
	private String mBrand;
	
	private String  mDeviceName;
	private String  mDeviceType;
	private String  mChannel;
	private String  mAdChannel;
	private String  mIp;
	private String  mGameVersion;
	private String  mSystemVersion;
	private String  mNetType;
	private String  mPPI;
	private String  mAppId;

	/**
	 * These four fields have no m prefix, so their accessors follow the usual getPackType form.
	 */
	private String  packType;
	private String  sdkVersion;
	private String  processName;
	/**
	 * Kept as a plain string, so no time format or zone is enforced here; callers must agree on
	 * one.
	 */
	private String  time;

	/**
	 * Accessor names keep the field's m prefix, so callers use getmAppId and setmAppId rather than
	 * getMAppId.
	 */
	public String getmAppId() {
		return mAppId;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmDeviceId() {
		return mDeviceId;
	}

	public void setmDeviceId(String mDeviceId) {
		this.mDeviceId = mDeviceId;
	}

	public String getmDeviceName() {
		return mDeviceName;
	}

	public void setmDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}

	public String getmDeviceType() {
		return mDeviceType;
	}

	public void setmDeviceType(String mDeviceType) {
		this.mDeviceType = mDeviceType;
	}

	public String getmChannel() {
		return mChannel;
	}

	public void setmChannel(String mChannel) {
		this.mChannel = mChannel;
	}

	public String getmAdChannel() {
		return mAdChannel;
	}

	public void setmAdChannel(String mAdChannel) {
		this.mAdChannel = mAdChannel;
	}

	public String getmIp() {
		return mIp;
	}

	public void setmIp(String mIp) {
		this.mIp = mIp;
	}

	public String getmGameVersion() {
		return mGameVersion;
	}

	public void setmGameVersion(String mGameVersion) {
		this.mGameVersion = mGameVersion;
	}

	public String getmSystemVersion() {
		return mSystemVersion;
	}

	public void setmSystemVersion(String mSystemVersion) {
		this.mSystemVersion = mSystemVersion;
	}

	public String getmBrand() {
		return mBrand;
	}

	public void setmBrand(String mBrand) {
		this.mBrand = mBrand;
	}
	
	
	public String getmNetType() {
		return mNetType;
	}

	public void setmNetType(String mNetType) {
		this.mNetType = mNetType;
	}

	public String getmPPI() {
		return mPPI;
	}

	public void setmPPI(String mPPI) {
		this.mPPI = mPPI;
	}

	public String getPackType() {
		return packType;
	}

	public void setPackType(String packType) {
		this.packType = packType;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order, and a null field prints as the text null, for
		// example "mUId=null, mRoleId=null".
		return "CommonEntity [mUId=" + mUId + ", mRoleId=" + mRoleId + ", mLevel=" + mLevel + ", mServerId=" + mServerId
				+ ", mDeviceId=" + mDeviceId + ", mBrand=" + mBrand + ", mDeviceName=" + mDeviceName + ", mDeviceType="
				+ mDeviceType + ", mChannel=" + mChannel + ", mAdChannel=" + mAdChannel + ", mIp=" + mIp
				+ ", mGameVersion=" + mGameVersion + ", mSystemVersion=" + mSystemVersion + ", mNetType=" + mNetType
				+ ", mPPI=" + mPPI + ", mAppId=" + mAppId + ", packType=" + packType + ", sdkVersion=" + sdkVersion
				+ ", processName=" + processName + ", time=" + time + "]";
	}

	
}
