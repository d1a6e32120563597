/* Stand-in for a running task's completion handle: the future its result goes to, and its failure. */
package unnamed;

public final class TaskCompletion {
    public final PendingResult future = new PendingResult();

    public void setException(Exception e) {
        future.setException(e);
    }
}
