/*
 * Collects the wallet.entries array of a JSON body into the caller's map, keyed by entry address
 * with the entry version as value.
 */
package com.norsarel.mobile.wallet.net;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWalletListingResponseHandler extends AbstractJsonResponseHandler<Map<String, Integer>> {

    public JsonWalletListingResponseHandler(Map<String, Integer> walletListing) {
        super(walletListing);
    }

    @Override
    public void handleOkJson(JSONObject json) throws JSONException {
        JSONArray entriesJson = json.getJSONObject("wallet").getJSONArray("entries");
        for (int i = 0; i < entriesJson.length(); i++) {
            JSONObject entryJson = entriesJson.getJSONObject(i);
            // The map is never cleared, and a repeated address keeps only its last version.
            result.put(entryJson.getString("address"), entryJson.getInt("version"));
        }
    }
}
