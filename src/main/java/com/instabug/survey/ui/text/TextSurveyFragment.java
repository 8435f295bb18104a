/*
 * Shows one free-text question in an EditText. The Question comes from the arguments. bindSurvey
 * sets the title and hint and registers this fragment as a text watcher. After every edit,
 * afterTextChanged copies the full text into the question and notifies the survey listener.
 * getAnswer refuses blank input with a toast, and focusInput lets the host move focus to the field
 * with the keyboard shown.
 */
package com.instabug.survey.ui.text;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.instabug.survey.R;
import com.instabug.survey.model.Question;
import com.instabug.survey.utils.SurveyUtils;
import com.instabug.survey.ui.base.SurveyAnswerListener;
import com.instabug.survey.ui.base.BaseSurveyFragment;

public class TextSurveyFragment extends BaseSurveyFragment implements TextWatcher {

    private EditText editText;

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_text_survey;
    }

    public static TextSurveyFragment newInstance(Question survey, SurveyAnswerListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);

        TextSurveyFragment fragment = new TextSurveyFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps question across rotation, while the view and editText are
        // rebuilt.
        setRetainInstance(true);

        question = (Question) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        questionText = view.findViewById(R.id.instabug_text_view_question);
        editText = view.findViewById(R.id.instabug_edit_text_answer);

        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setFocusableInTouchMode(true);
        bindSurvey(question);

    }

    public void bindSurvey(Question survey) {
        questionText.setText(survey.getTitle());
        editText.setHint(getContext().getString(R.string.instabug_str_hint_enter_your_answer));

        // Registered each time the view is created; onDestroyView removes it, so the two calls
        // stay paired.
        editText.addTextChangedListener(this);
    }

    @Override
    public String getAnswer() {
        // Whitespace-only text such as "  " counts as empty, but non-blank text is returned
        // untrimmed.
        if (!editText.getText().toString().trim().equals("")) {
            return editText.getText().toString();
        } else {
            Toast.makeText(getContext(), getString(R.string.instabug_str_error_survey_without_answer), Toast.LENGTH_SHORT).show();
            return null;
        }

    }

    public void focusInput() {
        // Skipped when the fragment is not attached, since the keyboard helper needs the activity.
        if (getActivity() != null) {
            editText.requestFocus();
            SurveyUtils.showKeyboard(getActivity(), editText);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        editText.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every keystroke, including when the text is cleared to "", so the listener sees
        // each intermediate value.
        question.setAnswer(s.toString());
        listener.onTextChanged(question);
    }
}
