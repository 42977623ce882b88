/*
 * Parses a reply shaped as an object whose "wallet" object holds an "identifiers" array, appending
 * one Identifier per element to the caller's list. Every element needs id, type, value and
 * verified. A missing or mistyped key throws JSONException, which the base class records as an
 * error, and elements before the failing one stay in the list.
 */
package com.norsarel.mobile.wallet.net;

import com.norsarel.mobile.wallet.domain.Identifier;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An implementation of a {@link AbstractJsonResponseHandler} that retrieves a
 * list of identifiers.
 *
 * See class documentation for {@link AbstractResponseHandler} for more details.
 */
public class JsonIdentifiersListingResponseHandler extends AbstractJsonResponseHandler<List<Identifier>> {

	public JsonIdentifiersListingResponseHandler(List<Identifier> result) {
		super(result);
	}

	@Override
	public void handleOkJson(JSONObject obj) throws JSONException {
		JSONObject wallet = obj.getJSONObject("wallet");

		JSONArray identifiers = wallet.getJSONArray("identifiers");

		for(int i = 0; i < identifiers.length(); i++){
			JSONObject ident = identifiers.getJSONObject(i);

			result.add(new Identifier(ident.getInt("id"), ident.getString("type"), ident.getString("value"), ident.getBoolean("verified")));
		}
	}
}
