package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSeekingTest {
    static final int PAGE = 27 + 197 + 50000;

    /** An extractor input over bytes, as a media library's caller hands one in. */
    static final class Input implements dd0 {
        final byte[] data;
        int position;
        int peek;

        Input(byte[] data) {
            this.data = data;
        }

        void seek(long to) {
            position = peek = (int) to;
        }

        public long getPosition() {
            return position;
        }

        public void D() {
            peek = position;
        }

        public void E(int length) throws EOFException {
            if (position + length > data.length) throw new EOFException();
            seek(position + length);
        }

        public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            if (peek + length > data.length) {
                if (allowEndOfInput) return false;
                throw new EOFException();
            }
            System.arraycopy(data, peek, target, offset, length);
            peek += length;
            return true;
        }
    }

    /** Ten Ogg pages of 50,000 body bytes; page i ends at granule (i + 1) * 100,000, the last is flagged end of stream. */
    static byte[] oggStream() {
        ByteBuffer out = ByteBuffer.allocate(10 * PAGE).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 10; i++) {
            out.put("OggS".getBytes()).put((byte) 0).put((byte) (i == 9 ? 4 : 0)).putLong((i + 1) * 100000L)
                    .putInt(7).putInt(i).putInt(0).put((byte) 197);
            for (int s = 0; s < 196; s++) out.put((byte) 255);
            out.put((byte) 20);
            out.position(out.position() + 50000);
        }
        return out.array();
    }

    @Test
    public void oggSeekerFindsLastGranuleThenBisectsAndWalksToTarget() throws Exception {
        byte[] data = oggStream();
        Input in = new Input(data);
        OggPageSeeker seeker = new OggPageSeeker(null, 0, data.length, -1, 0, false);
        assertNull(seeker.g());
        // End scan: the seeker asks for a position near the end, reads the last page, then returns to the start.
        long position = seeker.a(in);
        assertEquals(data.length - 65307, position);
        in.seek(position);
        assertEquals(0, seeker.a(in));
        assertEquals(1000000, seeker.lastGranule);
        assertNotNull(seeker.g());
        in.seek(0);
        assertEquals(-1, seeker.a(in));
        // Seek to granule 350,000: page 0 is too far before it, so one interpolated jump lands in page 1,
        // then the walk stops before page 3 (granule 400,000) and reports page 2's granule.
        seeker.i(350000);
        position = seeker.a(in);
        assertEquals(75336, position);
        in.seek(position);
        assertEquals(-(300000 + 2), seeker.a(in));
        assertEquals(3 * PAGE, in.getPosition());
        // Bytes with no Ogg page between the bounds are malformed: no seek to the file start.
        OggPageSeeker noPages = new OggPageSeeker(null, 0, 200000, 200000, 1000000, false);
        noPages.i(350000);
        assertThrows(zg1.class, () -> noPages.a(new Input(new byte[200000])));
    }

    @Test
    public void tableSeekerMapsTimeAndPositionThroughTable() {
        long[] table = new long[100];
        for (int i = 0; i < 100; i++) table[i] = i <= 25 ? i * 12 / 5 : 64 + (i - 26) * 13 / 5;
        TableSeeker seeker = new TableSeeker(100, 10, 10_000_000, 2560, table);
        // 2.55 s is halfway between the 25 % entry (60) and the 26 % entry (64): 62/256 of the data.
        assertEquals(new ww1(2_550_000, 720), seeker.e(2_550_000).first());
        assertEquals(2_550_000, seeker.b(720));
        assertEquals(0, seeker.b(105));
        assertEquals(new ww1(10_000_000, 2659), seeker.e(20_000_000).first());
        assertEquals(2660, seeker.a());
        assertEquals(2040, seeker.f());
        TableSeeker noTable = new TableSeeker(100, 10, 10_000_000, 2560, null);
        assertEquals(new ww1(0, 110), noTable.e(5_000_000).first());
        assertEquals(0, noTable.b(2000));
    }
}
