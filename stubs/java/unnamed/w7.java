/* Stand-in for a view that receives committed content: returns the part it did not consume, or null. */
package unnamed;

public interface w7 {
    ms1 onReceiveContent(ms1 payload);
}
