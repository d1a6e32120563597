/* Stand-in for a contact field's label: a the label name (home, work, other, custom), b the custom label. */
package unnamed;

public final class ez0 {
    public final String a;
    public final String b;

    public ez0(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
