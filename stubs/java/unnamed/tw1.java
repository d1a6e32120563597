/* Stand-in for a media library's seek points: the nearest point at or before a time, and after it. */
package unnamed;

public record tw1(ww1 first, ww1 second) {
}
