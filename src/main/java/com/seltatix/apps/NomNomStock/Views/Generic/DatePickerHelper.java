/*
 * Builds a confirm/cancel AlertDialog around a DatePicker inflated from R.layout.date_picker, so
 * the user picks only a month and a day. Before the dialog is shown, the platform year spinner is
 * hidden and the spinner dividers are tinted with the accent color. After showing it, the title
 * divider and title text are styled, since those views are found on the shown dialog. On confirm
 * the caller's listener gets the picker's month and day, and the picker itself is returned so the
 * caller can still reach it.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import timber.log.Timber;

import java.lang.reflect.Field;

public class DatePickerHelper {

    /**
     * month is zero-based, as DatePicker.updateDate expects.
     */
    public static DatePicker showDatePicker(Activity activity, final DatePickerDialog.OnDateSetListener listener, String title, int year, int month, int day) {
        LayoutInflater li = LayoutInflater.from(activity);
        final DatePicker datePicker = (DatePicker) li.inflate(R.layout.date_picker, null, false);
        datePicker.updateDate(year, month, day);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(datePicker);
        dialogBuilder.setPositiveButton(activity.getString(R.string.confirmationOkay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                // The year picker is hidden, so a fixed year is reported
                listener.onDateSet(datePicker, 1901, datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        })
                .setNegativeButton(activity.getString(R.string.confirmationCancel),null);
        AlertDialog dialog = dialogBuilder.create();
        // These work on the inflated picker before show, because its spinners already exist once
        // it is inflated.
        hideYearPicker(datePicker);
        colorSpinnerDividers(datePicker);
        dialog.setTitle(title);
        dialog.show();
        // Styling must follow show because the dialog creates its content views, including the
        // title, on first show; looked up earlier, they would not be found.
        styleDialog(dialog);
        return datePicker;
    }

    private static void hideYearPicker(DatePicker datePicker) {
        // Looks up the framework's internal year id by name. When the picker's layout has no such
        // child, the result is null and nothing changes.
        NumberPicker yearPicker = datePicker.findViewById(Resources.getSystem()
                .getIdentifier("year", "id", "android"));
        if ( yearPicker != null ) {
            yearPicker.setVisibility( View.GONE );
        }
    }

    private static void styleDialog(AlertDialog dialog){
        try {


            Context context = dialog.getContext();
            Resources resources = context.getResources();
            String dividerName = "android:id/titleDivider";
            // getIdentifier with a fully qualified name and a null type and package resolves
            // android:id/titleDivider. A missing divider is skipped, and any exception in this
            // styling is logged, not thrown.
            int dividerId = resources.getIdentifier(dividerName, null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorAccent));
            }

            TextView alertTitle = (TextView) dialog.findViewById(Resources.getSystem().getIdentifier("alertTitle", "id", "android"));
            if (alertTitle != null) {
                alertTitle.setTextColor(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorAccent));
                // getDimension returns pixels, so the size is given to setTextSize in pixels.
                alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_large));
            }
        }catch (Exception ex){
            Timber.e(ex);
        }
    }

    private static void colorSpinnerDividers(DatePicker datePicker) {
        Resources systemResources = Resources.getSystem();
        int daySpinnerId = systemResources.getIdentifier("day", "id", "android");
        int monthSpinnerId = systemResources.getIdentifier("month", "id", "android");
        // The year spinner is tinted too even though hideYearPicker hides it. Each lookup may give
        // null, which setDividerColor ignores.
        int yearSpinnerId = systemResources.getIdentifier("year", "id", "android");

        NumberPicker daySpinner = (NumberPicker) datePicker
                .findViewById(daySpinnerId);
        NumberPicker monthSpinner = (NumberPicker) datePicker
                .findViewById(monthSpinnerId);
        NumberPicker yearSpinner = (NumberPicker) datePicker
                .findViewById(yearSpinnerId);
        setDividerColor(daySpinner);
        setDividerColor(monthSpinner);
        setDividerColor(yearSpinner);
    }

    private static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }
        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // getDeclaredField searches only the picker's exact class. A NumberPicker
                // subclass, or a platform that lacks this private field or blocks access to it,
                // throws here, and the failure is only logged as a warning tagged setDividerColor.
                Field dividerField = picker.getClass()
                        .getDeclaredField("mSelectionDivider");

                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorAccent));
                dividerField.set(picker, colorDrawable);

                // Redraws the picker so the new divider drawable shows.
                picker.invalidate();
            } catch (Exception e) {
                Timber.tag("setDividerColor");
                Timber.w(e);
            }
        }
    }
}
