/*
 * Wraps an access-ordered LinkedHashMap, so every get or put moves a key to the newest end.
 * removeEldestEntry drops the least recently used entry once the count exceeds size. All methods
 * lock the cache, so the recycle callback also runs under that lock.
 */
package com.fenvatix.net.DataCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A thread-safe LRU map of at most size entries; the recycle callback gets each entry evicted or cleared. */
public class DataCache<K, V> {

	public interface RecycleCallBack<K, V> {
		void recycle(K k, V v);
	}

	private final int size;
	private RecycleCallBack<K, V> callBack;
	private final LinkedHashMap<K, V> map;

	public DataCache(int size) {
		this.size = size;
		// The third argument true selects access order; false would make eviction first-in
		// first-out.
		map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				// Example: with size 40, the 41st distinct put makes size() 41, so the eldest is
				// recycled and removed, leaving 40.
				if (size() <= DataCache.this.size) {
					return false;
				}
				if (callBack != null) {
					callBack.recycle(eldest.getKey(), eldest.getValue());
				}
				return true;
			}
		};
	}

	public synchronized void SetRecycleCallBack(RecycleCallBack<K, V> callBack) {
		this.callBack = callBack;
	}

	public synchronized void put(K key, V value) {
		map.put(key, value);
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized void clear() {
		// The entries are copied first so the callback runs after the map is empty and cannot
		// disturb the iteration.
		ArrayList<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		map.clear();
		if (callBack != null) {
			for (Map.Entry<K, V> entry : entries) {
				callBack.recycle(entry.getKey(), entry.getValue());
			}
		}
	}
}
