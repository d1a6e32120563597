/* Stand-in for a task's completion listener (Play services' OnCompleteListener). */
package unnamed;

public interface fg1 {
    void onComplete(bf2 task);
}
