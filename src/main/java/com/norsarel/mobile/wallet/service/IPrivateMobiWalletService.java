package com.norsarel.mobile.wallet.service;

import com.norsarel.mobile.wallet.data.IWalletReadable;
import com.norsarel.mobile.wallet.data.IWalletSearchable;
import com.norsarel.mobile.wallet.data.IWalletWritable;
import com.norsarel.mobile.wallet.menu.IMenuProvider;

/**
 * <code>IPrivateMobiWalletService</code> provides access to certain wallet functionality from within the Mobi Wallet
 * code base. These methods are used internally by the Mobi Wallet code.
 */
public interface IPrivateMobiWalletService extends IWalletReadable, IWalletSearchable, IWalletWritable, IMobiWalletService {

    /**
     * Returns the <code>IMenuProvider</code> object that the Mobi Wallet code should use to provide on-demand menu
     * functionality for its on-screen menus. <code>key</code> is a <code>String</code> that identifies the kind of
     * <code>IMenuProvider</code> object to return (e.g., <code>WalletListingActivity.ACTIVITY_KEY</code> is such a
     * <code>String</code>).
     * 
     * @param key <code>String</code> identifying which kind of <code>IMenuProvider</code> object you're requesting
     * @return The <code>IMenuProvider</code> object registered for that key
     */
    IMenuProvider getMenuProvider(String key);

}
