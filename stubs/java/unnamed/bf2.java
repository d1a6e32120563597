/* Stand-in for Play services' Task: its result, or the exception it failed with. */
package unnamed;

public class bf2 {
    public Object result;
    public Exception exception;
}
