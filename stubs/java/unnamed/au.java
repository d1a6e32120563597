/* Stand-in for one contact change: a.j is the change type, b the contact id. */
package unnamed;

public final class au {
    public final go0 a;
    public final String b;

    public au(go0 a, String b) {
        this.a = a;
        this.b = b;
    }
}
