/* Stand-in for emoji2's EmojiTransformationMethod: wraps a view's transformation and spans the emoji of its output. */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class EmojiTransformation implements TransformationMethod {
    public final TransformationMethod original;

    public EmojiTransformation(TransformationMethod original) {
        this.original = original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        CharSequence text = original != null ? original.getTransformation(source, view) : source;
        // Spans emoji at once; emoji2 does this only after EmojiCompat has loaded, and otherwise
        // returns the text unchanged.
        CharSequence marked = EmojiInputFilter.process(text);
        return marked != null ? marked : text;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (original != null) {
            original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
