/* Stand-in for Kotlin's Reflection: a is its factory. */
package unnamed;

public final class cq1 {
    public static final cq1 a = new cq1();
}
