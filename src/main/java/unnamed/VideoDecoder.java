/*
 * Declares what a video decoder exposes: format and codec-specific data setup, indexed input and
 * output buffer exchange, bitmap rendering, and lifecycle calls such as initialize, start, flush,
 * seekTo and release. Only initialize and releaseOutputBuffer declare VideoPipelineException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.List;

public interface VideoDecoder {
    void setFormat(OutputFormat format);

    void setCodecSpecificData(List initData);

    public int dequeueInputBufferIndex(int timeoutMs);


    public void setPlayerId(int playerId);

    public void setOutputListener(OutputListener listener);

    public void releaseOutputBuffer(int index) throws VideoPipelineException;

    public Surface getSurface(int index);

    public  boolean isReady(int index);

    public void flush();

    public void initialize() throws VideoPipelineException ;

    public void queueInputBuffer(int index, int bufferSize, InputHandler handler, List crypto, long timeUs);

    public boolean renderBitmap(int index, Bitmap bitmap, BitmapHandler handler);

    public boolean isEnded();

    public void release();

    public void start();

    public void seekTo(long timeUs);
}
