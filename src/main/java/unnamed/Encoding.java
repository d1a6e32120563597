/*
 * Holds a non-null encoding name as a value object, with equality, hashing and text output all
 * based on that name alone.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        // A null name is rejected at construction, so equals and hashCode can read name without a
        // null check.
        if (name == null) {
            NullChecks.throwNullPointer("name is null");
            throw null;
        }
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // The hash is derived only from name, which keeps it consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return ErrorUtils.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
