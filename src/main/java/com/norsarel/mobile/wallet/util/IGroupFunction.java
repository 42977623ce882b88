package com.norsarel.mobile.wallet.util;

import java.util.List;

public interface IGroupFunction<T> {

    /**
     * Determines whether two elements are in the same group. This only needs to
     * precisely satisfy a transitive relation in the sense that if A is in the same group as B
     * and B is in the same group as C then A must also be in the same group as C.
     */
    boolean areSameGroup(T a, T b);

    /**
     * A chance to provide any additional annotations to the list of grouped entries.
     */
    void annotateGroupData(List<List<T>> groups);
}
