/*
 * Shows that MemoizedWalletWritable answers listing and detail reads from a cache filled by its
 * first reads. Writes made straight to the underlying SQLite store stay unseen, while writes
 * through the wrapper make the next reads reload from the store.
 */
package com.norsarel.mobile.wallet.data;

import static com.norsarel.mobile.wallet.Entries.ADDRESS;
import static com.norsarel.mobile.wallet.Entries.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norsarel.mobile.wallet.db.SQLiteWallet;
import com.norsarel.mobile.wallet.db.SQLiteWalletFactory;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoizedWalletWritableTest {

    @Test
    public void readsAreCachedUntilAWrite() {
        SQLiteWallet store = SQLiteWalletFactory.createOrOpenDefaultWallet(RuntimeEnvironment.getApplication());
        MemoizedWalletWritable wallet = new MemoizedWalletWritable(store);
        assertEquals(Collections.emptyMap(), wallet.getListingSummary());
        assertNull(wallet.getEntryDetail(ADDRESS + "A"));

        // Written behind its back, the memoized wallet still answers from its cache.
        store.addWalletEntry(entry("A", "Amal", "Haddad", "X7K2QP", "QV101"));
        // Both the empty listing and the missing detail stay cached, although A now exists in the
        // store.
        assertEquals(Collections.emptyMap(), wallet.getListingSummary());
        assertNull(wallet.getEntryDetail(ADDRESS + "A"));

        wallet.addWalletEntry(entry("B", "Omar", "Saleh", "M4T9RZ", "QV202"));
        // After the write through the wrapper, the listing is read again and so counts both A,
        // written directly, and B.
        assertEquals(2, wallet.getListingSummary().size());
        // Two detail reads of the same address give the very same object, so the second read comes
        // from the cache.
        assertSame(wallet.getEntryDetail(ADDRESS + "A"), wallet.getEntryDetail(ADDRESS + "A"));

        wallet.removeWalletEntry(ADDRESS + "A");
        // A removal through the wrapper is seen at once by the next detail read.
        assertNull(wallet.getEntryDetail(ADDRESS + "A"));
        wallet.removeAllWalletEntries();
        assertEquals(Collections.emptyMap(), wallet.getListingSummary());
    }
}
