/*
 * Connects a fragment's store-detail layout to the fragment's fields and click handlers, and later
 * undoes that link. The constructor looks up each required view under the given root by resource
 * id, casts it where a specific widget type is needed, and assigns it to the fragment. Five
 * clickable views get listeners that call back into the fragment. Those views are also kept in
 * private fields, so that unbind can detach the listeners after the fragment's own references are
 * gone. The binding is built once from an inflated root and unbound once; a second unbind throws.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import org.apmem.tools.layouts.FlowLayout;

public class StoreAlternativeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks a binding that is already released and makes a repeat
   * unbind fail fast.
   */
  private StoreAlternativeDetailFragment target;

  /**
   * Kept separately from the fragment's fields because unbind nulls those first and still needs
   * these views to remove their listeners; this one has no matching field on the fragment at all.
   */
  private View storeDetailContainerView;

  private View storeScheduleContainerView;

  private View hoursDetailsView;

  private View startNewOrderView;

  private View callButtonContainerView;

  public StoreAlternativeDetailFragment_ViewBinding(final StoreAlternativeDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // layout or the view has another type, so a layout edit shows up at bind time rather than as a
    // later null.
    target.hoursContainer = Utils.findRequiredViewAsType(source, R.id.hoursContainer, "field 'hoursContainer'", LinearLayout.class);
    target.timeNotAvailableMessage = Utils.findRequiredViewAsType(source, R.id.timeNotAvailableMessage, "field 'timeNotAvailableMessage'", TextView.class);
    target.amenitiesContainer = Utils.findRequiredViewAsType(source, R.id.amenitiesContainer, "field 'amenitiesContainer'", FlowLayout.class);
    target.amenitiesText = Utils.findRequiredViewAsType(source, R.id.amenitiesText, "field 'amenitiesText'", TextView.class);
    target.mapFragmentContainer = Utils.findRequiredViewAsType(source, R.id.mapFragmentContainer, "field 'mapFragmentContainer'", FrameLayout.class);
    // Stored on the fragment as a plain View with no cast, because only its click matters here.
    view = Utils.findRequiredView(source, R.id.storeScheduleContainer, "field 'storeScheduleContainer' and method 'clicked'");
    target.storeScheduleContainer = view;
    storeScheduleContainerView = view;
    // The debouncing base class drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
    // The view is fetched uncast first so the same reference can be kept for listener removal,
    // then cast to Button for the fragment's field.
    view = Utils.findRequiredView(source, R.id.startNewOrder, "field 'startNewOrder' and method 'startNewOrderPressed'");
    target.startNewOrder = Utils.castView(view, R.id.startNewOrder, "field 'startNewOrder'", Button.class);
    startNewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewOrderPressed();
      }
    });
    // Shares the clicked() handler with storeScheduleContainer, so tapping either the schedule
    // area or the hours text reaches the same fragment method.
    view = Utils.findRequiredView(source, R.id.hoursDetails, "field 'hourDetails' and method 'clicked'");
    target.hourDetails = Utils.castView(view, R.id.hoursDetails, "field 'hourDetails'", NomNomTextView.class);
    hoursDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
    target.caretImage = Utils.findRequiredViewAsType(source, R.id.caretImage, "field 'caretImage'", ImageView.class);
    target.storeStreet = Utils.findRequiredViewAsType(source, R.id.storeStreet, "field 'storeStreet'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.storeAddress, "field 'storeAddress'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.milesLabel = Utils.findRequiredViewAsType(source, R.id.milesLabel, "field 'milesLabel'", TextView.class);
    target.cellNumber = Utils.findRequiredViewAsType(source, R.id.cellNumber, "field 'cellNumber'", TextView.class);
    // The raw view is kept as well as the LinearLayout cast, because unbind clears this listener
    // through the saved view.
    view = Utils.findRequiredView(source, R.id.callButtonContainer, "field 'callButtonContainer' and method 'callContainerClicked'");
    target.callButtonContainer = Utils.castView(view, R.id.callButtonContainer, "field 'callButtonContainer'", LinearLayout.class);
    callButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callContainerClicked();
      }
    });
    target.opensInScheduleContainer = Utils.findRequiredViewAsType(source, R.id.opensInScheduleContainer, "field 'opensInScheduleContainer'", LinearLayout.class);
    target.topScreenInstructionText = Utils.findRequiredViewAsType(source, R.id.topScreenInstructionText, "field 'topScreenInstructionText'", TextView.class);
    target.openAndCaretLayout = Utils.findRequiredViewAsType(source, R.id.openAndCaretLayout, "field 'openAndCaretLayout'", RelativeLayout.class);
    target.timeInstructionLayout = Utils.findRequiredViewAsType(source, R.id.timeInstructionLayout, "field 'timeInstructionLayout'", RelativeLayout.class);
    target.directionsText = Utils.findRequiredViewAsType(source, R.id.directionsText, "field 'directionsText'", TextView.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.callText, "field 'callText'", TextView.class);
    target.hoursText = Utils.findRequiredViewAsType(source, R.id.hoursText, "field 'hoursText'", TextView.class);
    // The ids and field names cross over here: container takes linearParentView, and
    // parentContainer takes the view whose id is container.
    target.container = Utils.findRequiredViewAsType(source, R.id.linearParentView, "field 'container'", LinearLayout.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'parentContainer'", RelativeLayout.class);
    // Bound only for its click, with no fragment field, so the saved view field is the only
    // reference this class holds to it.
    view = Utils.findRequiredView(source, R.id.storeDetailContainer, "method 'storeDetailContainerClicked'");
    storeDetailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storeDetailContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreAlternativeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so even if a later step throws, the binding already
    // counts as released.
    this.target = null;

    target.hoursContainer = null;
    target.timeNotAvailableMessage = null;
    target.amenitiesContainer = null;
    target.amenitiesText = null;
    target.mapFragmentContainer = null;
    target.storeScheduleContainer = null;
    target.startNewOrder = null;
    target.hourDetails = null;
    target.caretImage = null;
    target.storeStreet = null;
    target.storeAddress = null;
    target.distance = null;
    target.milesLabel = null;
    target.cellNumber = null;
    target.callButtonContainer = null;
    target.opensInScheduleContainer = null;
    target.topScreenInstructionText = null;
    target.openAndCaretLayout = null;
    target.timeInstructionLayout = null;
    target.directionsText = null;
    target.callText = null;
    target.hoursText = null;
    target.container = null;
    target.parentContainer = null;

    // Removing the listeners drops the anonymous handlers, which hold the fragment, so views that
    // outlive it no longer keep it reachable or call into it after unbind.
    storeDetailContainerView.setOnClickListener(null);
    storeDetailContainerView = null;
    storeScheduleContainerView.setOnClickListener(null);
    storeScheduleContainerView = null;
    hoursDetailsView.setOnClickListener(null);
    hoursDetailsView = null;
    startNewOrderView.setOnClickListener(null);
    startNewOrderView = null;
    callButtonContainerView.setOnClickListener(null);
    callButtonContainerView = null;
  }
}
