/*
 * Holds a list section header and sets its visible text plus a spoken description made by
 * formatting adaNavSectionFormat with the same message.
 */
package com.seltatix.apps.NomNomStock.Views.Store.rows;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView headerText;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        headerText=itemView.findViewById(R.id.sectionHeaderText);
    }

    public void setHeaderText(String message)
    {
        headerText.setText(message);
        // Screen readers announce this formatted description rather than the bare header text.
        headerText.setContentDescription(
                String.format(itemView.getContext().getString(R.string.adaNavSectionFormat), message)
        );
    }
}
