/* Stand-in for a task's success listener (Play services' OnSuccessListener). */
package unnamed;

public interface om0 {
    void onSuccess(Object result);
}
