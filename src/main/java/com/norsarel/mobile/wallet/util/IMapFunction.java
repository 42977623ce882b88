/*
 * Element transform that Functional.map applies to build its output.
 */
package com.norsarel.mobile.wallet.util;

public interface IMapFunction<T, R> {

    R map(T element);

}
