/*
 * Service result that carries a payload of type T next to the success flag and message. The class
 * has no setters, so all three are fixed by the constructor.
 */
package com.norsarel.mobile.wallet.service.result;

public class ServiceDataResult<T> extends ServiceResult implements IServiceDataResult<T> {
    private T data;

    public ServiceDataResult(boolean successful, String message, T data){
        super(successful, message);
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }
}
