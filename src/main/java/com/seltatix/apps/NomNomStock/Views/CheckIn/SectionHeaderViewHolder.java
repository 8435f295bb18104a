/*
 * Header row holder that looks up its text view once in the constructor and sets the section title
 * whenever asked.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView headerText;

    public SectionHeaderViewHolder(View v) {
        super(v);
        headerText = (TextView) v.findViewById(R.id.sectionHeaderText);
    }

    public void setHeaderText(String headerText) {
        this.headerText.setText(headerText);
    }
}
