package com.seltatix.NomNomUISDK.Views.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter observer that passes whole-dataset and range change notices on to a SectionChangeListener.
 */
class SectionDataObserver extends RecyclerView.AdapterDataObserver {

    private final SectionChangeListener listener;

    public SectionDataObserver(SectionChangeListener listener, RecyclerView.Adapter adapter) {
        this.listener = listener;
        // It registers itself, so creating one is enough to subscribe.
        adapter.registerAdapterDataObserver(this);
    }

    /**
     * The full onChanged is forwarded; range notifications are routed through it as well.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        if (listener != null) {
            listener.onSectionsChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
