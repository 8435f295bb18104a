/*
 * Shows a whole survey as a non-swipeable pager of per-question fragments. The submit button reads
 * "next" until the last page, and the close icon goes back one page or, on the first page, skips
 * the survey. initViews asks the presenter to set the powered-by label, onViewCreated loads the
 * survey, which builds the pages through showSurvey, and then restores the submit state from the
 * saved position. Question pages report answers through SurveyAnswerListener callbacks that write
 * into the shared survey and toggle submit. Submitting the last page hands the survey to the
 * presenter, which calls back finishSubmission.
 */
package com.instabug.survey.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.library.ui.custom.InstabugViewPager;
import com.instabug.library.ui.custom.MaterialMenuDrawable;
import com.instabug.library.util.InstabugLogoProvider;
import com.instabug.survey.R;
import com.instabug.survey.model.Question;
import com.instabug.survey.model.Survey;
import com.instabug.survey.network.service.InstabugSurveysSubmitterService;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.ui.mcq.McqSurveyFragment;
import com.instabug.survey.ui.nps.NpsSurveyFragment;
import com.instabug.survey.ui.pager.SurveyPagerAdapter;
import com.instabug.survey.ui.rating.RatingSurveyFragment;
import com.instabug.survey.ui.text.TextSurveyFragment;
import com.instabug.survey.utils.LocaleUtils;
import com.instabug.survey.utils.SurveyState;
import com.instabug.survey.utils.SurveyUtils;

import java.util.ArrayList;
import java.util.List;

public class SurveyFragment extends BaseFragment<SurveyPresenter> implements View.OnClickListener, SurveyAnswerListener, SurveyContract.View {
    Survey survey;
    private Button submitButton;
    private ImageView closeButton;
    private InstabugViewPager pager;
    private TextView questionCounter;
    private MaterialMenuDrawable menuDrawable;
    /**
     * -1 means no page has been shown yet; the value is saved in onSaveInstanceState and read back
     * by restoreSelection.
     */
    private int currentPosition = -1;
    private String positionKey = "CURRENT_QUESTION_POSITION";

