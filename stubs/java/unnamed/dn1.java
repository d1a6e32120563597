/* Stand-in for a contact field's metadata: a is the id of its ContactsContract.Data row. */
package unnamed;

public final class dn1 {
    public final String a;

    public dn1(String a) {
        this.a = a;
    }
}
