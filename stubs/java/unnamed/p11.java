/* Stand-in for a one-argument function (Guava's Function). */
package unnamed;

public interface p11 {
    Object apply(Object obj);
}
