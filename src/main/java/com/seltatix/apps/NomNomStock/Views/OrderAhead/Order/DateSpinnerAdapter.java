/*
 * Shows a list of dates in a spinner as times of day, with a null entry shown as the "as soon as
 * possible" label. The closed spinner and each drop-down row are built by the same method, so both
 * look alike.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.apps.NomNomStock.R;

import java.util.Date;
import java.util.List;

public class DateSpinnerAdapter extends ArrayAdapter<Date> {
    public DateSpinnerAdapter(Context context, int resource, List<Date> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Builds a row for one position. Each non-null date is shown only as its time, formatted in
     * the SDK's Time style.
     */
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Date date = getItem(position);
        LayoutInflater viewInflate = (LayoutInflater) SdkConfig.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused. The inflater comes
        // from the SDK's shared context rather than the adapter's own context.
        View vi = viewInflate.inflate(R.layout.nomnom_spinner_item, null);
        TextView tv = vi.findViewById(android.R.id.text1);
        // A null entry stands for "as soon as possible"
        if (date == null) {
            String asap = getContext().getString(R.string.orderTimeSelectorASAP);
            tv.setText(asap);
        } else {
            String s = FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.Time);
            tv.setText(s);
        }
        return vi;
    }
}
