/* Stand-in for kotlinx.coroutines' CompletedExceptionally: a completion state carrying its cause a. */
package unnamed;

public final class we0 {
    public final Throwable a;

    public we0(Throwable a) {
        this.a = a;
    }
}
