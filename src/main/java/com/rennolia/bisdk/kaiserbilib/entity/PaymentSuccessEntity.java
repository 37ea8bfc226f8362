/*
 * Plain bean for one offline payment record: ten order and player fields, each with a getter and
 * setter, on top of the fields inherited from CommonEntity. Nothing is validated, so unset strings
 * stay null and currencyAmount stays 0.0. toString lists the own fields in declaration order and
 * then appends CommonEntity's toString inside the brackets.
 */
package com.rennolia.bisdk.kaiserbilib.entity;

/**
 * A payment kept while offline: the order fields plus the common device fields of CommonEntity,
 * one field per column of PaymentSuccessEntityInfo.
 */
public class PaymentSuccessEntity extends CommonEntity {

	private String orderId;
	private String itemName;
	private String iapId;
	/**
	 * Held as a double, so an amount such as 0.1 is stored in binary floating point and is not
	 * exact.
	 */
	private double currencyAmount;
	private String currencyType;
	private String paymentType;
	private String uid;
	private String rid;
	private String level;
	private String serverId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getIapId() {
		return iapId;
	}

	public void setIapId(String iapId) {
		this.iapId = iapId;
	}

	public double getCurrencyAmount() {
		return currencyAmount;
	}

	public void setCurrencyAmount(double currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		// Prints every field, order and player ids included, so the output carries the whole
		// record.
		return "PaymentSuccessEntity [orderId=" + orderId + ", itemName=" + itemName + ", iapId=" + iapId
				+ ", currencyAmount=" + currencyAmount + ", currencyType=" + currencyType + ", paymentType="
				+ paymentType + ", uid=" + uid + ", rid=" + rid + ", level=" + level + ", serverId=" + serverId
				+ ", " + super.toString() + "]";
	}
}
