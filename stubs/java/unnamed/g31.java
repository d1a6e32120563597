/* Stand-in for the location-settings response: a is the result, whose k holds the usable states. */
package unnamed;

public final class g31 {
    public final Result a;

    public g31(i31 states) {
        this.a = new Result(states);
    }

    public static final class Result {
        public final i31 k;

        Result(i31 k) {
            this.k = k;
        }
    }
}
