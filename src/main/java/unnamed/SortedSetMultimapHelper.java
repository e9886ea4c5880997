/*
 * Gives static access to replaceValues, get and removeAll on a Guava SortedSetMultimap. Each
 * helper returns the multimap's own result unchanged.
 */
package unnamed;

import com.google.common.collect.SortedSetMultimap;

import java.util.Collection;
import java.util.Set;

/**
 * Static bridges to SortedSetMultimap's methods. Each Set and Collection pair calls the same
 * method and differs only in the declared return type.
 */
public abstract class SortedSetMultimapHelper {
    /**
     * replaceValues swaps every value stored for the key for the given values and returns the
     * values that were there before.
     */
    public static Set replaceValuesAsSet(SortedSetMultimap sortedSetMultimap, Object key, Iterable values) {
        return sortedSetMultimap.replaceValues(key, values);
    }

    public static Collection replaceValuesAsCollection(SortedSetMultimap sortedSetMultimap, Object key, Iterable values) {
        return sortedSetMultimap.replaceValues(key, values);
    }

    /**
     * get returns the values stored for the key, which is empty when the key has none.
     */
    public static Set getValuesAsSet(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.get(key);
    }

    /**
     * removeAll drops every value for the key and returns the removed values.
     */
    public static Set removeAllAsSet(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.removeAll(key);
    }

    public static Collection removeAllAsCollection(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.removeAll(key);
    }

    public static Collection getValuesAsCollection(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.get(key);
    }
}
