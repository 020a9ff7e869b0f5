/*
 * Stand-in for the ds.tree radix tree library, which no registry serves: only what
 * com.syratec.util.RadixTreeMap calls.
 */
package ds.tree;

/** A map from string keys to values, stored as a radix tree of the keys' shared prefixes. */
public interface RadixTree<T> {

    /** Adds the key; throws DuplicateKeyException when it is there already. */
    void insert(String key, T value) throws DuplicateKeyException;

    /** Removes the key; false when it was not there. */
    boolean delete(String key);

    /** The key's value, or null. */
    T find(String key);

    /** The value of the longest key that is a prefix of the given one, or null. */
    T findLongestPrefixMatch(String key);

    boolean contains(String key);

    long getSize();
}
