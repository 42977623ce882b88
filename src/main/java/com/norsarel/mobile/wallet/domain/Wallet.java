/*
 * Plain mutable bean for a wallet: a numeric id, an address, an app id, a default flag and a set
 * of WalletEntry objects, all null or false until set. Nothing here keeps the entries' walletId in
 * step with the wallet's id.
 */
package com.norsarel.mobile.wallet.domain;

import java.util.Set;

public class Wallet {	
	private Integer id;
	private String address;
	private String appId;
	private boolean defaultFlag;

	/**
	 * Held by reference: setEntries stores the given Set and getEntries returns that same object,
	 * which is null until set.
	 */
	private Set<WalletEntry> entries;
	
	public Wallet() {
		
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isDefault() {
		return defaultFlag;
	}

	public void setDefault(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public Set<WalletEntry> getEntries() {
		return entries;
	}
	
	public void setEntries(Set<WalletEntry> entries) {
		this.entries = entries;
	}
	
}
