/*
 * Plain holder of a success flag and a message. Both are set once in the constructor and only read
 * afterwards, since the class has no setters.
 */
package com.norsarel.mobile.wallet.service.result;

public class ServiceResult implements IServiceResult {
    private boolean successful;
    private String message;

    public ServiceResult(boolean successful, String message){
        this.successful = successful;
        this.message = message;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
