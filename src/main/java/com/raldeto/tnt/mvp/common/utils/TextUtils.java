/*
 * Converts an HTML string to styled Spanned text, picking the fromHtml overload by API level.
 */
package com.raldeto.tnt.mvp.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Text helpers.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * @return the HTML text as styled text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned getSpannedText(String text) {
        // From API 24 the one-argument form is deprecated; FROM_HTML_MODE_LEGACY keeps that form's
        // blank lines between blocks, so both paths give the same output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
