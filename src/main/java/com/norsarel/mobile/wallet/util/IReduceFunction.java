/*
 * Stateful accumulator: Functional.reduce feeds each element to accept, then reads getResult.
 */
package com.norsarel.mobile.wallet.util;

public interface IReduceFunction<T, R> {

    void accept(T element);

    R getResult();

}
