/*
 * Declares a contract that turns a string field map into one with replaced keys.
 */
package com.norsarel.mobile.wallet.util.fieldMapping;

import java.util.Map;

public interface IFieldMapper {
    Map<String, String> replaceFieldKeys(Map<String, String> originalFields);
}
