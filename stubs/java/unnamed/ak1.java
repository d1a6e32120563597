/* Stand-in for a media player's play and pause. */
package unnamed;

public interface ak1 {
    void pause();

    void play();
}
