/*
 * Answers status counts, status lookups and field searches over a readable wallet by linear scans.
 * Each query takes the addresses from the listing summary's key set and loads each entry through
 * EntryLoader. It then filters, maps or reduces those entries with the Functional helpers. The
 * four searchable field keys start as fixed defaults, may be replaced from Android string
 * resources at construction, and may be changed through setters. FieldMatcher reads the keys when
 * it is built, so a change affects only later searches.
 */
package com.norsarel.mobile.wallet.data;

import android.content.Context;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;
import com.norsarel.mobile.wallet.util.Functional;
import com.norsarel.mobile.wallet.util.IFilterPredicate;
import com.norsarel.mobile.wallet.util.IMapFunction;
import com.norsarel.mobile.wallet.util.IReduceFunction;
import com.norsarel.mobile.wallet.util.Res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchableWalletAdapter implements IWalletSearchable {

    private IWalletReadable readable;

    private String firstNameField = "WLT_FirstName";
    private String lastNameField = "WLT_LastName";
    private String pnrField = "WLT_PNR";
    private String flightNumberField = "FlightNumber";

    public SearchableWalletAdapter(IWalletReadable readable) {
         // Without a context, the four default field keys are kept.
         this(null, readable);
    }

    public SearchableWalletAdapter(Context context, IWalletReadable readable) {
        this.readable = readable;
        if (context != null) {
            String first = Res.string(context, "FIELD_FIRST_NAME");
            String last = Res.string(context, "FIELD_LAST_NAME");
            String pnr = Res.string(context, "FIELD_PNR");
            String flightNumber = Res.string(context, "FIELD_FLIGHT_NUMBER");

            // Each resource string replaces its default only when Res.string returns a non-null
            // value.
            if (first != null) {
                this.firstNameField = first;
            }
            if (last != null) {
                this.lastNameField = last;
            }
            if (pnr != null) {
                this.pnrField = pnr;
            }
            if (flightNumber != null) {
                this.flightNumberField = flightNumber;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Integer> getEntryCountByStatus() {
        return getEntryCountByStatus(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Integer> getEntryCountByStatus(List<String> tags) {
        // Listing keys are addresses; each is loaded to an entry and folded into a new
        // GroupCounter whose count map is the result, so counts never carry over between calls.
        // Example: tags [A, B] with two entries tagged A and one tagged C gives {A=2, B=0, C=1}.
        return (Map<String, Integer>) Functional.reduce(Functional.map(readable.getListingSummary().keySet(), new EntryLoader()), new GroupCounter(tags));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WalletEntry> getEntriesForStatus(String status) {
        // An address whose entry no longer loads arrives as null and is dropped by the filter.
        Collection entries = Functional.filter(Functional.map(readable.getListingSummary().keySet(), new EntryLoader()),
                new EntryStatusFilter(status));

        // The entries are copied into a new ArrayList, so the caller gets a typed list, which is
        // empty when nothing matches.
        List<WalletEntry> result = new ArrayList<>();
        result.addAll(entries);
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>A linear search of all the passports in the book is used.</p>
     */
    @Override
    public List<String> searchEntries(String firstName, String lastName, String pnr, String flightNumber) {
        List<String> pnrMatches = new ArrayList<>();

        FieldMatcher matcher = new FieldMatcher(firstName, lastName, pnr, flightNumber);
        // The pipeline maps each address to its entry, keeps entries that match every non-null
        // criterion, then maps each entry back to its address.
        pnrMatches.addAll(Functional.map(Functional.filter(Functional.map(readable.getListingSummary().keySet(), new EntryLoader()), matcher),
                new AddressMapper()));

        return pnrMatches;
    }

    /**
     * <p>The operations of this mapper are thread safe.</p>
     */
    private final class AddressMapper implements IMapFunction {

        @Override
        public final Object map(Object o) {
            WalletEntry entry = (WalletEntry) o;
            return entry == null ? null : entry.getAddress();
        }
    }

    /**
     * <p>The operations of this mapper are thread safe assuming that
     * the underlying passport book is also thread safe.</p>
     */
    private final class EntryLoader implements IMapFunction {

        @Override
        public final Object map(Object o) {
            String address = (String) o;

            return readable.getEntryDetail(address);
        }
    }

    /**
     * Counts the active tags with the category {@code WalletEntryGroup} by tag name.
     */
    private static final class GroupCounter implements IReduceFunction {

        /**
         * Each requested tag is seeded with zero so it appears even when no entry carries it; tag
         * names not in the list are added the first time they are seen.
         */
        private Map<String, Integer> counts = new HashMap<>();

        public GroupCounter(List<String> tags) {
            if (tags != null) {
                for (String tag : tags) {
                    counts.put(tag, 0);
                }
            }
        }

        @Override
        public final void accept(Object o) {
            WalletEntry entry = (WalletEntry) o;
            // An address whose entry no longer loads maps to null and is skipped, as the status
            // filter does.
            if (entry == null) {
                return;
            }
            for (WalletEntryTag tag : entry.getActiveTags()) {
                // Only tags in category WalletEntryGroup count; an entry with several such active
                // tags adds one to each of them.
                if ("WalletEntryGroup".equals(tag.getCategory())) {
                    String name = tag.getName();
                    Integer count = counts.get(name);
                    counts.put(name, count == null ? 1 : count + 1);
                }
            }
        }

        @Override
        public final Object getResult() {
            return counts;
        }

    }

    private final class FieldMatcher implements IFilterPredicate {

        /**
         * Maps each field key to its wanted value, with null acting as a wildcard. If two field
         * keys are equal, the later put wins and only one criterion remains.
         */
        private Map<String, String> criteria = new HashMap<>();

        public FieldMatcher(String firstName, String lastName, String pnr, String flightNumber) {
            criteria.put(firstNameField, firstName);
            criteria.put(lastNameField, lastName);
            criteria.put(pnrField, pnr);
            criteria.put(flightNumberField, flightNumber);
        }

        @Override
        public final boolean apply(Object o) {
            WalletEntry entry = (WalletEntry) o;
            // An address whose entry no longer loads never matches.
            if (entry == null) {
                return false;
            }

            for (String name : criteria.keySet()) {
                String candidate = criteria.get(name);

                // A null criterion matches anything; otherwise the entry's field must equal it
                // exactly, so a missing field fails any non-null criterion.
                if (candidate == null || candidate.equals(entry.getFields().get(name))) {
                    continue;
                }
                return false;
            }

            return true;
        }
    }

    public String getFirstNameField() {
        return firstNameField;
    }

    /**
     * A new key applies only to searches started after this call.
     */
    public void setFirstNameField(String firstNameField) {
        this.firstNameField = firstNameField;
    }

    public String getLastNameField() {
        return lastNameField;
    }

    public void setLastNameField(String lastNameField) {
        this.lastNameField = lastNameField;
    }

    public String getPnrField() {
        return pnrField;
    }

    public void setPnrField(String pnrField) {
        this.pnrField = pnrField;
    }

    public String getFlightNumberField() {
        return flightNumberField;
    }

    public void setFlightNumberField(String flightNumberField) {
        this.flightNumberField = flightNumberField;
    }

}
