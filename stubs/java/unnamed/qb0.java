/* Stand-in for a media library's player; j.O is the media metadata of its current state. */
package unnamed;

public final class qb0 {
    public final State j = new State();

    public static final class State {
        public y61 O;
    }
}
