/*
 * Runs the compressVideo channel method end to end under Robolectric. setUp registers a fake clip
 * with the shadow extractor, plus fake decoder and encoder codecs. compress() gets the answer
 * through the activity's messenger, and the tests then read back the output file, the format the
 * encoder was configured with and the raw frames it received. The encoder records into
 * encoderFormat and encoded, which stay null and empty when nothing is re-encoded.
 */
package com.welvarex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import unnamed.PendingResult;

@RunWith(RobolectricTestRunner.class)
public class CompressVideoTest {
    private MainActivity activity;
    private String path;
    /**
     * Set only when the app configures the encoder, so null means the clip was never re-encoded.
     */
    private MediaFormat encoderFormat;
    /**
     * Every non-empty input buffer the encoder received, in order, one entry per frame.
     */
    private final List<byte[]> encoded = new ArrayList<>();

    // A 960x540 clip: two video samples, each decoded to a YUV420 planar frame (Y 0x10, U 0x20,
    // V 0x30); the encoder keeps what it gets and writes one byte "V" per frame; audio "AUDIO".
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        path = new File(activity.getCacheDir(), "clip.mp4").getPath();
        DataSource source = DataSource.toDataSource(path);
        MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 960, 540),
                new byte[32]);
        ShadowMediaExtractor.addTrack(source, audio, "AUDIO".getBytes());
        byte[] yuv = frame(960, 540);
        // The decoder takes 16-byte input buffers and must hold a whole 960x540 frame of 960 × 540
        // × 3 / 2 = 777600 bytes in one output buffer; an empty input produces no frame.
        ShadowMediaCodec.addDecoder("video/avc", new CodecConfig(16, yuv.length, (in, out) -> {
            if (in.hasRemaining()) out.put(yuv);
        }));
        // The encoder is sized the other way round: a whole raw frame fits each input buffer, and
        // the small output holds the single byte it writes.
        ShadowMediaCodec.addEncoder("video/avc", new CodecConfig(yuv.length, 16, new Encoder()));
    }

    private class Encoder implements CodecConfig.Codec {
        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // Empty buffers are skipped, so only real frames are recorded and each one adds
            // exactly one 'V'.
            if (!in.hasRemaining()) return;
            byte[] got = new byte[in.remaining()];
            in.get(got);
            encoded.add(got);
            out.put((byte) 'V');
        }

        /**
         * Captures the configured format, which the mime, size and bitrate checks read.
         */
        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int f) {
            encoderFormat = format;
        }
    }

    /**
     * Builds a planar frame: a Y plane of width × height bytes, then U and V planes of a quarter
     * of that each; for 854x480 that is 409920 + 102480 + 102480 = 614880 bytes.
     */
    private static byte[] frame(int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, 0, width * height, (byte) 0x10);
        Arrays.fill(yuv, width * height, width * height * 5 / 4, (byte) 0x20);
        Arrays.fill(yuv, width * height * 5 / 4, yuv.length, (byte) 0x30);
        return yuv;
    }

    /**
     * Stores the given width, height and bitrate as the clip's metadata under retriever keys 18,
     * 19 and 20, then plays Dart's compressVideo call with the clip path and the lite flag.
     */
    private Object compress(int width, int height, int bitrate, boolean lite) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(path, 18, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, 19, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, 20, "" + bitrate);
        Map<String, Object> args = new HashMap<>();
        args.put("path", path);
        args.put("lite", lite);
        PendingResult reply = activity.channel.messenger.callFromDart("zaure/native", "compressVideo", args);
        // The answer may depend on work posted to the main looper, so the loop idles it and sleeps
        // between checks, for at most 1000 rounds of about 10 ms.
        for (int i = 0; i < 1000 && !reply.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply.get();
    }

    @Test
    public void compressesToShortSideAndBitrateAndDropsOldOutputs() throws Exception {
        // Both files are made two hours old (7200000 ms); only the one with the lumen_video_
        // output prefix is expected to go.
        File stale = new File(activity.getCacheDir(), "lumen_video_1.mp4");
        File other = new File(activity.getCacheDir(), "other.mp4");
        for (File f : new File[] {stale, other}) {
            Files.write(f.toPath(), new byte[1]);
            f.setLastModified(System.currentTimeMillis() - 7200000L);
        }
        // In a 960x540 clip at 3 Mbps with lite on, the short side 540 becomes 480 and the long
        // side, 960 × 480 / 540 ≈ 853.3, is expected as 854, at a bitrate of 900000.
        String answer = (String) compress(960, 540, 3000000, true);

        assertTrue(answer, new File(answer).getName().matches("lumen_video_\\d+\\.mp4"));
        assertEquals(activity.getCacheDir(), new File(answer).getParentFile());
        // The two encoded frames of one 'V' each come first, then the audio sample copied through
        // unchanged.
        assertEquals("VVAUDIO", new String(Files.readAllBytes(new File(answer).toPath())));
        assertEquals("video/avc", encoderFormat.getString(MediaFormat.KEY_MIME));
        assertEquals(854, encoderFormat.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(480, encoderFormat.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(900000, encoderFormat.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(2, encoded.size());
        // Every frame reached the encoder at the output size with its plane values kept, so a flat
        // frame stays flat after scaling.
        for (byte[] got : encoded) assertArrayEquals(frame(854, 480), got);
        assertFalse(stale.exists());
        assertTrue(other.exists());
    }

    @Test
    public void smallVideoIsSentAsItIs() throws Exception {
        // With these values the clip's own path comes back: the encoder is never configured and
        // nothing is written to the cache.
        assertEquals(path, compress(1280, 720, 2400000, false));
        assertNull(encoderFormat);
        assertEquals(0, activity.getCacheDir().list((d, n) -> n.startsWith("lumen_video_")).length);
    }
}