    private SurveyPagerAdapter pagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_survey;
    }

    public static SurveyFragment newInstance(Survey survey) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, the survey object and the answers written into it survive
        // activity recreation along with the presenter.
        setRetainInstance(true);

        survey = (Survey) getArguments().getSerializable("survey");

        presenter = new SurveyPresenter(this, survey);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Returning true for KEYCODE_BACK consumes the back key, so it never dismisses the survey;
        // the root view only gets keys once made focusable in onViewCreated.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });

        presenter.updatePoweredByLabel();

        submitButton = (Button) rootView.findViewById(R.id.instabug_btn_submit);
        submitButton.setTextColor(Instabug.getPrimaryColor());
        submitButton.setOnClickListener(this);

        pager = (InstabugViewPager) findViewById(R.id.instabug_survey_pager);
        // With swiping off, pages change only through the submit and close handlers, which store
        // answers and update the button.
        pager.setSwipeable(false);

        closeButton = (ImageView) findViewById(R.id.instabug_ic_survey_close);
        menuDrawable = new MaterialMenuDrawable(
                getActivity(),
                ContextCompat.getColor(getActivity(), R.color.instabug_survey_back_icon_color),
                MaterialMenuDrawable.Stroke.THIN
        );
        closeButton.setImageDrawable(menuDrawable.getCurrent());
        closeButton.setOnClickListener(this);
        if (LocaleUtils.isRTL()) {
            menuDrawable.setRTLEnabled(true);
        }

        // The first page starts with an X icon; the page listener in showSurvey switches it to an
        // arrow on later pages.
        menuDrawable.setIconState(MaterialMenuDrawable.IconState.X);

        questionCounter = (TextView) findViewById(R.id.instabug_question_count_indicator);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFocusableInTouchMode(true);

        // loadSurvey calls showSurvey synchronously, which disables submit and sets
        // currentPosition to 0, so restoreSelection must run after it to override that from the
        // bundle.
        presenter.loadSurvey();

        restoreSelection(savedInstanceState);
    }

    private void restoreSelection(Bundle bundle) {
        // A null bundle or a saved -1 leaves submit disabled; a saved position whose question has
        // a non-empty answer, e.g. position 2 with answer "4", re-enables it.
        if (bundle != null && bundle.getInt(positionKey) != -1) {
            currentPosition = bundle.getInt(positionKey);

            if (survey.getQuestions().get(currentPosition).getAnswer() != null && !survey.getQuestions().get(currentPosition).getAnswer().isEmpty()) {
                setSubmitEnabled(true);
                return;
            }
        }
        setSubmitEnabled(false);
    }

    @Override
    public void showPoweredByLabel() {
        View poweredLabel = findViewById(R.id.instabug_pbi_container);
        poweredLabel.setVisibility(View.VISIBLE);

        TextView poweredByText = (TextView)findViewById(R.id.text_view_pb);
        ImageView instaLogo = (ImageView)findViewById(R.id.image_instabug_logo);
        instaLogo.setImageBitmap(InstabugLogoProvider.getInstabugLogo());
        // The dark theme tints the logo and text white; every other theme uses the survey
        // powered-by colour.
        if(Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeDark){
            instaLogo.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            poweredByText.setTextColor(ContextCompat.getColor(getActivity(),android.R.color.white));
        }else {
            instaLogo.setColorFilter(ContextCompat.getColor(getActivity(),R.color.instabug_survey_pbi_color), PorterDuff.Mode.SRC_ATOP);
            poweredByText.setTextColor(ContextCompat.getColor(getActivity(),R.color.instabug_survey_pbi_color));
        }

    }

    @Override
    public void hidePoweredByLabel() {
        rootView.findViewById(R.id.instabug_pbi_container).setVisibility(View.GONE);
    }

    @Override
    public void showSurvey(Survey mSurvey) {
        List<BaseSurveyFragment> fragmentList = createQuestionFragments(mSurvey);

        pagerAdapter = new SurveyPagerAdapter(getChildFragmentManager(), fragmentList);
        pager.setAdapter(pagerAdapter);

        // A single-question survey keeps the default button label, hides the counter and needs no
        // page listener.
        if (mSurvey.getQuestions().size() > 1) {
            submitButton.setText(R.string.instabug_str_survey_next);
            updateCounter(0, mSurvey.getQuestions());
            // On each page change the counter, icon and label are updated, and submit is enabled
            // only if an answer is already stored. With 3 questions, position 0 gives X and
            // "next", 1 gives an arrow and "next", and 2 gives an arrow and "submit".
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    updateCounter(position, mSurvey.getQuestions());
                    if (position == 0) {
                        menuDrawable.animateIconState(MaterialMenuDrawable.IconState.X);

                        submitButton.setText(R.string.instabug_str_survey_next);
                    } else if (position == pagerAdapter.getCount() - 1) {
                        menuDrawable.animateIconState(MaterialMenuDrawable.IconState.ARROW);

                        submitButton.setText(R.string.instabug_str_action_submit);
                    } else {
                        menuDrawable.animateIconState(MaterialMenuDrawable.IconState.ARROW);

                        submitButton.setText(R.string.instabug_str_survey_next);
                    }
                    if (mSurvey.getQuestions().get(position).getAnswer() == null || mSurvey.getQuestions().get(position).getAnswer().isEmpty()) {
                        setSubmitEnabled(false);

                    } else {
                        setSubmitEnabled(true);
                    }

                    focusQuestion(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

        } else {
            questionCounter.setVisibility(View.GONE);
        }

        // The listener does not fire for the initial page, so the first page's state is set here
        // directly.
        setSubmitEnabled(false);
        currentPosition = 0;
    }

    private void focusQuestion(final int position) {
        // Runs 200 ms later on the pager's queue. A TEXT question's page is cast to
        // TextSurveyFragment, matching how createQuestionFragments builds pages, and asked to
        // focus its input; other types hide the keyboard.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // text questions get input focus, others hide the keyboard
                if (survey.getQuestions().get(position).getType() == Question.QuestionType.TEXT) {
                    ((TextSurveyFragment) pagerAdapter.getFragment(position)).focusInput();
                } else {
                    SurveyUtils.hideKeyboard(getActivity());
                }
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies focus on return to the screen, e.g. reopening the keyboard for a text
        // question.
        focusQuestion(pager.getCurrentItem());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(positionKey, currentPosition);

        super.onSaveInstanceState(outState);
    }

    /**
     * Builds one page per question by type, each with this fragment as its answer listener; any
     * NPS question hides the counter for the whole survey.
     */
    List<BaseSurveyFragment> createQuestionFragments(Survey survey) {
        List<BaseSurveyFragment> fragmentList = new ArrayList<>();
        for (Question question : survey.getQuestions()) {
            if (question.getType() == Question.QuestionType.MCQ) {
                fragmentList.add(McqSurveyFragment.newInstance(question, this));
            } else if (question.getType() == Question.QuestionType.TEXT) {
                fragmentList.add(TextSurveyFragment.newInstance(question, this));
            } else if (question.getType() == Question.QuestionType.STAR_RATE) {
                fragmentList.add(RatingSurveyFragment.newInstance(question, this));
            } else if (question.getType() == Question.QuestionType.NPS) {
                questionCounter.setVisibility(View.GONE);
                fragmentList.add(NpsSurveyFragment.newInstance(question, this));
            }
        }

        return fragmentList;
    }

    /**
     * The text colour mirrors the state: the primary colour when enabled, grey when disabled.
     */
    public void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            submitButton.setEnabled(isEnabled);
            submitButton.setTextColor(Instabug.getPrimaryColor());
        } else {
            submitButton.setEnabled(isEnabled);
            submitButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.instabug_text_color_grey));
        }
    }

    void updateCounter(int currentPage, List<Question> questions) {
        // The counter is 1-based: page 0 of 4 questions renders with the arguments 1 and 4.
        questionCounter.setText(getString(R.string.instabug_str_survey_counter, currentPage + 1, questions.size()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.instabug_btn_submit) {
            onSubmitClicked(view);
        } else if (id == R.id.instabug_ic_survey_close) {
            handleClose();
        }
    }

    private void onSubmitClicked(View view) {

        int questionIndex = pager.getCurrentItem();
        // Finds the current page by the "android:switcher:<pager id>:<index>" tag the support
        // FragmentPagerAdapter gives its pages.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.instabug_survey_pager + ":" + questionIndex);
        String answer = null;
        if (fragment != null)
            answer = ((BaseSurveyFragment) fragment).getAnswer();

        // If the page is not found or gives no answer, nothing is stored and the pager does not
        // move.
        if (answer == null)
            return;


        survey.getQuestions().get(questionIndex).setAnswer(answer);

        // Pages before the last advance with animation, and the page listener then relabels the
        // button; the last page hides the keyboard and submits.
        if (questionIndex < pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(questionIndex + 1, true);

        } else {
            SurveyUtils.hideKeyboard(getActivity());
            presenter.submitSurvey(survey);
        }
    }

    private void handleClose() {
        // On the first page, close marks the survey skipped and caches it, finishes the activity
        // and resets SurveyState; on later pages it only steps back, keeping stored answers.
        if (this.isFirstQuestion()) {
            presenter.skipSurvey(survey);
            ((SurveyActivity) getActivity()).finishActivity();
            SurveyState.reset();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private boolean isFirstQuestion() {
        return pager.getCurrentItem() == 0;
    }

    @Override
    public void finishSubmission() {
        // Starts the submitter service first, then tells the hosting activity the survey was
        // submitted.
        getContext().startService(new Intent(getContext(), InstabugSurveysSubmitterService.class));
        ((SurveyActivity) getActivity()).onSurveySubmitted();
    }

    @Override
    public void onOptionSelected(Question question) {
        // The answer is stored at the pager's current index, not looked up from the passed
        // question.
        survey.getQuestions().get(pager.getCurrentItem()).setAnswer(question.getAnswer());
        updateSubmitState();
    }

    @Override
    public void onTextChanged(Question question) {
        // Only toggles the button; the text itself is stored later, when onSubmitClicked reads it
        // from the page.
        if (question.getAnswer() != null && question.getAnswer().length() > 0)
            setSubmitEnabled(true);
        else
            setSubmitEnabled(false);
    }

    @Override
    public void onStarRateChanged(Question question) {
        // The answer must parse as an integer, or NumberFormatException is thrown; "3" enables
        // submit and stores the answer, while "0" disables submit and stores nothing.
        int answer = Integer.parseInt(question.getAnswer());

        if (answer >= 1) {
            setSubmitEnabled(true);
            survey.getQuestions().get(pager.getCurrentItem()).setAnswer(question.getAnswer());
        } else
            setSubmitEnabled(false);
    }

    /**
     * On the last page an answer only enables submit; on earlier pages it advances at once through
     * onSubmitClicked.
     */
    private void updateSubmitState() {
        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            setSubmitEnabled(true);
        } else {
            onSubmitClicked(submitButton);
        }
    }

    @Override
    public void onNpsSelected(Question question) {
        // NPS behaves like an option choice: the answer is stored, then submit is enabled on the
        // last page or the pager advances on earlier ones.
        survey.getQuestions().get(pager.getCurrentItem()).setAnswer(question.getAnswer());

        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            setSubmitEnabled(true);
        } else {
            onSubmitClicked(submitButton);
        }
    }
}
