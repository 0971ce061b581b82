package common.ui.text.util;

import android.widget.TextView;

/**
 * Sets a text view's text to the current text followed by one more piece.
 */
public class TextViewAppender {

    /**
     * The builder is appended to, not cleared, so reusing it keeps the earlier text in front.
     */
    public static void appendAndSet(StringBuilder builder, String current, String digit, TextView view) {
        builder.append(current).append(digit);
        view.setText(builder.toString());
    }
}
