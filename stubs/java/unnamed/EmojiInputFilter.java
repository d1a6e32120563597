/* Stand-in for emoji2's EmojiInputFilter: typed text comes back with an EmojiSpan over each emoji. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {
    public EmojiInputFilter(TextView textView) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return process(source.subSequence(start, end));
    }

    // A copy of text with each emoji spanned, or null when text holds no emoji.
    static CharSequence process(CharSequence text) {
        SpannableString marked = null;
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_PRESENTATION)) {
                if (marked == null) {
                    marked = new SpannableString(text);
                }
                marked.setSpan(new EmojiSpan(), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return marked;
    }

    // Draws its emoji as one unit in the paint's typeface.
    public static final class EmojiSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
            if (metrics != null) {
                paint.getFontMetricsInt(metrics);
            }
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(text, start, end, x, y, paint);
        }
    }
}
