/*
 * Stand-in for the messaging library's token RPC: l is the installations service; r() asks for a
 * token for the current installation (its FID) and gives the finished task.
 */
package unnamed;

import java.io.IOException;

public final class g20 {
    public final kf0 l;

    public g20(kf0 l) {
        this.l = l;
    }

    public qp2 r() {
        try {
            return new qp2(l.a(), null);
        } catch (IOException e) {
            return new qp2(null, e);
        }
    }
}
