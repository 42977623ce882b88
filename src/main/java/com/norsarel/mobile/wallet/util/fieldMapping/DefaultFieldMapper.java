package com.norsarel.mobile.wallet.util.fieldMapping;

import java.util.Map;

/**
 * Default mapper: the field keys stay as the server sent them.
 */
public class DefaultFieldMapper implements IFieldMapper {
    @Override
    public Map<String, String> replaceFieldKeys(Map<String, String> originalFields) {
        return originalFields;
    }
}
