/*
 * Keeps key/value entries in a doubly linked list in insertion order; getOrAdd appends a key only
 * when no equal key is present. Every iterator handed out is registered in a weak map, and remove
 * notifies each live one before unlinking a node so iteration continues past removals. equals
 * compares entries in order, while hashCode sums them.
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {

	Node head;
	private Node tail;
	/**
	 * Weak keys let finished iterators be collected; remove walks the remaining keys, and the
	 * Boolean values are never read.
	 */
	private final WeakHashMap iterators = new WeakHashMap();
	private int count = 0;

	public Map.Entry firstEntry() {
		return head;
	}

	@SuppressWarnings({"WeakerAccess", "unused"})

	protected Node findNode(final Object key) {
		// Linear scan from the head; returns null when the key is absent or the map is empty.
		Node node = head;
		while (true) {
			if (node == null || node.key.equals(key)) {
				return node;
			} else {
				node = node.next;
			}
		}
	}

	public Iterator descendingIterator() {
		final DescendingIterator descendingIterator = new DescendingIterator(tail, head);
		iterators.put(descendingIterator, Boolean.FALSE);
		return descendingIterator;
	}

	@SuppressWarnings({"unchecked", "ConstantConditions"})
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof LinkedMap)) {
			return false;
		}
		final LinkedMap them = (LinkedMap) obj;
		if (size() != them.size()) {
			return false;
		}
		final Iterator thisIter = iterator();
		final Iterator iter = them.iterator();
		// Order matters: maps holding the same entries added in a different order are not equal.
		while (thisIter.hasNext() && iter.hasNext()) {
			final Map.Entry entry = (Map.Entry) thisIter.next();
			final Object object = iter.next();
			if ((entry == null && object != null) || (entry != null && !entry.equals(object))) {
				return false;
			}
		}
		return !(thisIter.hasNext() || iter.hasNext());
	}

	public NodeIterator nodeIterator() {
		final NodeIterator nodeIterator = new NodeIterator();
		iterators.put(nodeIterator, Boolean.FALSE);
		return nodeIterator;
	}

	public Map.Entry lastEntry() {
		return tail;
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		// Summing makes the hash independent of order, so any two maps that equals accepts share a
		// hash.
		for (final Map.Entry e : (Iterable<Map.Entry>) this) {
			hashCode += e.hashCode();
		}
		return hashCode;
	}

	@SuppressWarnings({"unchecked", "ConstantConditions"})
	Node addNode(final Object key, final Object value) {
		final Node node = new Node(key, value);
		count++;
		if (tail == null) {
			tail = head = node;
		} else {
			tail.next = node;
			node.prev = tail;
			tail = node;
		}
		return node;
	}

	@Override
	public Iterator iterator() {
		AscendingIterator iter = new AscendingIterator(head, tail);
		iterators.put(iter, Boolean.FALSE);
		return iter;
	}

	/**
	 * An existing key keeps its value, which is returned; otherwise the pair is appended and null
	 * is returned.
	 */
	public Object getOrAdd(Object key, Object value) {
		final Node node = findNode(key);
		if (node != null) {
			return node.value;
		}
		addNode(key, value);
		return null;
	}

	public Object remove(Object key) {
		final Node node = findNode(key);
		if (node == null) {
			return null;
		}
		count--;
		// Listeners run before the node is unlinked because they step from it through its prev and
		// next links.
		if (!iterators.isEmpty())
			for (final RemovalListener callback : (Set<RemovalListener>) iterators.keySet()) {
				callback.onNodeRemoved(node);
			}

		final Node prev = node.prev;
		if (prev != null) {
			prev.next = node.next;
		} else {
			head = node.next;
		}
		final Node next = node.next;
		if (next != null) {
			next.prev = prev;
		} else {
			tail = prev;
		}

		node.next = null;
		node.prev = null;
		return node.value;
	}

	public int size() {
		return count;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		Iterator iter = iterator();
		while (iter.hasNext()) {
			sb.append(iter.next().toString());
			if (!iter.hasNext()) {
				break;
			}
			sb.append(", ");
		}
		return sb.append("]").toString();
	}

	/**
	 * Entries are immutable: key and value are final and setValue throws. The hash is key hash XOR
	 * value hash, as Map.Entry requires.
	 */
	static class Node implements Map.Entry {
		final Object key;
		final Object value;

		Node prev;
		Node next;

		Node(Object key, Object value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			} else if (!(obj instanceof Node)) {
				return false;
			} else {
				Node entry = (Node) obj;
				return key.equals(entry.key) && value.equals(entry.value);
			}
		}

		@Override
		public Object getKey() {
			return key;
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public int hashCode() {
			return key.hashCode() ^ value.hashCode();
		}

		@Override
		public Object setValue(Object o) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@Override
		public String toString() {
			return key + "=" + value;
		}
	}

	public abstract static class RemovalListener {
		abstract void onNodeRemoved(Node node);
	}

	static class AscendingIterator extends BaseIterator {
		AscendingIterator(Node next, Node last) {
			super(next, last);
		}

		@Override
		Node prevNode(Node node) {
			return node.prev;
		}

		@Override
		Node nextNode(Node node) {
			return node.next;
		}
	}

	/**
	 * Reverses direction by swapping the links: it starts at the tail, follows prev and stops at
	 * the head.
	 */
	private static class DescendingIterator extends BaseIterator {
		DescendingIterator(Node next, Node last) {
			super(next, last);
		}

		@Override
		Node prevNode(Node node) {
			return node.next;
		}

		@Override
		Node nextNode(Node node) {
			return node.prev;
		}
	}

	/**
	 * Walks from head through next links, reading head only on the first call so nodes added later
	 * are visited; fresh means nothing has been returned yet. Past the end next returns null
	 * instead of throwing.
	 */
	public class NodeIterator extends RemovalListener implements Iterator {
		private Node current;
		private boolean fresh = true;

		NodeIterator() {
		}

		@Override
		void onNodeRemoved(Node node) {
			// If the current node is removed the iterator falls back to its predecessor; removing
			// the head while on it makes the iterator fresh again, so for A,B,C with A current,
			// removing A makes next return B.
			if (node == current) {
				fresh = (current = current.prev) == null;
			}
		}

		@Override
		public Node next() {
			if (fresh) {
				fresh = false;
				current = head;
			} else {
				current = current != null ? current.next : null;
			}
			return current;
		}

		@Override
		public boolean hasNext() {
			if (fresh) {
				return head != null;
			} else {
				return !(current == null || current.next == null);
			}
		}
	}

	/**
	 * next is the node to return next and last the end bound fixed at creation, so nodes added
	 * afterwards are not reached; an empty map gives null for both and no elements.
	 */
	private abstract static class BaseIterator extends RemovalListener implements Iterator {
		Node next;
		Node last;

		BaseIterator(Node next, Node last) {
			this.last = last;
			this.next = next;
		}

		private Node computeNext() {
			if (next == last || last == null) {
				return null;
			} else {
				return nextNode(next);
			}
		}

		@Override
		public void onNodeRemoved(Node node) {
			// Removing the only node left to visit ends the iteration; removing the bound moves it
			// one step back, and removing the pending node advances next, e.g. iterating A,B,C
			// with B pending, removing B makes C pending.
			if (last == node && node == next) {
				next = last = null; // iteration ends
			}
			if (last == node) {
				last = prevNode(last);
			}
			if (next == node) {
				next = computeNext();
			}
		}

		abstract Node prevNode(Node node);

		abstract Node nextNode(Node node);

		@Override
		public Map.Entry next() {
			Node n = next;
			next = computeNext();
			return n;
		}

		@Override
		public boolean hasNext() {
			return next != null;
		}
	}
}
