/* Stand-in for a media library's load event data j. */
package unnamed;

public final class w61 {
    public final Object j;

    public w61(Object j) {
        this.j = j;
    }
}
