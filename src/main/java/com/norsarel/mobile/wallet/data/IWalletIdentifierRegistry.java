package com.norsarel.mobile.wallet.data;

import com.norsarel.mobile.wallet.domain.Identifier;
import com.norsarel.mobile.wallet.service.result.IServiceDataResult;
import com.norsarel.mobile.wallet.service.result.IServiceResult;

import java.util.List;

/**
 * An repository of alternate identifiers that may be used to reference recorded
 * passports (addresses).
 *
 */
public interface IWalletIdentifierRegistry {

    /**
     * Add a new identifier for an address.
     *
     * @param type the type of the new identifier
     * @param value the value of the new identifier
     * @return the result of adding the identifier
     */
    IServiceResult addIdentifier(String type, String value);

    /**
     * Remove an identifier from the registry.
     *
     * @param id the db identifier for the alternate identifier to remove
     * @return the result of removing the identifier
     */
    IServiceResult removeIdentifier(int id);

    /**
     * Get all registered identifiers.
     *
     * @return the result holding the registered identifiers
     */
    IServiceDataResult<List<Identifier>> retrieveIdentifiers();

}
