/* Stand-in for Play services' Task, finished with a result or a failure. */
package unnamed;

public class qp2 {
    private final Object result;
    private final Exception exception;

    public qp2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the task succeeded. */
    public boolean i() {
        return exception == null;
    }

    public Exception f() {
        return exception;
    }

    public Object g() {
        return result;
    }
}
