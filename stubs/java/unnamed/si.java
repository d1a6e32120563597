/* Stand-in for a media seek map's timestamp scaler (position in microseconds to a sample index). */
package unnamed;

public interface si {
    long scaleTimestamp(long position);
}
