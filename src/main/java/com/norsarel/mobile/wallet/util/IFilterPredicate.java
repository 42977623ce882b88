/*
 * Test that decides whether Functional.filter keeps an element.
 */
package com.norsarel.mobile.wallet.util;

public interface IFilterPredicate<T> {

    boolean apply(T element);

}
