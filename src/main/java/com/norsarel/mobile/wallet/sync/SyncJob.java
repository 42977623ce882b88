/*
 * Makes the local wallet match a remote one: readable supplies the remote listing and entry
 * details, and writable is the local store that gets changed. run compares the two listing
 * summaries by id and value. It deletes local entries that are absent from the remote or differ
 * from it, then fetches and adds each missing or changed entry. A start broadcast comes before the
 * work, and an end broadcast reports the status, a message and the entry count. A lock shared by
 * every instance makes runs happen one at a time.
 */
package com.norsarel.mobile.wallet.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsarel.mobile.wallet.data.IWalletReadable;
import com.norsarel.mobile.wallet.data.IWalletWritable;
import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.util.WalletActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncJob implements Runnable {
    /**
     * Static, so it serialises runs across every SyncJob instance in the process, not only
     * repeated runs of one object.
     */
    private static final Object lock = new Object();

    private Context context;
    private IWalletReadable readable;
    private IWalletWritable writable;

    public SyncJob(Context context, IWalletReadable readable, IWalletWritable writable) {
        this.context = context;
        this.readable = readable;
        this.writable = writable;
    }

    public void broadcastStart(IWalletReadable walletReadable) {
        // The intent data is the wallet address parsed as a Uri, so receivers can filter by
        // wallet; the action name is namespaced through WalletActions.
        Intent intent = new Intent(WalletActions.getSyncStartAction(context), Uri.parse(walletReadable.getWalletAddress()));
        context.sendBroadcast(intent);
    }

    public void broadcastEnd(IWalletReadable walletReadable, boolean successful, String message) {
        Intent intent = new Intent(WalletActions.getSyncEndAction(context), Uri.parse(walletReadable.getWalletAddress()));
        // Extras: status is "ok" or "error", message is free text and may be null when an
        // exception had no message, and totalNumberEntries is the entry count.
        intent.putExtra("status", successful ? "ok" : "error");
        intent.putExtra("message", message);
        // Counted when the end broadcast is sent, so after a successful run it reflects the
        // listing as it stands after the sync.
        int numWalletEntries = walletReadable.getListingSummary().size();
        intent.putExtra("totalNumberEntries", numWalletEntries);
        context.sendBroadcast(intent);
    }

    @Override
    public void run() {
        // Only allow one sync job to run at a time.
        synchronized (lock){
            // Both the start and end broadcasts carry the local (writable) wallet's address, not
            // the remote one.
            broadcastStart(writable);
            try {
                final Map<String, ?> remoteEntries = readable.getListingSummary();
                final Map<String, ?> localEntries = writable.getListingSummary();

                // A null remote listing is reported as a failure before anything local is touched.
                if(remoteEntries == null){
                    broadcastEnd(writable, false, "Failed to retrieve master wallet listing");
                    return;
                }

                List<String> missingEntries = new ArrayList<>();

                // Example: remote {a:1, b:2, d:4} and local {b:2, c:3, d:9}. a is missing and d
                // differs, so missingEntries becomes [a, d]; b matches and is dropped from
                // localEntries, which leaves {c, d} to delete.
                for(String uuid : remoteEntries.keySet()){
                    if(localEntries.containsKey(uuid)){
                        // If the entries differ, then delete and re-add the local entry.
                        if(!remoteEntries.get(uuid).equals(localEntries.get(uuid))) {
                            missingEntries.add(uuid);
                        // Otherwise we want to leave matching entries alone.
                        } else {
                            // Removing matches from localEntries leaves only keys that are stale
                            // or changed, and the next loop deletes exactly those.
                            localEntries.remove(uuid);
                        }
                    }else{
                        missingEntries.add(uuid);
                    }
                }

                // Deletion runs before addition, so a changed entry (d in the example) is removed
                // first and then re-added from the remote detail.
                for(String uuid : localEntries.keySet()){
                    writable.removeWalletEntry(uuid);
                }

                for(String uuid : missingEntries){
                    WalletEntry entry = readable.getEntryDetail(uuid);
                    if(entry == null){
                        // A missing detail stops the rest of the sync; entries already added stay
                        // in place, and the failure is reported through the catch below.
                        throw new Exception(String.format("Failed to retrieve entry detail for %s", uuid));
                    }
                    writable.addWalletEntry(entry);
                }

                broadcastEnd(writable, true, "Sync completed ok");
            }catch(Throwable e){
                broadcastEnd(writable, false, e.getMessage());
            }
        }
    }
}
