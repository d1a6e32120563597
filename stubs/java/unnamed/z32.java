/* Stand-in for the Ogg stream reader that owns a seeker. */
package unnamed;

public interface z32 {
}
