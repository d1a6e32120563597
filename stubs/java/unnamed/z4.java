/*
 * Stand-in for a contact's postal address: a formatted text, b label, c street, d city, e region,
 * f postcode, g country, h PO box, i neighborhood, j metadata; a() joins the non-empty parts.
 */
package unnamed;

import java.util.StringJoiner;

public final class z4 {
    public final String a;
    public final ez0 b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;
    public final String h;
    public final String i;
    public final dn1 j;

    public z4(String a, ez0 b, String c, String d, String e, String f, String g, String h, String i, dn1 j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    public String a() {
        StringJoiner joined = new StringJoiner(", ");
        for (String part : new String[] {c, h, i, d, e, f, g}) {
            if (part != null && !part.isEmpty()) {
                joined.add(part);
            }
        }
        return joined.toString();
    }
}
