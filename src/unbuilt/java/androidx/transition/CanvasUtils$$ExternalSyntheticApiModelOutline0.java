/*
 * Static helpers that each forward one call, unchanged, to an Android platform API: reading from
 * and sizing a MediaParser input, building a video PerformancePoint, casting an object to an
 * InputReader, and saving styleable attribute data on a ViewPager2. No state is held, so the
 * methods can be called in any order.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.media.MediaParser;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;

public final class CanvasUtils$$ExternalSyntheticApiModelOutline0 {
    /**
     * Reads at most readLength bytes at offset and returns -1 at end of input.
     */
    public static int readIntoBuffer(MediaParser.InputReader reader, byte[] buffer, int offset, int readLength)
            throws IOException, InterruptedException {
        return reader.read(buffer, offset, readLength);
    }

    /**
     * The reader reports -1 when the input length is unknown, so callers must handle that value.
     */
    public static long getReaderLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * Unchecked cast: a non-InputReader argument throws ClassCastException, while null passes
     * through as null.
     */
    public static MediaParser.InputReader toInputReader(Object object) {
        return (MediaParser.InputReader) object;
    }

    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * The arguments go straight to the view's attribute-saving call, in the same order.
     */
    public static void saveStyleableAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }
}
