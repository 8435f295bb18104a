package com.seltatix.NomNomUISDK.Views.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter observer that passes whole-dataset change notices on to a SectionChangeListener.
 */
class SectionDataObserver extends RecyclerView.AdapterDataObserver {

    private final SectionChangeListener listener;

    public SectionDataObserver(SectionChangeListener listener, RecyclerView.Adapter adapter) {
        this.listener = listener;
        // It registers itself, so creating one is enough to subscribe.
        adapter.registerAdapterDataObserver(this);
    }

    /**
     * Only the full onChanged is forwarded; range notifications do not reach the listener.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        if (listener != null) {
            listener.onSectionsChanged();
        }
    }
}
