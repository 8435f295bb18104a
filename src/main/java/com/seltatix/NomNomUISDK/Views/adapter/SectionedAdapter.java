/*
 * Adapter that flattens sections, each an optional header plus items, into one RecyclerView list;
 * subclasses supply counts, view types, holders and binding. buildSections turns the subclass
 * counts into a Section array and totalCount. It runs on attach, and from getItemCount whenever
 * the array is null. A data-change notice goes through dataObserver to onSectionsChanged, which
 * drops the array, so the next getItemCount rebuilds it. getSectionPosition returns null until the
 * sections are built.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomUISDK.R;

public abstract class SectionedAdapter extends RecyclerView.Adapter  implements SectionChangeListener {

    /**
     * Subclasses return HEADER_VIEW_TYPE from getHeaderViewType to get the built-in TextView
     * header, and NO_HEADER_VIEW_TYPE to leave the header out.
     */
    public static final int HEADER_VIEW_TYPE = Section.HEADER_VIEW_TYPE;
    public static final int NO_HEADER_VIEW_TYPE = Section.NO_HEADER_VIEW_TYPE;

    protected int totalCount;
    protected Section[] sections;

    /**
     * Created during construction with this adapter as both the listener and the observed adapter,
     * so it is registered before any notify call.
     */
    private final SectionDataObserver dataObserver = new SectionDataObserver(this, this);

    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionPosition = getSectionPosition(position);

        // Positions outside every section report NO_HEADER_VIEW_TYPE.
        if (sectionPosition == null) {
            return Section.NO_HEADER_VIEW_TYPE;
        }
        else if (!sectionPosition.isItem) {
            Section section = sections[sectionPosition.sectionIndex];
            return section.headerType;
        }
        else {
            return getViewTypeForItem(sectionPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base createHeaderViewHolder handles only HEADER_VIEW_TYPE and returns null for
        // anything else. Custom header types therefore fall through to createItemViewHolder unless
        // that method is overridden.
        RecyclerView.ViewHolder viewHolder = createHeaderViewHolder(parent, viewType);

        if (viewHolder == null) {
            viewHolder = createItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SectionPosition sectionPos = getSectionPosition(position);

        if (sectionPos == null) {
            return;
        }

        if (!sectionPos.isItem) {
            final int sectionIndex = sectionPos.sectionIndex;
            Section section = sections[sectionIndex];
            if (section.usesDefaultHeader()) {
                // The cast relies on HEADER_VIEW_TYPE holders coming from createHeaderViewHolder.
                // The title is set before the bindDefaultHeader hook runs, so the hook can
                // override it.
                SectionHeaderViewHolder defaultViewHolder = (SectionHeaderViewHolder) holder;
                defaultViewHolder.titleView.setText(getHeaderTitle(sectionIndex));

                bindDefaultHeader(defaultViewHolder, sectionIndex);
            } else {
                bindHeader(holder, sectionPos.sectionIndex);
            }
        }
        else {
            bindItem(holder, sectionPos);
        }
    }

    @Override
    public int getItemCount() {
        // A null array, either after construction or after a data change, is rebuilt here before
        // the count is returned.
        if (!hasSections()) {
            buildSections();
        }
        return totalCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        buildSections();
    }

    protected String getHeaderTitle(int index) {
        // Titles are one-based, so index 0 gives "Section # 1".
        return "Section # " + (index +1);
    }

    protected abstract int getItemCountInSection(int sectionIndex);
    protected abstract int getSectionCount();

    protected abstract void bindHeader(RecyclerView.ViewHolder holder, int sectionIndex);
    protected abstract void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition);

    protected void bindDefaultHeader(SectionHeaderViewHolder holder, int sectionIndex) {
        // Nothing to do here
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder headerViewHolder = null;

        if (viewType == Section.HEADER_VIEW_TYPE) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_section_header, parent, false);
            headerViewHolder = new SectionHeaderViewHolder(headerView);
        }

        return headerViewHolder;
    }

    protected abstract int getHeaderViewType(int sectionIndex);
    protected abstract int getViewTypeForItem(SectionPosition sectionPosition);

    private boolean hasSections() {
        return sections != null;
    }

    private void reset() {
        totalCount = 0;
        sections = null;
    }

    private void buildSections() {
        // Start from scratch so a rebuild does not add to the previous total
        reset();

        // Negative section and item counts are clamped to 0. With no sections the array stays null
        // and totalCount stays 0.
        final int sectionCount =  Math.max(0, getSectionCount());

        if (sectionCount > 0) {
            sections = new Section[sectionCount];

            int runningTotal = 0;

            for (int i = 0; i < sectionCount; i++) {

                int itemCount = Math.max(0, getItemCountInSection(i));
                int headerType = getHeaderViewType(i);

                // Sections are laid end to end. With headers and item counts 2 and 3, section 0
                // covers 0 to 2 and section 1 covers 3 to 6, giving a totalCount of 7.
                Section section = new Section(runningTotal, i, itemCount, headerType);
                sections[i] = section;

                int sectionSize = section.getSize();
                runningTotal += sectionSize;

                totalCount += sectionSize;
            }
        }
    }

    protected int getLoadedSectionCount() {
        return (sections != null) ?  sections.length : 0;
    }

    /**
     * Scans the sections in order. They are contiguous and do not overlap, so the first match is
     * the only one, and any position at or past totalCount returns null.
     */
    public SectionPosition getSectionPosition(int position) {

        if (!hasSections()) {
            return null;
        }

        int sectionCount = getLoadedSectionCount();

        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {

            Section section = sections[sectionIndex];
            SectionPosition sectionPos = section.toSectionPosition(position);

            if (sectionPos != null) {
                return sectionPos;
            }
        }

        return null;
    }

    @Override
    public void onSectionsChanged() {
        // Only clears the cache; the rebuild is left to the next getItemCount.
        reset();
    }
}
