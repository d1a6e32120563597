/* Stand-in for a media library's analytics event: which one it is. */
package unnamed;

public record EventAction(int kind) {
}
