/*
 * Section-relative coordinates of a flat position. Any negative item index is stored as -1 with
 * isItem false, which marks the section header.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

public  class SectionPosition {
    public final int sectionIndex;
    public final int itemIndex;

    protected final boolean isItem;

    public SectionPosition(int sectionIndex, int itemIndex) {
        this.sectionIndex = sectionIndex;

        if (itemIndex < 0) {
            this.isItem = false;
            this.itemIndex = -1;
        } else {
            this.isItem = true;
            this.itemIndex = itemIndex;
        }
    }
}
