/* Stand-in for a one-argument Kotlin function (Function1.invoke as the library names it). */
package unnamed;

public interface sl0 {
    Object b(Object t);
}
