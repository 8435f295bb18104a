/*
 * Describes one section as a run of flat adapter positions: an optional header at start, followed
 * by itemCount items. It converts positions in that run into section-relative coordinates.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

public class Section {
    public final int start;
    public final int sectionIndex;
    public final int itemCount;
    public final int headerType;

    /**
     * A headerType of HEADER_VIEW_TYPE means the default header, NO_HEADER_VIEW_TYPE means no
     * header, and any other value means a custom header.
     */
    public static int HEADER_VIEW_TYPE = Integer.MAX_VALUE;
    public static int NO_HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    public Section(int start, int sectionIndex, int itemCount, int headerType) {
        this.start = start;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
        this.headerType = headerType;
    }

    public boolean hasHeader() {
        return headerType != NO_HEADER_VIEW_TYPE;
    }

    public boolean usesDefaultHeader() {
        return headerType == HEADER_VIEW_TYPE;
    }

    public int getStart() {
        return this.start;
    }

    /**
     * The end is inclusive. Start 5 with 3 items and a header gives end 8, with the header at 5
     * and items at 6 to 8, and size 4. With no header and no items the end is start - 1, the size
     * is 0, and no position is contained.
     */
    public int getEnd() {
        int end = start + itemCount - 1;
        if (hasHeader()) {
            end += 1;
        }

        return end;
    }

    public int getSize() {
        return Math.max(0, getEnd() - getStart() + 1);
    }

    public boolean containsPosition(int position) {
        return position >= getStart() && position <= getEnd();
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == getStart();
    }

    public SectionPosition toSectionPosition(int position) {
        if (!containsPosition(position)) {
            return null;
        }

        if (isHeaderPosition(position)) {
            // The header maps to item index -1.
            return new SectionPosition(sectionIndex, -1);
        } else {
            int relativePos = position - getStart();

            int itemIndex = relativePos;
            if (hasHeader()) {
                // Skips the header slot, so in the example above position 6 is item 0.
                itemIndex = relativePos - 1;
            }

            return new SectionPosition(sectionIndex, itemIndex);
        }
    }
}
