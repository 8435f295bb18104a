/*
 * Supplies string suggestions for a text-filtered dropdown. The source array can be replaced
 * through setItems. Rows come from filteredItems, which each filter run refills with items that
 * start with the query, ignoring case. Every row shows the same optional icon, and rows can be
 * forced to one ellipsized line.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    /**
     * Source strings the filter scans, replaced wholesale by setItems.
     */
    private String[] items;
    /**
     * Starts empty, so the adapter shows no rows until a filter run publishes results.
     */
    private ArrayList<String> filteredItems;
    private Drawable icon;
    private boolean singleLine;

    public SuggestionAdapter(Context context, String[] items, Drawable icon, boolean singleLine) {
        super();
        inflater = LayoutInflater.from(context);
        filteredItems = new ArrayList<>();
        this.items = items;
        this.icon = icon;
        this.singleLine = singleLine;
    }

    /**
     * Rows are drawn from filteredItems, so new items appear only after the filter runs again.
     */
    public void setItems(String[] items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query;
                if(constraint != null) {
                    query = constraint.toString();
                } else {
                    query = "";
                }

                FilterResults result = new FilterResults();
                // This local list shadows the field, so the visible rows change only when
                // publishResults assigns it.
                List<String> filteredItems = new ArrayList<>();

                for(String item : items) {
                    if(item.toLowerCase().startsWith(query.toLowerCase()) || query.isEmpty()) {
                        filteredItems.add(item);
                    }
                }

                result.values = filteredItems;
                result.count = filteredItems.size();

                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null results leave the visible rows unchanged.
                if(results.values != null) {
                    filteredItems = (ArrayList<String>)results.values;
                    notifyDataSetChanged();
                }
            }
        };

        return filter;
    }

    @Override
    public int getCount() {
        return this.filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        // The holder is created once per inflated row and reused through the view tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_item, parent, false);
            holder = new SuggestionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder)convertView.getTag();
        }

        String item = (String) getItem(position);

        holder.text.setText(item);

        // The single-line setting is applied on each bind only when the flag is true. The flag is
        // fixed per adapter, so rows never need resetting.
        if(singleLine) {
            holder.text.setSingleLine();
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
        }

        return convertView;
    }

    /**
     * Finds the text view. When the adapter has an icon, it also finds the icon view and sets the
     * drawable once per inflated row. Without an icon, the holder's icon field stays null and the
     * layout's image view is left as inflated.
     */
    private class SuggestionViewHolder {
        TextView text;
        ImageView icon;

        public SuggestionViewHolder(View root) {
            text = (TextView)root.findViewById(R.id.suggestion_text);

            if(SuggestionAdapter.this.icon != null) {
                icon = (ImageView)root.findViewById(R.id.suggestion_icon);
                icon.setImageDrawable(SuggestionAdapter.this.icon);
            }
        }
    }
}
