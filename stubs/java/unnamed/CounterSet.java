/* Stand-in for a media library's decoder counters. */
package unnamed;

public final class CounterSet {
}
