/*
 * Collects plain text and records, for each styled append, the offset where that piece begins and
 * the styles that belong to it. build copies the collected text into a SpannableStringBuilder and
 * applies each recorded segment, in append order, over its own character range. Each append
 * returns the builder, so calls can be chained.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextBuilder {
    /**
     * Running text; its length at the moment of an append is the start offset of the segment being
     * recorded.
     */
    private StringBuilder text = new StringBuilder();
    private List<SpanSegment> spans = new ArrayList<>();

    /**
     * With no styles, only the text is added and no segment is recorded. For example, append("Hi
     * ", bold) and then append("there", italic) record starts 0 and 3, giving ranges 0–3 and 3–8.
     */
    public SpannableTextBuilder append(String text, CharacterStyle... spans) {
        if (spans != null && spans.length > 0) {
            this.spans.add(new SpanSegment(text, this.text.length(), spans));
        }

        this.text.append(text);
        return this;
    }

    public SpannableTextBuilder append(String text, ForegroundColorSpan foregroundSpan, CharacterStyle... spans) {
        // A segment is recorded when a foreground span or at least one other style is passed.
        // Otherwise the text is appended unstyled.
        if (foregroundSpan != null || (spans != null && spans.length > 0)) {
            this.spans.add(new SpanSegment(text, this.text.length(), foregroundSpan,
                    spans != null ? spans : new CharacterStyle[0]));
        }

        this.text.append(text);
        return this;
    }

    /**
     * Segment starts come from the growing text length, so the ranges applied here follow one
     * another without overlapping.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(this.text.toString());
        for (int i = 0; i < spans.size(); i++) {
            SpanSegment spanSegment = spans.get(i);
            spanSegment.applyTo(ssb);
        }

        return ssb;
    }

    @Override
    public String toString() {
        return text.toString();
    }

    /**
     * One styled run: its text, where it starts in the builder's text, and the styles to put on
     * it.
     */
    private class SpanSegment {
        private final CharacterStyle[] styles;
        private final String text;
        private final int start;
        private final ForegroundColorSpan foregroundSpan;
        private SpannableTextBuilder parentBuilder;
        private boolean leadingMargin;

        private SpanSegment(String text, int start, CharacterStyle... styles) {
            this.styles = styles;
            this.text = text;
            this.start = start;
            this.foregroundSpan = null;
        }

        private SpanSegment(String text, int start, ForegroundColorSpan foregroundSpan, CharacterStyle... styles) {
            this.styles = styles;
            this.text = text;
            this.start = start;
            this.foregroundSpan = foregroundSpan;
        }

        private void applyTo(SpannableStringBuilder spannable) {
            if (spannable == null) {
                return;
            }

            if (parentBuilder != null) {
                SpannableStringBuilder ssb = parentBuilder.build();
                CharacterStyle[] subSpans = ssb.getSpans(0, parentBuilder.toString().length(), CharacterStyle.class);

                for (CharacterStyle span : subSpans) {
                    int start = ssb.getSpanStart(subSpans);
                    int end = ssb.getSpanEnd(subSpans);
                    spannable.setSpan(span, start + this.start, end + this.start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (leadingMargin) {
                    LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(40, 40);
                    spannable.setSpan(leadingMarginSpan, start, start + ssb.toString().length(), 0);
                }
            } else {
                if (foregroundSpan != null) {
                    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted later at the start of the range
                    // take the style, while text inserted at its end does not.
                    spannable.setSpan(foregroundSpan, start, start + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                for (CharacterStyle span : styles) {
                    spannable.setSpan(span, start, start + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
