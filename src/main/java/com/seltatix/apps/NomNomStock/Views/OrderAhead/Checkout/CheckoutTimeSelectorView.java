/*
 * Lets the user choose ASAP or a specific date and time for the order. The radio group sets an
 * asap flag, and each change calls updateViews. In ASAP mode updateViews resets selectedTime to
 * the basket's earliest ready time and greys out the buttons; otherwise it enables them. The
 * buttons open platform date and time pickers, whose results are merged into selectedTime before
 * the button labels are reprinted. selectedTime must be set before updateViews runs or a button is
 * clicked, because both read it directly.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.apps.NomNomStock.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CheckoutTimeSelectorView extends RelativeLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    Button timeButton;
    Button dateButton;

    RadioGroup radioGroup;

    public CheckoutTimeSelectorView(Context context) {
        super(context);
    }

    public CheckoutTimeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckoutTimeSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        timeButton = (Button) findViewById(R.id.timeButton);
        dateButton = (Button) findViewById(R.id.dateButton);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        timeButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    /**
     * A timeWanted of the literal string "null", in any case, is treated like a missing time.
     * selectedTime is assigned before the check, because check fires onCheckedChanged, which
     * prints selectedTime through updateViews.
     */
    public void bindBasket(Basket basket){

        if (basket.timeWanted != null && !basket.timeWanted.equalsIgnoreCase("null")) {
            selectedTime = DateTimeFormat.forPattern(getContext().getString(R.string.formatOrderInputTime)).parseDateTime(basket.timeWanted);
            radioGroup.check(R.id.radio_when);
        } else {
            radioGroup.check(R.id.radio_asap);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i) {
            case R.id.radio_asap:
                asap = true;
                updateViews();
                break;
            case R.id.radio_when:
                asap = false;
                updateViews();
                break;
        }
    }

    /**
     * Shared by the pickers, the button labels and getBasketTimeWanted; it stays null until
     * bindBasket parses a wanted time or ASAP mode resets it.
     */
    private DateTime selectedTime;

    /**
     * Leaves selectedTime unchanged when there is no current basket. earliestReadyTime is parsed
     * with the same formatOrderInputTime pattern as timeWanted.
     */
    void resetToEarliestTime() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) return;
        selectedTime = DateTimeFormat.forPattern(getContext().getString(R.string.formatOrderInputTime)).parseDateTime(basket.earliestReadyTime);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(timeButton)) {

            // The picker opens at the current hour and minute; the final false argument selects
            // 12-hour display.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    setTimeOfDay(hour, minute);
                }
            }, selectedTime.getHourOfDay(), selectedTime.getMinuteOfHour(), false);

            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();

        } else if (view.equals(dateButton)) {

            // DatePickerDialog counts months from 0 to 11 and Joda counts them from 1 to 12, so
            // one is subtracted here (March, 3, opens as 2) and setDate adds it back.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    setDate(year, month, dayOfMonth);
                }
            }, selectedTime.getYear(), selectedTime.getMonthOfYear() - 1, selectedTime.getDayOfMonth());

            datePickerDialog.setTitle("Select Date");
            datePickerDialog.show();
        }
    }

    /**
     * Set only by onCheckedChanged; it is false until a radio button is checked.
     */
    private boolean asap;

    void updateViews() {
        if (asap) {
            // The earliest time is applied before the labels are printed below, so ASAP always
            // shows the basket's earliest ready time.
            resetToEarliestTime();


            timeButton.setEnabled(false);
            dateButton.setEnabled(false);

            timeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.inactiveText));
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.inactiveText));

        } else {
            timeButton.setEnabled(true);
            dateButton.setEnabled(true);

            timeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            dateButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        }
        // Labels are reprinted in both modes. For example, 14:05 on March 3 shows as "March 3" and
        // "02:05 PM", with month and AM/PM text following the default locale.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM d");
        dateButton.setText(dateTimeFormatter.print(selectedTime));

        DateTimeFormatter timeTimeFormatter = DateTimeFormat.forPattern("hh:mm a");
        timeButton.setText(timeTimeFormatter.print(selectedTime));
    }

    void setTimeOfDay(int hour, int minute) {

        // setCopy returns a new DateTime, so each result is reassigned; the date part is left as
        // it was.
        selectedTime = selectedTime.hourOfDay().setCopy(hour);
        selectedTime = selectedTime.minuteOfHour().setCopy(minute);
        updateViews();
    }

    void setDate(int year, int month, int day) {

        // Year and month are set before the day, so the picker's day lands in the final month.
        // Joda clamps an out-of-range day during the month change: Jan 31 moved to February
        // becomes Feb 28 before the day is replaced.
        selectedTime = selectedTime.year().setCopy(year);
        // the picker's month is zero-based
        selectedTime = selectedTime.monthOfYear().setCopy(month + 1);
        selectedTime = selectedTime.dayOfMonth().setCopy(day);
        updateViews();
    }

    public BasketTimeWanted getBasketTimeWanted(){
        // true is passed every time, whatever the asap flag; isAsap exposes that flag separately.
        BasketTimeWanted timeWanted = new BasketTimeWanted(selectedTime, true);
        return timeWanted;
    }

    public boolean isAsap(){
        return  asap;
    }
}
