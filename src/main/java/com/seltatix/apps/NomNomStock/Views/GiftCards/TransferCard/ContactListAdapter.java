/*
 * Turns a map from section title to a list of strings into a sectioned list: each key becomes a
 * section whose header shows the key, and each string becomes a row bound to a
 * ContactDetailViewHolder. Section order is fixed once in the constructor by copying the map's key
 * set into sectionKeys, and every section index is resolved through that list. Row taps go to the
 * listener and bottom sheet passed in.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListAdapter extends SectionedAdapter {

	GiftCardTransferContactBottomSheet bottomSheet;

	ArrayList<Object> sectionKeys;

	HashMap<String, List<String>> contactsByType;

	RecipientSelectListener listener;

	public ContactListAdapter(GiftCardTransferContactBottomSheet bottomSheet, RecipientSelectListener listener, HashMap<String,List<String>> byType) {
		this.bottomSheet = bottomSheet;
		this.listener = listener;
		contactsByType = byType;
		// This must run before any count or bind call, because each section index maps to a key
		// through sectionKeys. The order is the HashMap's iteration order.
		buildSectionKeys();
	}

	@Override
	protected int getSectionCount() {
		return contactsByType.size();
	}

	@Override
	protected int getItemCountInSection(int section) {
		final String key = getSectionKey(section);
		return contactsByType.get(key).size();
	}

	@Override
	protected int getHeaderViewType(int section) {
		// An empty key gives its section no header. Any other key uses view type 4, which
		// createItemViewHolder inflates as a section header row.
		if (getHeaderTitle(section).isEmpty()) {
			return NO_HEADER_VIEW_TYPE;
		}
		return 4;
	}

	@Override
	protected int getViewTypeForItem(SectionPosition position) {
		return contactsByType.size() > 0 ? 2 : 3;
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact_detail, parent, false);
			viewHolder = new ContactDetailViewHolder(bottomSheet, listener, view);
		} else if (viewType == 4) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact_section_header, parent, false);
			viewHolder = new ContactSectionViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	protected void bindHeader(RecyclerView.ViewHolder v, int section) {
		((ContactSectionViewHolder) v).bindTitle(getHeaderTitle(section));
	}

	@Override
	protected void bindItem(RecyclerView.ViewHolder v, SectionPosition position) {
		if (v instanceof ContactDetailViewHolder) {
			// The row text is the itemIndex-th string under the section's key; for example,
			// section 0 with itemIndex 1 shows the second string in the first key's list.
			final String key = getSectionKey(position.sectionIndex);
			((ContactDetailViewHolder) v).bindText(contactsByType.get(key).get(position.itemIndex));
		}
	}

	private void buildSectionKeys() {
		sectionKeys = new ArrayList<>();
		sectionKeys.addAll(contactsByType.keySet());
	}

	private String getSectionKey(int section) {
		return (String) sectionKeys.get(section);
	}

	@Override
	protected String getHeaderTitle(int section) {
		return getSectionKey(section);
	}

}
