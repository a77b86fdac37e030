package cn.com.midelia.contact.util;

/**
 * Groups values under the key that its KeySort gives each value.
 */
public class HashList<K, V> {

    private KeySort<K, V> keySort;

    public HashList(KeySort<K, V> keySort) {
        this.keySort = keySort;
    }

}
