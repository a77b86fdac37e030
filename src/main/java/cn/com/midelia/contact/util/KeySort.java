/*
 * Callback that derives a grouping key of type K from a value of type V.
 */
package cn.com.midelia.contact.util;

public interface KeySort<K,V> {
    public K getKey(V value);

}
