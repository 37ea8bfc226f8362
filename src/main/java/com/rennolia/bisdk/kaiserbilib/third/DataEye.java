/*
 * Thin wrapper that passes account, level, item, coin, payment, task and lifecycle calls straight
 * to the DataEye SDK's static classes. A lazily created singleton holds the Activity from its
 * first getInstance call, and onResume and onPause report against that Activity. Only login,
 * setGameServer and paymentSuccess log through the java.util.logging logger, which is also created
 * on that first call.
 */
package com.rennolia.bisdk.kaiserbilib.third;

import android.app.Activity;
import android.content.Context;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.DCTaskType;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataEye {
	
	/**
	 * Set once in the constructor; later getInstance calls with another Activity do not replace
	 * it.
	 */
	private Activity mActivity = null;
	private static DataEye mInstance = null;
	/**
	 * Stays null until getInstance first runs, so the logging methods assume the singleton already
	 * exists.
	 */
	private static Logger mLogger = null;
	
	private DataEye(Activity activity) {
		mActivity =  activity;
	}
	
	/**
	 * Only the first call's activity is used; later arguments are ignored, and the check is not
	 * synchronized.
	 */
	public static DataEye getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new DataEye(activity);
			mLogger = Logger.getLogger("Dataeye");
		}
		return mInstance;
	}
	
	/**
	 * Always passes report mode 1.
	 */
	public void setReportMode() {
		DCAgent.setReportMode(1);
	}
	
	public void setDebugMode(boolean isDebug) {
		DCAgent.setDebugMode(isDebug);
	}
	
	/**
	 * Takes any Context, unlike the lifecycle methods, which use the stored Activity.
	 */
	public void setDCInit(Context context, String appId, String channelId) {
		DCAgent.initConfig(context, appId, channelId);
	}
	public void login(String userId, String gameServer) {
		mLogger.log(Level.INFO, "----------------------userId is " + userId + "----------------gameserver " + gameServer);
		DCAccount.login(userId, gameServer);
	}
	
	public void logout() {
		DCAccount.logout();
	}
	
	public void setGameServer(String gameserver) {
		mLogger.log(Level.INFO, "-------------------------------------------gameserver is " + gameserver);
		DCAccount.setGameServer(gameserver);
	}
	
	public void setLevel (int level) {
		DCAccount.setLevel(level);
	}
	
	public void missionBegin (String missionId){
		DCLevels.begin(missionId);
	}
	
	public void missionComplete (String missionId){
		DCLevels.complete(missionId);
	}
	
	public void missionFail (String missionId, String failCause){
		DCLevels.fail(missionId, failCause);
	}
	
	/**
	 * The item count and virtual-currency amount are ints, while the coin methods below take
	 * longs.
	 */
	public void buy (String itemID, String itemType, int itemCount, int virtualCurrencyAmount, String currencyType, String consumePoint){
		DCItem.buy(itemID, itemType, itemCount, virtualCurrencyAmount, currencyType, consumePoint);
	}
	
	public void get (String itemId, String itemType, int itemCount, String reason){
		DCItem.get(itemId, itemType, itemCount, reason);
	}
	
	public void consume (String itemId, String itemType, int itemCount, String reason){
		DCItem.consume(itemId, itemType, itemCount, reason);
	}
	
	/**
	 * number is the amount gained and balanceAmount the balance the caller reports after it; no
	 * arithmetic is done here.
	 */
	public void gain (String reason, String coinType , long number, long balanceAmount) {
		DCCoin.gain(reason, coinType, number, balanceAmount);
	}
	
	public void lost (String reason, String coinType, long number, long balanceAmount) {
		DCCoin.lost(reason, coinType, number, balanceAmount);
	}
	
	/**
	 * Logs the order id before reporting; the amount is a double in currencyType units.
	 */
	public void paymentSuccess(String orderid, String iapId, double currencyAmount, String currencyType, String paytype){
		mLogger.log(Level.INFO, "-----------------------orderId is----------------------------------" + orderid);
		DCVirtualCurrency.paymentSuccess(orderid, iapId, currencyAmount, currencyType, paytype);
	}
	
	
	/**
	 * Same as paymentSuccess but tied to levelId, and with no log line.
	 */
	public void paymentSuccessInLevel(String orderID, String iapId, double currencyAmount, String currencyType, String payType, String levelId){
		DCVirtualCurrency.paymentSuccessInLevel(orderID, iapId, currencyAmount, currencyType, payType, levelId);
	}
	
	public void buyInLevel(String itemId, String itemType, int itemCount, int virtualCurrencyAmount, String currencyType, String consumePoint, String levelId) {
		DCItem.buyInLevel(itemId, itemType, itemCount, virtualCurrencyAmount, currencyType, consumePoint, levelId);
	}
	
	public void consumeInLevel(String itemId, String itemType, int itemCount, String reason, String levelId) {
		DCItem.consumeInLevel(itemId, itemType, itemCount, reason, levelId);
	}
	
	public void gainInLevel(String reason, String coinType, long gainNum, long balanceNum, String levelId) {
		DCCoin.gainInLevel(reason, coinType, gainNum, balanceNum, levelId);
	}
	
	public void lostInLevel(String reason, String coinType, long lostNum, long balanceNum, String levelId) {
		DCCoin.lostInLevel(reason, coinType, lostNum, balanceNum, levelId);
	}
	
	/**
	 * dcTask passes straight through as the SDK's task type.
	 */
	public void taskBegin(String taskName, DCTaskType dcTask) {
		DCTask.begin(taskName, dcTask);
	}
	
	public void taskComplete(String taskName) {
		DCTask.complete(taskName);
	}
	
	public void taskFail(String taskName, String reason) {
		DCTask.fail(taskName, reason);
	}
	
	/**
	 * Reports against the Activity stored at construction, not the current one.
	 */
	public void onResume() {
		DCAgent.onResume(mActivity);
	}
	
	public void onPause() {
		DCAgent.onPause(mActivity);
	}
	
	/**
	 * Only tells the SDK the process is exiting; the singleton and its Activity stay in place.
	 */
	public void onDestroy() {
		DCAgent.onKillProcessOrExit();
	}
}
