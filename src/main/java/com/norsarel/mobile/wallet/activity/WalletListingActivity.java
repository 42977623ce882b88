package com.norsarel.mobile.wallet.activity;

import android.app.ExpandableListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseExpandableListAdapter;

import com.norsarel.mobile.wallet.data.IWalletSearchable;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.menu.IMenuProvider;
import com.norsarel.mobile.wallet.service.IMobiWalletService;
import com.norsarel.mobile.wallet.service.IMobiWalletServiceBinder;
import com.norsarel.mobile.wallet.service.IPrivateMobiWalletService;
import com.norsarel.mobile.wallet.service.ServiceBinder;
import com.norsarel.mobile.wallet.util.AddressUtils;
import com.norsarel.mobile.wallet.util.Res;
import com.norsarel.mobile.wallet.util.WalletActions;

import java.util.List;

/**
 * Activity for listing wallet items.
 * 
 * Automatically binds to the mobi wallet service.
 * 
 */
public class WalletListingActivity extends ExpandableListActivity implements ServiceConnection {

    public static final String ENTRY_STATUS_EPXIRED = "expired";
    public static final String ENTRY_STATUS_ACTIVE = "active";

    public static String ACTIVITY_KEY = "com.norsarel.mobile.wallet.WalletListing";

    /** Reference to menu provider */
    protected IMenuProvider menuProvider = null;

    protected IMobiWalletService mobiWallet = null;

    /** Adapter used to render lists */
    protected BaseExpandableListAdapter listAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String address = Res.string(this, "wallet_debug_address");
        startupService(address);
    }

    protected List<WalletEntry> getWalletEntries(String entryStatus) {
        return ((IPrivateMobiWalletService) mobiWallet).getEntriesForStatus(entryStatus);
    }

    protected IWalletSearchable getSearchableWallet() {
        return (IWalletSearchable) this.mobiWallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbindService(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.ServiceConnection#onServiceDisconnected(android.content
     * .ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.mobiWallet = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.ServiceConnection#onServiceConnected(android.content.
     * ComponentName, android.os.IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.mobiWallet = ((IMobiWalletServiceBinder) service).getService();

        loadMenuProvider();
    }

    // ==============================================================================
    // Menu Handling
    // ==============================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onCreateOptionsMenu(this, menu);
        }
        return result;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onPrepareOptionsMenu(this, menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (this.menuProvider != null) {
            result = this.menuProvider.onOptionsItemSelected(this, item);
        }
        return result;
    }

    // ==============================================================================
    // Protected methods
    // ==============================================================================

    protected void loadMenuProvider() {
        IMenuProvider mp = ((IPrivateMobiWalletService) mobiWallet).getMenuProvider(ACTIVITY_KEY);
        if (mp != null) {
            this.menuProvider = mp;
        }
    }

    protected void refresh() {
        // Override in extending classes
    }

    protected void returnToHomeRequest() {
        Intent intentHome = new Intent(WalletActions.getNavigationAction(this));
        intentHome.setData(Uri.parse("navigate://home"));
        sendBroadcast(intentHome);
    }

    /**
     * Display a Wallet Entry by its address.
     * 
     * See {@link #viewWalletEntry(String)}
     * 
     * @param entry
     */
    protected void viewWalletEntry(WalletEntry entry) {
        if (entry != null) {
            viewWalletEntry(entry.getAddress());
        }
    }

    /**
     * Display a Wallet Entry by starting the view entry action with the entry address as data.
     * 
     * @param entryAddress The address of the Wallet Entity to view
     */
    protected void viewWalletEntry(String entryAddress) {
        Intent intent = new Intent(WalletActions.getViewEntryAction(this));
        intent.setData(Uri.parse(entryAddress));
        startActivity(intent);
    }

    /**
     * Startup the Wallet Service without a default address, then
     * assign this activity to handle service connection notifications.
     * 
     * @return Bind status
     */
    public boolean startupService() {
        return startupService(null);
    }

    /**
     * Startup the Wallet Service at the address determined from the given default, then
     * assign this activity to handle service connection notifications.
     * 
     * @param defaultWalletAddress The default wallet address.
     * 
     * @return Bind status
     */
    public boolean startupService(String defaultWalletAddress) {
        String address = AddressUtils.determineWalletAddress(this, defaultWalletAddress);
        return ServiceBinder.bindToMobiWalletService(this, serviceConnection, address);
    }

    /** Bridge for service connection */
    protected ServiceConnection serviceConnection = this;

    /**
     * @return Current Wallet Service instance
     */
    public IMobiWalletService getMobiWalletService() {
        return this.mobiWallet;
    }
}
