package com.norsarel.mobile.wallet.service;

/**
 * Thrown when the {@link MobiWalletService} can't fulfill a client's request.
 */
public class MobiWalletException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -2250790665224756222L;

}
