/* Stand-in for a task's failure listener (Play services' OnFailureListener). */
package unnamed;

public interface bg1 {
    void onFailure(Exception e);
}
