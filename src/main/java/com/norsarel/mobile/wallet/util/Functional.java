/*
 * Small collection helpers that take their behaviour as interface objects. filter, map and groupBy
 * build new ArrayList-based results in the input's iteration order. reduce hands each element to a
 * stateful function object and returns what that object has accumulated.
 */
package com.norsarel.mobile.wallet.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Functional {

    /**
     * Keeps an element only if every predicate accepts it. Checking stops at the first predicate
     * that rejects it, and with no predicates every element is kept.
     */
    public static <T> Collection<T> filter(Collection<T> toFilter, IFilterPredicate<T>... predicates) {
        Collection<T> filtered = new ArrayList<>();

        for (T element : toFilter) {

            boolean include = true;
            int i = 0;

            while (include && i < predicates.length) {
                include = predicates[i].apply(element);
                i++;
            }

            if (include) {
                filtered.add(element);
            }

        }

        return filtered;
    }

    public static <T, R> Collection<R> map(Collection<T> toMap, IMapFunction<T, R> mapFn) {
        Collection<R> mapped = new ArrayList<>();

        for (T element : toMap) {
            mapped.add(mapFn.map(element));
        }

        return mapped;
    }

    public static <T, R> R reduce(Collection<T> toReduce, IReduceFunction<T, R> reduceFn) {

        // The running value lives in reduceFn. An empty collection yields whatever getResult
        // returns when no element has been fed in.
        for (T element : toReduce) {
            reduceFn.accept(element);
        }

        return reduceFn.getResult();

    }

    /**
     * Each element joins the first group whose first member matches it, or else starts a new
     * group; groups and their members keep input order. Example: [1,2,3,4] grouped by parity gives
     * [[1,3],[2,4]].
     */
    public static <T> List<List<T>> groupBy(List<T> entries, IGroupFunction<T> groupingFn) {
        List<List<T>> groups = new ArrayList<>();

        for(T entry : entries){
            boolean found = false;
            for(List<T> group : groups){
                // Since we only need one sample, the first in the group, to test
                // for group membership we'll use that.
                if(groupingFn.areSameGroup(group.get(0), entry)){
                    group.add(entry);
                    found = true;
                    break;
                }
            }
            if(!found){
                List<T> newGroup = new ArrayList<>();
                newGroup.add(entry);
                groups.add(newGroup);
            }
        }

        return groups;
    }

}
