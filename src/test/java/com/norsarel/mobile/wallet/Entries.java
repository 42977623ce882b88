package com.norsarel.mobile.wallet;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;

/** Builds the wallet entries that the tests store. */
public final class Entries {

    public static final String ADDRESS = "mobiwallet://localhost:8089/wallets/T/entries/";
    public static final long PAST = 1000L;
    public static final long FUTURE = 4102444800000L;

    private Entries() {
    }

    /** An entry at ADDRESS + name with the fields WLT_FirstName, WLT_LastName, WLT_PNR, FlightNumber. */
    public static WalletEntry entry(String name, String first, String last, String pnr, String flight,
            WalletEntryTag... tags) {
        WalletEntry entry = new WalletEntry();
        entry.setAddress(ADDRESS + name);
        entry.setVersion(1);
        entry.setDataUri("data:text/html," + name);
        entry.getFields().put("WLT_FirstName", first);
        entry.getFields().put("WLT_LastName", last);
        entry.getFields().put("WLT_PNR", pnr);
        entry.getFields().put("FlightNumber", flight);
        for (WalletEntryTag tag : tags) {
            entry.addTag(tag);
        }
        return entry;
    }

    public static WalletEntryTag tag(String name, String category, long start, long end) {
        WalletEntryTag tag = new WalletEntryTag();
        tag.setName(name);
        tag.setCategory(category);
        tag.setActiveStartTime(start);
        tag.setActiveEndTime(end);
        return tag;
    }

    /** A tag of the status group, active from PAST to FUTURE. */
    public static WalletEntryTag status(String name) {
        return tag(name, "WalletEntryGroup", PAST, FUTURE);
    }
}
