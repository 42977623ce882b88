package com.norsarel.mobile.wallet.mock;

/**
 * Interface that defines methods needed to access MobiWallet server's mock 
 * package.
 */
public interface IMobiWalletMockService {
	/**
	 * Adds wallet entry with one active tag.
	 * 
	 * Added entry can be removed by calling deleteAllEntries() method.
	 */
	public void addMockActiveWalletEntry();
	
	/**
	 * Adds wallet entry with one expired tag.
	 * 
	 * Added entry can be removed by calling deleteAllEntries() method.
	 */
	public void addMockExpiredWalletEntry();
	
	/**
	 * Deletes previously added wallet entries. 
	 * 
	 * @return Returns the number of entries deleted.
	 */
	public int deleteAllEntries();
}
