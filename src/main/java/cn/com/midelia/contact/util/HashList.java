package cn.com.midelia.contact.util;

/**
 * Values grouped under the key that KeySort gives each of them.
 */
public class HashList<K,V> {
    private KeySort<K,V> keySort;

    public HashList(KeySort<K,V> keySort) {
        this.keySort = keySort;
    }

}
