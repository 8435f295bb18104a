/*
 * Stand-in for com.pixplicity.htmlcompat.HtmlCompat (pixplicity htmlcompat 1.1).
 * Why: the library is not served (it was on JCenter only).
 * What it does: fromHtml parses with Android's own android.text.Html, then offers every span of
 * the result to the SpanCallback, which may hand back a replacement span (kept at the same range
 * and flags). android.text.Html does not keep the tag a span came from, so the callback gets the
 * span's kind instead: "font" for a TypefaceSpan (from <font face> or <tt>), else the span's
 * class name.
 */
package com.pixplicity.htmlcompat;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

public final class HtmlCompat {

    public interface SpanCallback {
        Object onSpanCreated(String tag, Object span);
    }

    private HtmlCompat() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(Context context, String source, int flags, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler, SpanCallback spanCallback) {
        Spanned parsed;
        if (Build.VERSION.SDK_INT >= 24) {
            parsed = Html.fromHtml(source, flags, imageGetter, tagHandler);
        } else {
            // Below API 24 the flags are dropped here, while the library's own parser applies them
            // on every API level.
            parsed = Html.fromHtml(source, imageGetter, tagHandler);
        }
        if (spanCallback == null) {
            return parsed;
        }
        SpannableStringBuilder result = new SpannableStringBuilder(parsed);
        for (Object span : result.getSpans(0, result.length(), Object.class)) {
            String tag = span instanceof TypefaceSpan ? "font" : span.getClass().getName();
            Object replacement = spanCallback.onSpanCreated(tag, span);
            if (replacement != span) {
                int start = result.getSpanStart(span);
                int end = result.getSpanEnd(span);
                int spanFlags = result.getSpanFlags(span);
                result.removeSpan(span);
                if (replacement != null) {
                    result.setSpan(replacement, start, end, spanFlags);
                }
            }
        }
        return result;
    }
}
