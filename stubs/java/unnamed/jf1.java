/* Stand-in for a media library's Ogg page header reader. */
package unnamed;

import java.io.EOFException;

public final class jf1 {
    /** Header type flags (4 marks the last page), granule position, segment count, header and body size. */
    public int a;
    public long b;
    public int c;
    public int d;
    public int e;
    private final byte[] scratch = new byte[255];

    /** Moves the input to the next capture pattern that starts 4 bytes or more before limit (-1: none). */
    public boolean b(dd0 input, long limit) throws EOFException {
        while (limit == -1 || input.getPosition() + 4 < limit) {
            input.D();
            if (!input.peekFully(scratch, 0, 4, true)) {
                return false;
            }
            if (scratch[0] == 'O' && scratch[1] == 'g' && scratch[2] == 'g' && scratch[3] == 'S') {
                input.D();
                return true;
            }
            input.E(1);
        }
        return false;
    }

    /** Peeks the page header at the peek position; quiet gives false instead of an exception. */
    public boolean a(dd0 input, boolean quiet) throws EOFException, zg1 {
        if (!input.peekFully(scratch, 0, 27, quiet)) {
            return false;
        }
        if (scratch[0] != 'O' || scratch[1] != 'g' || scratch[2] != 'g' || scratch[3] != 'S' || scratch[4] != 0) {
            if (quiet) {
                return false;
            }
            throw new zg1(scratch[4] != 0 ? "unsupported bit stream revision" : "expected OggS capture pattern");
        }
        a = scratch[5] & 0xff;
        long granule = 0;
        for (int i = 13; i >= 6; i--) {
            granule = (granule << 8) | (scratch[i] & 0xff);
        }
        b = granule;
        // Bytes 14 to 25 hold the stream serial number, page sequence number and checksum.
        c = scratch[26] & 0xff;
        d = 27 + c;
        if (!input.peekFully(scratch, 0, c, quiet)) {
            return false;
        }
        e = 0;
        for (int i = 0; i < c; i++) {
            e += scratch[i] & 0xff;
        }
        return true;
    }
}
