/* Stand-in for a media library's seek point: a time and the byte position to read from. */
package unnamed;

public record ww1(long timeUs, long position) {
}
