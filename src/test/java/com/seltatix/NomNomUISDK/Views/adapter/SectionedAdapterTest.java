/*
 * Checks how SectionedAdapter maps flat adapter positions to the headers and items of sections,
 * using a subclass with fixed item counts per section.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionedAdapterTest {

    /** Section 0: default header and 3 items; section 1: no header and 2 items. */
    private static class TwoSections extends SectionedAdapter {
        /**
         * Not final, so a test can change the counts and then notify the adapter.
         */
        int[] counts = {3, 2};

        @Override protected int getItemCountInSection(int sectionIndex) { return counts[sectionIndex]; }
        @Override protected int getSectionCount() { return counts.length; }
        @Override protected void bindHeader(RecyclerView.ViewHolder holder, int sectionIndex) { }
        @Override protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) { }
        @Override protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) { return null; }
        /**
         * Section 0 shows a header and section 1 does not, so positions run: 0 header, 1 to 3
         * items of section 0, 4 and 5 items of section 1.
         */
        @Override protected int getHeaderViewType(int sectionIndex) {
            return sectionIndex == 0 ? HEADER_VIEW_TYPE : NO_HEADER_VIEW_TYPE;
        }
        @Override protected int getViewTypeForItem(SectionPosition sectionPosition) { return 7; }
    }

    @Test
    public void positionsMapToHeadersAndItemsOfTheirSection() {
        TwoSections adapter = new TwoSections();
        // 1 header + 3 items + 0 headers + 2 items = 6.
        assertEquals(6, adapter.getItemCount());

        SectionPosition header = adapter.getSectionPosition(0);
        assertEquals(0, header.sectionIndex);
        assertFalse(header.isItem);
        assertEquals(SectionedAdapter.HEADER_VIEW_TYPE, adapter.getItemViewType(0));

        // Position 3 is the third item after the header at 0, so item index 2.
        SectionPosition lastOfFirst = adapter.getSectionPosition(3);
        assertEquals(0, lastOfFirst.sectionIndex);
        assertEquals(2, lastOfFirst.itemIndex);

        SectionPosition firstOfSecond = adapter.getSectionPosition(4);
        assertEquals(1, firstOfSecond.sectionIndex);
        assertEquals(0, firstOfSecond.itemIndex);
        assertTrue(firstOfSecond.isItem);
        assertEquals(7, adapter.getItemViewType(4));

        // Position 6 is one past the last and maps to no section.
        assertNull(adapter.getSectionPosition(6));
    }

    @Test
    public void aDataChangeRebuildsTheSections() {
        TwoSections adapter = new TwoSections();
        assertEquals(6, adapter.getItemCount());
        // With counts {0, 1}: section 0 has its header and no items, section 1 has one item and no
        // header, giving 2 positions, and position 1 belongs to section 1.
        adapter.counts = new int[] {0, 1};
        // The new total is asserted only after this call, which rebuilds the section map.
        adapter.notifyDataSetChanged();
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getSectionPosition(1).sectionIndex);
    }
}
