/* Stand-in for the transport backend's batched log request: a holds its log requests. */
package unnamed;

import java.util.List;

public final class lf {
    public final List<Object> a;

    public lf(List<Object> a) {
        this.a = a;
    }
}
