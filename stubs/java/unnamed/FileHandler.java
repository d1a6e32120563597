/* Stand-in for a handler of a picked file's path. */
package unnamed;

public interface FileHandler {
    void onPath(String path);
}
