/*
 * Robolectric tests of the utility helpers: Functional's filter, map, reduce and groupBy on one
 * list, AddressUtils conversions between mobiwallet and http addresses under the app's settings,
 * and an Identifier written to a Parcel and read back.
 */
package com.norsarel.mobile.wallet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.norsarel.mobile.wallet.domain.Identifier;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    @SuppressWarnings("unchecked")
    public void functionalFiltersMapsReducesAndGroups() {
        List<Integer> numbers = Arrays.asList(1, 2, 3, 4, 5, 6);
        // Each predicate must hold: the evens are 2, 4 and 6, and n > 2 leaves 4 and 6.
        assertEquals(Arrays.asList(4, 6), Functional.filter(numbers, n -> n % 2 == 0, n -> n > 2));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), Functional.map(numbers, String::valueOf));
        // The reducer keeps its total across accept calls and yields it from getResult: 1 + 2 + 3
        // + 4 + 5 + 6 = 21.
        assertEquals(Integer.valueOf(21), Functional.reduce(numbers, new IReduceFunction<Integer, Integer>() {
            private int sum;

            @Override
            public void accept(Integer element) {
                sum += element;
            }

            @Override
            public Integer getResult() {
                return sum;
            }
        }));
        // Elements with the same remainder mod 3 share a group: 1 and 4 give 1, 2 and 5 give 2, 3
        // and 6 give 0; groups follow first appearance and keep input order.
        List<List<Integer>> groups = Functional.groupBy(numbers, new IGroupFunction<Integer>() {
            @Override
            public boolean areSameGroup(Integer a, Integer b) {
                return a % 3 == b % 3;
            }

            @Override
            public void annotateGroupData(List<List<Integer>> groups) {
            }
        });
        assertEquals(Arrays.asList(Arrays.asList(1, 4), Arrays.asList(2, 5), Arrays.asList(3, 6)), groups);
    }

    @Test
    public void addressUtilsFollowsTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        AddressUtils addresses = AddressUtils.newInstance(context);
        String wallet = "mobiwallet://localhost:8089/wallets/W1";
        assertEquals("http://localhost:8089/wallets/W1", addresses.toUrl(wallet));
        assertEquals(wallet, addresses.toMobiWalletAddress("http://localhost:8089/wallets/W1"));
        String generated = addresses.generateAddress();
        // Generated addresses end in 36 uppercase hex digits and dashes, the length of a UUID
        // string; the message argument shows the actual value on failure.
        assertTrue(generated, generated.matches("mobiwallet://localhost:8089/wallets/[0-9A-F-]{36}"));
        assertEquals(wallet, AddressUtils.determineWalletAddress(context, wallet));
        // A null address passes through as null.
        assertNull(AddressUtils.determineWalletAddress(context, null));
    }

    @Test
    public void identifierTravelsAsAParcel() {
        Parcel parcel = Parcel.obtain();
        new Identifier(7, "email", "amal@example.com", true).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began, not at its end.
        parcel.setDataPosition(0);
        Identifier copy = Identifier.CREATOR.createFromParcel(parcel);
        assertEquals("identifier[id:7 type:email, value:amal@example.com, verified:true]", copy.toString());
        // newArray returns an array of the requested length.
        assertEquals(3, Identifier.CREATOR.newArray(3).length);
        // It holds no file descriptors, whatever its identity hash.
        assertEquals(0, copy.describeContents());
    }
}
