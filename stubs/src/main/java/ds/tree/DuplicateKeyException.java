/*
 * Stand-in for the ds.tree radix tree library, which no registry serves: only what
 * com.syratec.util.RadixTreeMap calls.
 */
package ds.tree;

/** An insert of a key that the tree already holds. */
public class DuplicateKeyException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DuplicateKeyException(String message) {
        super(message);
    }
}
