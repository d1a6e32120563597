/* Stand-in for a one-argument callback (java.util.function.Consumer as the library names it). */
package unnamed;

public interface ef2 {
    void consume(Object obj);
}
