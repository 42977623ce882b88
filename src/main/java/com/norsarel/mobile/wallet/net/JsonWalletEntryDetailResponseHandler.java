/*
 * Fills a caller-supplied WalletEntry from a JSON body whose wallet.entryDetail object holds a
 * data URI, address, version, a flat map of data fields and an array of tags. The constructor
 * passes the target entry to the base class, and handleOkJson overrides the base hook to write
 * each parsed part into that shared result object.
 */
package com.norsarel.mobile.wallet.net;

import com.norsarel.mobile.wallet.domain.WalletEntry;
import com.norsarel.mobile.wallet.domain.WalletEntryTag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWalletEntryDetailResponseHandler extends AbstractJsonResponseHandler<WalletEntry> implements IResponseHandler {
    public JsonWalletEntryDetailResponseHandler(WalletEntry result) {
        super(result);
    }

    @Override
    protected void handleOkJson(JSONObject json) throws JSONException {
        // A missing wallet or entryDetail object throws JSONException before any setter runs, but
        // a missing tags array throws only after the URI, address, version and fields are already
        // set.
        JSONObject entryDetailJson = json.getJSONObject("wallet").getJSONObject("entryDetail");
        result.setDataUri(entryDetailJson.getString("dataURI"));
        result.setAddress(entryDetailJson.getString("address"));
        result.setVersion(entryDetailJson.getInt("version"));

        JSONObject dataJson = entryDetailJson.getJSONObject("data");
        Map<String, String> fields = new HashMap<String, String>();
        for (Iterator<?> keys = dataJson.keys(); keys.hasNext();) {
            String field = (String) keys.next();
            // Every key is copied; optString turns non-string values such as numbers into their
            // string form.
            fields.put(field, dataJson.optString(field));
        }
        result.setFields(fields);

        Set<WalletEntryTag> tags = new HashSet<WalletEntryTag>();
        JSONArray tagsJson = entryDetailJson.getJSONArray("tags");
        for (int i = 0; i < tagsJson.length(); i++) {
            JSONObject tagJson = tagsJson.getJSONObject(i);
            WalletEntryTag tag = new WalletEntryTag();
            tag.setName(tagJson.getString("name"));
            tag.setCategory(tagJson.getString("category"));
            // The time bounds are optional and default to 0 when absent, while name and category
            // are required.
            tag.setActiveStartTime(tagJson.optLong("activeStartTime"));
            tag.setActiveEndTime(tagJson.optLong("activeEndTime"));
            tags.add(tag);
        }
        result.setTags(tags);
    }
}
