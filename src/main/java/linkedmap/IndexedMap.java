/*
 * Keeps a HashMap from key to node beside the LinkedMap list, so key lookups skip the linear scan
 * while insertion order stays in the list.
 */
package linkedmap;

import java.util.HashMap;
import java.util.Map;

public class IndexedMap extends LinkedMap {

	private final HashMap index = new HashMap();

	@SuppressWarnings({"SameParameterValue", "unused"})
	public boolean contains(Object key) {
		return index.containsKey(key);
	}

	@Override
	protected Node findNode(final Object key) {
		// faster HashMap lookup
		return (Node) index.get(key);
	}

	@Override
	public Object getOrAdd(Object key, Object value) {
		final Node node = findNode(key);
		if (node != null) {
			return node.value;
		}
		index.put(key, addNode(key, value));
		return null;
	}

	@Override
	public Object remove(Object key) {
		// super.remove finds the node through this index, so the index entry may only be removed
		// afterwards.
		final Object node = super.remove(key);
		index.remove(key);
		return node;
	}

	public Map.Entry getEntry(Object key) {
		if (contains(key)) {
			return (Map.Entry) index.get(key);
		} else {
			return null;
		}
	}
}
