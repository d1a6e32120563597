/* Stand-in for a media library's track group; a is its track count. */
package unnamed;

public final class t92 {
    public final int a;

    public t92(int a) {
        this.a = a;
    }
}
