/*
 * Shows two kinds of tooltip after a short delay: a QR-code hint inside a ToolTipRelativeLayout,
 * which stops appearing once the user taps it because the tap stores a flag in preferences, and a
 * general tooltip anchored to a view in a fragment's activity, whose taps are reported to a
 * TooltipClickListener. Both methods only schedule work, so the tooltip appears after they return
 * and the state they rely on is checked again when the delayed code runs.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;

public class TooltipHelper
{

    public static void showQrCodeTooltip(final ToolTipRelativeLayout toolTipRelativeLayout,
                                         final View displayToolTipForView)
    {
        // Existing tooltips are cleared at once, before the delay, so repeated calls do not stack
        // hints.
        toolTipRelativeLayout.removeAllViews();
        toolTipRelativeLayout.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                // The flag is read when the delayed code runs, so a tap stored in the meantime
                // already suppresses this hint.
                boolean dontShow = PreferencesHelper.getBoolean("PrefQrCodeTipClicked ", false);
                if (!dontShow) {
                    NomNomApplication app = NomNomApplication.getInstance();
                    ToolTip toolTip = new ToolTip()
                            .withText("Scan this code at the\nregister to redeem")
                            .withColor(ContextCompat.getColor(app, R.color.primary))
                            .withTextColor(ContextCompat.getColor(app, R.color.white))
                            .withoutShadow()
                            .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);

                    ToolTipView toolTipTextView = toolTipRelativeLayout.showToolTipForView(toolTip, displayToolTipForView);
                    toolTipTextView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener()
                    {
                                @Override
                                public void onToolTipViewClicked(ToolTipView toolTipView) {
                                    // Storing true under the same key read above keeps the hint
                                    // from showing on later calls.
                                    PreferencesHelper.putBoolean("PrefQrCodeTipClicked ", true);
                                }
                            }
                    );

                    // Centres the text inside the library's tooltip content view, found by its id.
                    TextView tip_text = (TextView) toolTipTextView.findViewById(R.id.tooltip_contenttv);
                    tip_text.setGravity(Gravity.CENTER);
                }
            }
        },50);
    }

    public static void showTooltip(final BaseFragment fragment, final int elementId, final int textId, final TooltipClickListener listener) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = fragment.getActivity();
                // The fragment or activity may have been torn down during the 500 ms delay, so the
                // tooltip is skipped unless both are still usable.
                if (!fragment.isValidFragmentState() || activity == null || activity.isFinishing()) {
                    return;
                }

                View view = activity.findViewById(elementId);
                // If elementId is not in the activity's current layout, nothing is shown and the
                // listener is never called.
                if (view == null) {
                    return;
                }
                ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();

                int dp5 = DisplayUtils.dpToPx(5);
                // Inflated against the decor view for its layout parameters but not attached,
                // since the builder adds it as the tooltip content.
                final TextView textView = (TextView) activity.getLayoutInflater().inflate(R.layout.tooltip_view, parentView, false);
                textView.setText(textId);
                final Tooltip tooltip = new Tooltip.Builder(activity)
                        .anchor(view, 3)
                        .animate(new TooltipAnimation(4, 300))
                        .autoAdjust(true)
                        .cancelable(false)
                        .withPadding(DisplayUtils.dpToPx(5))
                        .autoAdjust(true)
                        .content(textView)
                        .withTip(new Tooltip.Tip(dp5, dp5, ContextCompat.getColor(activity, R.color.primary)))
                        .into(parentView)
                        .show();
                // A tap on the tooltip reports true and a tap on its text reports false; either
                // way the tooltip is dismissed, but the listener is told only while the fragment
                // is still valid.
                tooltip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fragment.isValidFragmentState()) {
                            listener.onTooltipClicked(true);
                        }
                        tooltip.dismiss();
                    }
                });

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fragment.isValidFragmentState()) {
                            listener.onTooltipClicked(false);
                        }
                        tooltip.dismiss();
                    }
                });
            }
        }, 500);
    }

    public interface TooltipClickListener
    {
        void onTooltipClicked(boolean disabled);
    }
}
