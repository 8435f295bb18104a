package com.seltatix.NomNomUISDK.Utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Sets styled text on text views: HTML text, text in two typefaces, underlined link-like text and
 * clickable parts.
 */
public class ViewStyler {

    /**
     * Shows the text with its HTML markup and entities rendered. Null shows nothing.
     */
    public static void applyText(TextView textView, String text) {
        if (text == null) {
            // Null clears the view instead of keeping its old text.
            textView.setText("");
            return;
        }
        textView.setText(fromHtml(text));
    }

    /**
     * Shows the first part in the first typeface, a space, then the second part in the second
     * typeface. A null typeface keeps the view's own for that part.
     */
    public static void setStyledText(TextView textView, String firstPart, Typeface firstTypeface,
                                     String secondPart, Typeface secondTypeface) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendWithTypeface(builder, firstPart, firstTypeface);
        // The space is added even when a part is null, so a null second part leaves a trailing
        // space.
        builder.append(" ");
        appendWithTypeface(builder, secondPart, secondTypeface);
        textView.setText(builder);
    }

    /**
     * Shows the text underlined over its whole length, the way the app marks tappable text.
     */
    public static void applyLinkStyle(TextView textView, String text) {
        SpannableString spannable = new SpannableString(text != null ? text : "");
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Underlines whatever text the view shows, now and after later text changes.
     */
    public static void applyStyle(TextView textView) {
        // A paint flag, not a span, so it survives setText and underlines text set later until the
        // flag is cleared.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Shows the link text, all of it tappable through the given span.
     */
    public static void linkify(TextView textView, String linkText, ClickableSpan span) {
        SpannableString spannable = new SpannableString(linkText != null ? linkText : "");
        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // LinkMovementMethod is what passes taps to ClickableSpans; without it the text only
        // draws.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the HTML text with its links, in order, taken over by the given spans: the first link
     * gets the first span, and so on. Links beyond the spans keep their URL.
     */
    public static void setClickableSpans(TextView textView, String fullText, List<ClickableSpan> spans) {
        // A builder is needed because spans are removed and added below, which needs mutable text.
        SpannableStringBuilder builder = new SpannableStringBuilder(fromHtml(fullText != null ? fullText : ""));
        URLSpan[] links = builder.getSpans(0, builder.length(), URLSpan.class);
        // getSpans does not promise text order, so the links are matched by their start.
        Arrays.sort(links, (a, b) -> builder.getSpanStart(a) - builder.getSpanStart(b));
        for (int i = 0; i < links.length && i < spans.size(); i++) {
            URLSpan link = links[i];
            int start = builder.getSpanStart(link);
            int end = builder.getSpanEnd(link);
            // Reusing the link's range and flags puts the new span exactly where the link was.
            int flags = builder.getSpanFlags(link);
            builder.removeSpan(link);
            builder.setSpan(spans.get(i), start, end, flags);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String text) {
        // Html.fromHtml(String) is deprecated from API 24 in favour of the overload with flags;
        // the warning is suppressed.
        return Html.fromHtml(text);
    }

    private static void appendWithTypeface(SpannableStringBuilder builder, String text, Typeface typeface) {
        if (text == null) {
            return;
        }
        // start is read before the append so the span covers only this part.
        int start = builder.length();
        builder.append(text);
        if (typeface != null) {
            builder.setSpan(new TypefaceSpan(typeface), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Draws and measures its text in one typeface.
     */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        /**
         * Setting the typeface for measuring as well as drawing keeps line breaks matching the
         * width actually drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
