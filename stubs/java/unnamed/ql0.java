/* Stand-in for Kotlin's Function0: a is invoke. */
package unnamed;

public interface ql0 {
    Object a();
}
