/* Stand-in for Guava's map-based multimap base: n is its total number of values. */
package unnamed;

public class f0 {
    public int n;
}
