/*
 * Backs a multiple-choice list where the user picks one option from a Question's options and one
 * chosen row is highlighted. The constructor finds a saved answer and turns it into a selected row
 * index. getView uses that index to colour each row. A tap updates the index, redraws the list and
 * reports the option text through OptionListener. getSelectedAnswer turns the index back into
 * option text for the hosting screen.
 */
package com.instabug.survey.ui.mcq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.util.AttrResolver;
import com.instabug.survey.R;
import com.instabug.survey.model.Question;

public class McqAdapter extends BaseAdapter {

	private Question survey;
	private final LayoutInflater inflater;
	private OptionListener listener;
	/**
	 * -1 means no option is selected; any other value is an index into the question's options.
	 */
	private int selectedIndex = -1;
	private Context context;

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	public interface OptionListener {
		void onOptionSelected(View view, String option);
	}

	public McqAdapter(Activity context, Question survey, OptionListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.survey = survey;
		// Runs before the listener is set, so a prior answer is highlighted on first draw without
		// reporting a selection.
		markSelected(survey);
		this.listener = listener;
	}

	private void markSelected(Question survey) {
		// The first option equal to the saved answer wins. For options [A, B, C] with answer "B",
		// this gives 1; a null or unmatched answer leaves -1.
		for (int i = 0; i < survey.getOptions().size(); i++) {
			if (survey.getAnswer() != null && survey.getAnswer().equals(survey.getOptions().get(i))) {
				selectedIndex = i;
				break;
			}
		}
	}

	@Override
	public int getCount() {
        if (survey != null && survey.getOptions() != null)
            return survey.getOptions().size();
        else
            return 0;
	}

	public String getOption(int position) {
		return survey.getOptions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class OptionViewHolder {
		TextView optionText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
		// first inflated.
		OptionViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new OptionViewHolder();
			view = inflater.inflate(R.layout.instabug_survey_mcq_item, null);
			holder.optionText = view.findViewById(R.id.ib_survey_optionalAnswer_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (OptionViewHolder) view.getTag();
		}
		holder.optionText.setText(survey.getOptions().get(position));
		
        // Both colours are set on every bind because a recycled row may still carry the other
        // state.
        if(position == selectedIndex){
            holder.optionText.setBackgroundColor(Instabug.getPrimaryColor());
            holder.optionText.setTextColor(Color.WHITE);
        } else {
            holder.optionText.setBackgroundColor(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_unselected_bg));
            holder.optionText.setTextColor(AttrResolver.resolveAttributeColor(context, R.attr.instabug_survey_mcq_text_color));
        }

		// A new listener is made on each bind so it captures this row's own option and position.
		holder.optionText.setOnClickListener(createClickListener(survey.getOptions().get(position), position));
		return view;
	}

    private View.OnClickListener createClickListener(final String option, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(position);
                listener.onOptionSelected(view, option);
            }
        };
    }

    private void select(int position) {
        selectedIndex = position;
        // Redraws every row, which clears the old highlight and paints the new one.
        notifyDataSetChanged();
    }

    public String getSelectedAnswer() {
        if (selectedIndex == -1)
            return null;
        else
            return getOption(selectedIndex);
    }

}
