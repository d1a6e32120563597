/*
 * Compresses a video for compressVideo: the video track is decoded, each frame scaled so that its
 * short side is maxDimension (never enlarged; aspect kept, both sides even) and encoded as H.264 at
 * maxBitrate; the audio track is copied as it is; MediaMuxer writes the result to output. Posted
 * on the main thread, the task does its work on a thread of its own and answers the callback back
 * on the main thread with the output path, or with the original path when compression fails, so
 * that the video is still sent.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Looper;

import com.welvarex.app.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class VideoCompressTask implements Runnable {
    /**
     * Every dequeue waits at most 10 ms, so the loop in compress keeps cycling between decoder and
     * encoder instead of blocking on either.
     */
    private static final long TIMEOUT_US = 10000;

    private final String path;
    /**
     * Caps the short side, not the long one: a portrait 1080x1920 video with 720 becomes 720x1280.
     */
    private final int maxDimension;
    private final MainActivity activity;
    private final int maxBitrate;
    private final File output;
    private final ActionHandler callback;

    public VideoCompressTask(
            String path, int maxDimension, MainActivity activity, int maxBitrate, File output,
            ActionHandler callback) {
        this.path = path;
        this.maxDimension = maxDimension;
        this.activity = activity;
        this.maxBitrate = maxBitrate;
        this.output = output;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Posted on the main thread: the same task runs again on a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(this).start();
            return;
        }
        String answer = path;
        // Any exception thrown by compress lands in the catch, which deletes the partly written
        // output before the input path is answered.
        try {
            compress();
            answer = output.getPath();
        } catch (Exception e) {
            // The original video is sent instead
            output.delete();
        }
        // Kind 29 falls to the default branch of DispatchRunnable, which invokes the callback with
        // the path; runOnUiThread brings that call back to the main thread.
        activity.runOnUiThread(new DispatchRunnable(29, callback, answer));
    }

    private void compress() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // A second extractor for the audio keeps its own read position, so the audio can be copied
        // after the video loop has consumed the first one.
        MediaExtractor audio = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(path);
            audio.setDataSource(path);
            int videoTrack = -1;
            int audioTrack = -1;
            // Only the first video and the first audio track are taken; further tracks are left
            // out of the output.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                    audioTrack = i;
                }
            }
            MediaFormat videoFormat = extractor.getTrackFormat(videoTrack);
            extractor.selectTrack(videoTrack);
            int width = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int shortSide = Math.min(width, height);
            // Example: 1920x1080 with maxDimension 720 gives scale 720/1080, so 1280x720; with
            // maxDimension 1080 or more the scale is 1 and the size stays. Rounding the half size
            // and doubling keeps both sides even.
            float scale = Math.min(maxDimension, shortSide) / (float) shortSide;
            int outWidth = Math.round(width * scale / 2) * 2;
            int outHeight = Math.round(height * scale / 2) * 2;

            decoder = MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            // Planar output is only requested here; the decoder may choose another layout, which
            // is why copyFrame reads the layout from the format the decoder reports.
            videoFormat.setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            decoder.configure(videoFormat, null, null, 0);
            decoder.start();
            String avc = MediaFormat.MIMETYPE_VIDEO_AVC;
            MediaFormat encodeFormat = MediaFormat.createVideoFormat(avc, outWidth, outHeight);
            encodeFormat.setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, maxBitrate);
            // A source without a frame-rate entry is encoded as 30 fps; the I-frame interval below
            // is one second.
            int frameRate = integer(videoFormat, MediaFormat.KEY_FRAME_RATE, 30);
            encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(avc);
            encoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The source rotation is kept as a container hint; the frames themselves are not
            // rotated.
            muxer.setOrientationHint(integer(videoFormat, MediaFormat.KEY_ROTATION, 0));

            MediaCodec.BufferInfo frameInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Set when the decoder reports its output format, and passed to copyFrame for stride,
            // slice height and colour layout.
            MediaFormat frameFormat = null;
            boolean inputDone = false;
            boolean decodeDone = false;
            // A decoded frame held until the encoder has an input buffer for it
            int frame = -1;
            int videoOut = -1;
            int audioOut = -1;
            // Each pass feeds the decoder one sample, takes one decoded frame if none is held,
            // hands a held frame to the encoder and drains one encoder output; only the encoder's
            // end-of-stream flag ends the loop.
            while (true) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the extractor has no samples left, so the decoder
                        // gets an empty end-of-stream buffer.
                        if (size < 0) {
                            decoder.queueInputBuffer(
                                    index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // A negative result, such as try-again-later or a format change, leaves frame
                // below zero, so the next pass asks again.
                if (frame < 0 && !decodeDone) {
                    frame = decoder.dequeueOutputBuffer(frameInfo, TIMEOUT_US);
                    if (frame == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        frameFormat = decoder.getOutputFormat();
                    }
                }
                if (frame >= 0) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer input = encoder.getInputBuffer(index);
                        // A frame without data, such as the final end-of-stream buffer, is passed
                        // on empty so that its flag still reaches the encoder.
                        if (frameInfo.size > 0) {
                            copyFrame(decoder.getOutputBuffer(frame), frameInfo.offset, frameFormat,
                                    width, height, input, outWidth, outHeight);
                        }
                        int endOfStream = frameInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        // The size queued is the position scale left after its puts, which is
                        // outWidth*outHeight*3/2, e.g. 1382400 bytes at 1280x720.
                        encoder.queueInputBuffer(index, 0, input.position(),
                                frameInfo.presentationTimeUs, endOfStream);
                        decoder.releaseOutputBuffer(frame, false);
                        decodeDone = endOfStream != 0;
                        frame = -1;
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // All muxer tracks must be added before start, so the audio track is added here,
                // together with the video, when the encoder first reports its format.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoOut = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        audioOut = muxer.addTrack(audio.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                } else if (index >= 0) {
                    // Codec config is already in the output format
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(videoOut, encoder.getOutputBuffer(index), info);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }

            // The audio samples are copied without re-encoding after the whole video is written,
            // each read into a 1 MiB buffer and written with the timestamp and flags of the source
            // sample.
            if (audioTrack >= 0) {
                audio.selectTrack(audioTrack);
                ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
                int size;
                while ((size = audio.readSampleData(buffer, 0)) >= 0) {
                    info.set(0, size, audio.getSampleTime(), audio.getSampleFlags());
                    // rewind puts the position back to 0 for the muxer, and clear restores the
                    // full limit before the next read.
                    buffer.rewind();
                    muxer.writeSampleData(audioOut, buffer, info);
                    buffer.clear();
                    audio.advance();
                }
            }
            // Reached only when both tracks were written; the finally releases the codecs,
            // extractors and muxer that were created, on success and on failure alike.
            muxer.stop();
        } finally {
            extractor.release();
            audio.release();
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    // Scales a decoded YUV 4:2:0 frame (planar, or semi-planar with interleaved chroma, laid out
    // as format says) into the encoder's planar input.
    private static void copyFrame(
            ByteBuffer frame, int offset, MediaFormat format, int width, int height,
            ByteBuffer input, int outWidth, int outHeight) {
        int stride =
                integer(format, MediaFormat.KEY_STRIDE, format.getInteger(MediaFormat.KEY_WIDTH));
        int sliceHeight = integer(
                format, MediaFormat.KEY_SLICE_HEIGHT, format.getInteger(MediaFormat.KEY_HEIGHT));
        boolean semiPlanar =
                format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                        == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        // In semi-planar output U and V alternate in one plane, so samples of one chroma plane lie
        // 2 bytes apart and V starts one byte after U.
        int pixel = semiPlanar ? 2 : 1;
        int chromaStride = semiPlanar ? stride : stride / 2;
        // Example, planar with stride 1920 and slice height 1088: U starts 2088960 bytes after
        // offset and V another 960*544 = 522240 bytes later.
        int u = offset + stride * sliceHeight;
        int v = semiPlanar ? u + 1 : u + chromaStride * (sliceHeight / 2);
        // The Y, U and V planes are written one after another into input, giving the planar layout
        // the encoder was configured for.
        scale(frame, offset, stride, 1, width, height, input, outWidth, outHeight);
        scale(frame, u, chromaStride, pixel, width / 2, height / 2,
                input, outWidth / 2, outHeight / 2);
        scale(frame, v, chromaStride, pixel, width / 2, height / 2,
                input, outWidth / 2, outHeight / 2);
    }

    // Nearest-neighbour scaling of one plane: samples lie pixel bytes apart, rows stride apart.
    private static void scale(
            ByteBuffer src, int start, int stride, int pixel, int width, int height,
            ByteBuffer dst, int outWidth, int outHeight) {
        for (int y = 0; y < outHeight; y++) {
            // Source row and column come from integer scaling, multiplied before divided: with
            // height 1080 and outHeight 720, output rows 0, 1, 2 read source rows 0, 1, 3.
            int row = start + y * height / outHeight * stride;
            for (int x = 0; x < outWidth; x++) {
                dst.put(src.get(row + x * width / outWidth * pixel));
            }
        }
    }

    private static int integer(MediaFormat format, String key, int fallback) {
        return format.containsKey(key) ? format.getInteger(key) : fallback;
    }
}
