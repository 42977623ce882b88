/*
 * Android bound service that gives in-process clients access to a single wallet. onBind opens a
 * SQLite-backed wallet chosen by the bind intent's data and returns a binder whose getService
 * hands back this instance. Local reads and writes go straight to that wallet, and searches and
 * status counts go through a new SearchableWalletAdapter per call. Sync and identifier calls build
 * an HttpJsonWallet from the settings loaded in onCreate and run it on a new thread. Because
 * wallet starts as null, every method that reads it needs onBind to have run first.
 */
package com.norsarel.mobile.wallet.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.norsarel.mobile.wallet.activity.WalletEntryActivity;
import com.norsarel.mobile.wallet.activity.WalletListingActivity;
import com.norsarel.mobile.wallet.data.IWalletWritable;
import com.norsarel.mobile.wallet.data.SearchableWalletAdapter;
import com.norsarel.mobile.wallet.db.SQLiteWalletFactory;
import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.menu.IMenuProvider;
import com.norsarel.mobile.wallet.net.HttpJsonWallet;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResult;
import com.norsarel.mobile.wallet.service.result.IServiceResultCallback;
import com.norsarel.mobile.wallet.sync.SyncJob;
import com.norsarel.mobile.wallet.util.Res;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobiWalletService extends Service implements IPrivateMobiWalletService {
    /**
     * Stays null until onBind, and each bind replaces it with the wallet for that intent's
     * address.
     */
    private IWalletWritable wallet = null;
    /**
     * Holds menu providers per activity key, so an entry exists only while a client has set a
     * non-null provider for that key.
     */
    private Map<String, IMenuProvider> menuProviders = new HashMap<String, IMenuProvider>();
    /**
     * Loaded once in onCreate from string resources and passed to every HttpJsonWallet this
     * service builds.
     */
    private Map<String, Object> settings = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        // Set default settings & wallet backend service info
        settings
            .put("network_connection_timeout", Res.string(getApplicationContext(), "network_connection_timeout"));
        settings.put("network_socket_timeout", Res.string(getApplicationContext(), "network_socket_timeout"));
        settings.put("wallet_client_id", Res.string(getApplicationContext(), "wallet_client_id"));
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Context context = getApplicationContext();

        // Set wallet address, if there is one
        // Wallet address is either null or the base URI followed by the client-provided wallet ID
        String data = intent.getDataString();
        String baseURI = Res.string(this, "wallet_base_uri");
        // The base URI and the data are joined without a separator, so base "B" with data "42"
        // gives "B42"; null or empty data selects the default wallet.
        String walletAddress = ((data != null) && !data.equals("")) ? baseURI + data : null;

        // Open the wallet at that address, or the default wallet if there is no address
        wallet =
            (walletAddress == null) ? SQLiteWalletFactory.createOrOpenDefaultWallet(context)
                : SQLiteWalletFactory.createOrOpenWallet(context, walletAddress);

        // A new binder is created on each bind, and all of them return this same service instance.
        return new ServiceBinder();
    }

    @Override
    public void synchronizeNow() {
        Context context = getApplicationContext();

        // Synchronize the wallet
        HttpJsonWallet backendInterface = new HttpJsonWallet(context, wallet.getWalletAddress(), settings, null);
        SyncJob syncTask = new SyncJob(context, backendInterface, wallet);

        // Run the sync job
        Thread syncJobThread = new Thread(syncTask);
        // Returns as soon as the thread starts, so the caller gets no completion signal or error
        // from the sync.
        syncJobThread.start();
    }

    @Override
    @Deprecated
    public Map<String, Integer> entryCountByStatus() throws MobiWalletException {
        // Kept only as an alias that forwards to getEntryCountByStatus.
        return getEntryCountByStatus();
    }

    @Override
    public Map<String, Integer> getEntryCountByStatus() throws MobiWalletException {
        // A fresh adapter wraps the current wallet on every call, so nothing is cached between
        // calls.
        SearchableWalletAdapter searchable = new SearchableWalletAdapter(getApplicationContext(), wallet);
        return searchable.getEntryCountByStatus();
    }

    @Override
    public Map<String, Integer> getEntryCountByStatus(List<String> statuses) {
        SearchableWalletAdapter searchable = new SearchableWalletAdapter(getApplicationContext(), wallet);
        return searchable.getEntryCountByStatus(statuses);
    }

    @Override
    @Deprecated
    public String getAddress() throws MobiWalletException {
        // Kept only as an alias that forwards to getWalletAddress.
        return getWalletAddress();
    }

    @Override
    public String getWalletAddress() {
        return wallet.getWalletAddress();
    }

    @Override
    public List<String> searchEntries(String firstName, String lastName, String pnr, String flightNumber)
            throws MobiWalletException {
        SearchableWalletAdapter searchable = new SearchableWalletAdapter(getApplicationContext(), wallet);
        return searchable.searchEntries(firstName, lastName, pnr, flightNumber);
    }

    @Override
    public void setWalletListingActivityMenuProvider(IMenuProvider menuProvider) {
        storeMenuProvider(WalletListingActivity.ACTIVITY_KEY, menuProvider);
    }

    @Override
    public void setWalletEntryActivityMenuProvider(IMenuProvider menuProvider) {
        storeMenuProvider(WalletEntryActivity.ACTIVITY_KEY, menuProvider);
    }

    private void storeMenuProvider(String key, IMenuProvider menuProvider) {
        // Passing null removes the stored provider, so getMenuProvider then returns null for that
        // key.
        if (menuProvider == null) {
            menuProviders.remove(key); // Client wants us to forget the existing menu provider
        }
        else {
            menuProviders.put(key, menuProvider);
        }
    }

    @Override
    public void retrieveIdentifiers(IServiceResultCallback<IServiceDataResult<List<Identifier>>> callback) {
        Context context = getApplicationContext();
        // The HTTP wallet serves as the identifier registry, and the callback runs on the worker
        // thread rather than on the caller's thread.
        HttpJsonWallet backendInterface = new HttpJsonWallet(context, wallet.getWalletAddress(), settings);
        IdentifierRetrievalThread retrievalThread = new IdentifierRetrievalThread(backendInterface, callback);
        retrievalThread.start();
    }

    @Override
    public void addIdentifier(String type, String value, IServiceResultCallback<IServiceResult> callback) {
        Context context = getApplicationContext();
        // A new backend client is built per call, so any change to settings or to the wallet
        // address applies to the next request.
        HttpJsonWallet backendInterface = new HttpJsonWallet(context, wallet.getWalletAddress(), settings);
        IdentifierAdditionThread additionThread = new IdentifierAdditionThread(backendInterface, type, value,
            callback);
        additionThread.start();
    }

    @Override
    public void removeIdentifier(int identifierId, IServiceResultCallback<IServiceResult> callback) {
        Context context = getApplicationContext();
        HttpJsonWallet backendInterface = new HttpJsonWallet(context, wallet.getWalletAddress(), settings);
        // The id goes to the removal thread unchecked.
        IdentifierRemovalThread removalThread = new IdentifierRemovalThread(backendInterface, identifierId, callback);
        removalThread.start();
    }

    @Override
    public Map<String, Integer> getListingSummary() {
        return wallet.getListingSummary();
    }

    @Override
    public IMenuProvider getMenuProvider(String key) {
        // Returns null when no provider has been stored for the key.
        return menuProviders.get(key);
    }

    @Override
    public WalletEntry getEntryDetail(String address) {
        // Delegates straight to the wallet opened in onBind, as do the add and remove methods
        // below.
        return wallet.getEntryDetail(address);
    }

    @Override
    public boolean addWalletEntry(WalletEntry entry) {
        return wallet.addWalletEntry(entry);
    }

    @Override
    public boolean removeWalletEntry(String address) {
        return wallet.removeWalletEntry(address);
    }

    @Override
    public Map<String, Boolean> removeAllWalletEntries() {
        return wallet.removeAllWalletEntries();
    }

    @Override
    public List<WalletEntry> getEntriesForStatus(String status) {
        SearchableWalletAdapter searchable = new SearchableWalletAdapter(getApplicationContext(), wallet);
        return searchable.getEntriesForStatus(status);
    }

    /**
     * Class for clients to access this local Service
     */
    public class ServiceBinder extends Binder implements IMobiWalletServiceBinder {
        /**
         * Clients in the same process cast the binder from onServiceConnected to reach this
         * method.
         */
        @Override
        public IMobiWalletService getService() {
            // Return this instance of MobiWalletService so clients can call public methods
            // directly in the same process and not through IPC
            return MobiWalletService.this;
        }
    }
}
