/* Stand-in for the messaging library object handed beside the FID-retry callback; the callback does not keep it. */
package unnamed;

public final class ha2 {
}
