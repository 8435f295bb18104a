package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Binds the answer list, hint, submit button and tick view; the submit button's click goes to
 * submitPressed.
 */
public class SurveyQuestionActivity_ViewBinding implements Unbinder {
  private SurveyQuestionActivity target;

  private View submitButtonView;

  public SurveyQuestionActivity_ViewBinding(final SurveyQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.answerOptionsContainer = Utils.findRequiredViewAsType(source, R.id.answerOptionsContainer, "field 'answerOptionsContainer'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submitPressed'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPressed();
      }
    });
    target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", TickMarkView.class);
  }

  @Override
  public void unbind() {
    SurveyQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerOptionsContainer = null;
    target.hint = null;
    target.submitButton = null;
    target.checkView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
