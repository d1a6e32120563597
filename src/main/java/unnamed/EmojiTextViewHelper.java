/*
 * Keeps a TextView's emoji support in line with an enabled flag by adding or removing an emoji
 * input filter and wrapping or unwrapping its transformation method. updateEnabledState stores the
 * flag, then fixes the transformation and the filter array in that order. filterInputs works on a
 * copy of the array and returns the original array whenever nothing needs to change.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends CompatHelper {
    public final EmojiInputFilter emojiFilter;
    public boolean enabled;
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.emojiFilter = new EmojiInputFilter(textView);
    }

    @Override
    public final InputFilter[] filterInputs(InputFilter[] filters) {
        // When disabled, every EmojiInputFilter is removed, not only this helper's own one; for
        // example [A, E, B] becomes [A, B].
        if (!this.enabled) {
            SparseArray emojiFilters = new SparseArray(1);
            for (int index = 0; index < filters.length; index++) {
                InputFilter filter = filters[index];
                if (filter instanceof EmojiInputFilter) {
                    emojiFilters.put(index, filter);
                }
            }
            // With no emoji filters present, the same array instance is returned unchanged.
            if (emojiFilters.size() == 0) {
                return filters;
            }
            int length = filters.length;
            InputFilter[] remaining = new InputFilter[(filters.length - emojiFilters.size())];
            int count = 0;
            for (int index = 0; index < length; index++) {
                // An index stored in the sparse array marks a filter to drop, so only the other
                // filters are copied in their original order.
                if (emojiFilters.indexOfKey(index) < 0) {
                    remaining[count] = filters[index];
                    count++;
                }
            }
            return remaining;
        }
        int length = filters.length;
        for (InputFilter filter : filters) {
            // Presence is checked by identity, so this helper's filter is appended at most once.
            if (filter == this.emojiFilter) {
                return filters;
            }
        }
        InputFilter[] extended = new InputFilter[(filters.length + 1)];
        System.arraycopy(filters, 0, extended, 0, length);
        extended[length] = this.emojiFilter;
        return extended;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Nothing is undone when the view becomes disabled; the transformation is refreshed only
        // on enable.
        if (enabled) {
            updateTransformation();
        }
    }

    @Override
    public final void updateEnabledState(boolean enabled) {
        this.enabled = enabled;
        updateTransformation();
        TextView view = this.textView;
        view.setFilters(filterInputs(view.getFilters()));
    }

    public final void updateTransformation() {
        TextView view = this.textView;
        TransformationMethod transformationMethod = view.getTransformationMethod();
        if (this.enabled) {
            // Password transformations are never wrapped, so masked text stays masked, and an
            // existing wrapper is kept rather than wrapped twice.
            if (!(transformationMethod instanceof EmojiTransformation) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformation(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformation) {
            // Disabling unwraps back to the method that was there before, which may be null.
            transformationMethod = ((EmojiTransformation) transformationMethod).original;
        }
        view.setTransformationMethod(transformationMethod);
    }
}
