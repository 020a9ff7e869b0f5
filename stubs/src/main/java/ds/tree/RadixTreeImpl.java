/*
 * Stand-in for the ds.tree radix tree library, which no registry serves: only what
 * com.syratec.util.RadixTreeMap calls.
 */
package ds.tree;

import java.util.ArrayList;
import java.util.List;

/** A radix tree: each edge holds a run of characters, and children of a node differ in their first. */
public class RadixTreeImpl<T> implements RadixTree<T> {

    private static final class Node<T> {
        String label;
        final List<Node<T>> children = new ArrayList<>();
        boolean real;
        T value;

        Node(String label) {
            this.label = label;
        }

        Node<T> child(char first) {
            for (Node<T> c : children) {
                if (c.label.charAt(0) == first) {
                    return c;
                }
            }
            return null;
        }
    }

    private final Node<T> root = new Node<>("");
    private long size;

    @Override
    public void insert(String key, T value) throws DuplicateKeyException {
        Node<T> node = root;
        String rest = key;
        while (true) {
            if (rest.isEmpty()) {
                if (node.real) {
                    throw new DuplicateKeyException("Duplicate key: '" + key + "'");
                }
                node.real = true;
                node.value = value;
                size++;
                return;
            }
            Node<T> child = node.child(rest.charAt(0));
            if (child == null) {
                Node<T> leaf = new Node<>(rest);
                leaf.real = true;
                leaf.value = value;
                node.children.add(leaf);
                size++;
                return;
            }
            int common = commonPrefix(child.label, rest);
            if (common < child.label.length()) {
                // split the edge where the new key leaves it
                Node<T> tail = new Node<>(child.label.substring(common));
                tail.children.addAll(child.children);
                tail.real = child.real;
                tail.value = child.value;
                child.label = child.label.substring(0, common);
                child.children.clear();
                child.children.add(tail);
                child.real = false;
                child.value = null;
            }
            node = child;
            rest = rest.substring(common);
        }
    }

    @Override
    public boolean delete(String key) {
        List<Node<T>> path = new ArrayList<>();
        Node<T> node = root;
        String rest = key;
        path.add(node);
        while (!rest.isEmpty()) {
            node = node.child(rest.charAt(0));
            if (node == null || !rest.startsWith(node.label)) {
                return false;
            }
            rest = rest.substring(node.label.length());
            path.add(node);
        }
        if (!node.real) {
            return false;
        }
        node.real = false;
        node.value = null;
        size--;
        if (node != root) {
            Node<T> parent = path.get(path.size() - 2);
            if (node.children.isEmpty()) {
                parent.children.remove(node);
                if (parent != root && !parent.real && parent.children.size() == 1) {
                    merge(parent);
                }
            } else if (node.children.size() == 1) {
                merge(node);
            }
        }
        return true;
    }

    /** Joins a node that holds no value with its only child. */
    private static <T> void merge(Node<T> node) {
        Node<T> only = node.children.get(0);
        node.label = node.label + only.label;
        node.real = only.real;
        node.value = only.value;
        node.children.clear();
        node.children.addAll(only.children);
    }

    @Override
    public T find(String key) {
        Node<T> node = root;
        String rest = key;
        while (!rest.isEmpty()) {
            node = node.child(rest.charAt(0));
            if (node == null || !rest.startsWith(node.label)) {
                return null;
            }
            rest = rest.substring(node.label.length());
        }
        return node.real ? node.value : null;
    }

    @Override
    public T findLongestPrefixMatch(String key) {
        Node<T> node = root;
        String rest = key;
        T best = root.real ? root.value : null;
        while (!rest.isEmpty()) {
            node = node.child(rest.charAt(0));
            if (node == null || !rest.startsWith(node.label)) {
                break;
            }
            rest = rest.substring(node.label.length());
            if (node.real) {
                best = node.value;
            }
        }
        return best;
    }

    @Override
    public boolean contains(String key) {
        Node<T> node = root;
        String rest = key;
        while (!rest.isEmpty()) {
            node = node.child(rest.charAt(0));
            if (node == null || !rest.startsWith(node.label)) {
                return false;
            }
            rest = rest.substring(node.label.length());
        }
        return node.real;
    }

    @Override
    public long getSize() {
        return size;
    }

    private static int commonPrefix(String a, String b) {
        int n = Math.min(a.length(), b.length());
        int i = 0;
        while (i < n && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        return i;
    }

    @Override
    public String toString() {
        return "RadixTree[size=" + size + "]";
    }
}
