/* Stand-in for a value supplier. */
package unnamed;

public interface o4 {
    Object a();
}
