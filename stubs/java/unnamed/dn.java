/* Stand-in for the change event the list watcher signals. */
package unnamed;

public enum dn {
    a
}
