/* Stand-in for the Flutter loader: where the app's Flutter assets live. */
package unnamed;

public final class th0 {
    public final String assetsDir;

    public th0(String assetsDir) {
        this.assetsDir = assetsDir;
    }
}
