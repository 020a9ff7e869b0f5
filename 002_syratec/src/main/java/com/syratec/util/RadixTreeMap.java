package com.syratec.util;

import ds.tree.DuplicateKeyException;
import ds.tree.RadixTree;
import ds.tree.RadixTreeImpl;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map adapter over a radix tree. Views, bulk put and containsValue throw
 * UnsupportedOperationException.
 */
public class RadixTreeMap<T> implements Map<String, T> {

    private static final String RCSID = "$Id$";

    /**
     * Default constructor.
     */
    public RadixTreeMap() {
        super();
    }

    /**
     * Removes all of the mappings from this map
     */
    public void clear() {
        // Clears by replacing the tree rather than emptying the current one.
        m_tree = new RadixTreeImpl<T>();
    }

    /**
     * @return true if this map contains a mapping for the specified
     * key.
     * @param key key whose presence in this map is to be tested
     */
    public boolean containsKey(Object key) {

        // A key that is not a String, including null, is reported as absent instead of failing a
        // cast.
        return (key instanceof String && m_tree.contains((String) key));
    }

    /**
     * Not implemented.
     */
    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not implemented.
     */
    public Set<Entry<String, T>> entrySet() {
        throw new UnsupportedOperationException();
    }

    /**
     * @return the value to which this map maps the specified
     * key, or null if the map contains no mapping for this key.
     * @param key key whose associated value is to be returned
     */
    public T get(Object key) {

        T result = null;
        if (key instanceof String) {
            result = m_tree.find((String) key);
        }
        return result;
    }

    /**
     * @return the value corresponding to the longest prefix
     * match for the specified <code>key</code>.
     * @param key for which the longest prefix match is being sought.
     */
    public T findLongestPrefixMatch(Object key) {
        T result = null;
        if (key instanceof String) {
            // Non-String keys give null, the same as when nothing matches.
            result = m_tree.findLongestPrefixMatch((String) key);
        }
        return result;
    }

    /**
     * @return true if this map contains no key-value mappings.
     */
    public boolean isEmpty() {

        // getSize is read as a long here; size() below narrows it to int.
        return m_tree.getSize() == 0;
    }

    /**
     * Not implemented.
     */
    public Set<String> keySet() {
        throw new UnsupportedOperationException();
    }

    /**
     * Associates the specified value with the specified key in
     * this map (optional operation).  If the map previously
     * contained a mapping for this key, the old value is
     * replaced by the specified value.  (A map
     * <tt>m</tt> is said to contain a mapping for a key
     * <tt>k</tt> if and only if m.containsKey(k) would return
     * <tt>true</tt>.))
     *
     * @return previous value associated with specified key, or
     * <tt>null</tt> if there was no mapping for key.
     * @param key key with which the specified value is to be
     * associated.
     * @param value value to be associated with the specified key.
     */
    public T put(String key, T value) {

        T result = null;
        try {
            // The tree rejects duplicate keys, so replacing a value is done as find, delete, then
            // insert again.
            m_tree.insert(key, value);
        } catch (DuplicateKeyException dke) {
            // Only on this replace path is the returned old value not null; a fresh insert returns
            // null.
            result = m_tree.find(key);
            m_tree.delete(key);
            m_tree.insert(key, value);
        }
        return result;
    }

    /**
     * Not implemented.
     */
    public void putAll(Map<? extends String, ? extends T> map) {
        throw new UnsupportedOperationException();
    }

    /**
     * @return previous value associated with specified key, or
     * <tt>null</tt> if there was no mapping for key.
     * @param key key for which mapping should be removed
     */
    public T remove(Object key) {

        T result = null;
        if (key instanceof String) {
            // The value is read before delete so it can be returned; a missing key gives null.
            result = m_tree.find((String) key);
            m_tree.delete((String) key);
        }
        return result;
    }

    /**
     * @return the number of key-value mappings in this map, as the
     * tree size cast to <tt>int</tt>.
     */
    public int size() {
        // The cast truncates sizes above Integer.MAX_VALUE.
        return (int) m_tree.getSize();
    }

    /**
     * @return a String representation of the RadixTreeMap.
     */
    public String toString() {
        return m_tree.toString();
    }

    /**
     * Not implemented.
     */
    public Collection<T> values() {
        throw new UnsupportedOperationException();
    }

    /**
     * The backing tree that provides all of the functionality of this map.
     */
    protected RadixTree<T> m_tree = new RadixTreeImpl<T>();
}
