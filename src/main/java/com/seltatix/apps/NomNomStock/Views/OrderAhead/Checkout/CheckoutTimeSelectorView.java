package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.IdRes;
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

/**
 * Lets the user choose between an ASAP order and a specific date and time, keeping the choice in
 * selectedTime.
 */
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
        // This listener is registered before bindBasket calls check, so that the first check
        // already triggers updateViews.
        radioGroup.setOnCheckedChangeListener(this);

        timeButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    public void bindBasket(Basket basket){

        // A literal "null" string is treated the same as no time at all, and both fall back to
        // ASAP.
        if (basket.timeWanted != null && !basket.timeWanted.equalsIgnoreCase("null")) {
            selectedTime = org.joda.time.e.a_2.a(getContext().getString(R.string.formatOrderInputTime)).b(basket.timeWanted);
            // The time must be parsed before check is called, because check runs updateViews,
            // which formats selectedTime.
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

    private org.joda.time.b_2 selectedTime;

    /**
     * Leaves selectedTime unchanged when there is no basket.
     */
    void resetToEarliestTime() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) return;
        selectedTime = org.joda.time.e.a_2.a(getContext().getString(R.string.formatOrderInputTime)).b(basket.earliestReadyTime);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(timeButton)) {

            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    setTimeOfDay(hour, minute);
                }
            }, selectedTime.k(), selectedTime.l(), false);

            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();

        } else if (view.equals(dateButton)) {

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    setDate(year, month, dayOfMonth);
                }
            }, selectedTime.g(), selectedTime.i() - 1, selectedTime.j());

            datePickerDialog.setTitle("Select Date");
            datePickerDialog.show();
        }
    }

    private boolean asap;

    void updateViews() {
        if (asap) {
            // In ASAP mode the shown time always snaps back to the basket's earliest ready time,
            // throwing away any manual pick.
            resetToEarliestTime();


            timeButton.setEnabled(false);
            dateButton.setEnabled(false);

            timeButton.setTextColor(android.support.v4.a.a_2.c(getContext(), R.color.inactiveText));
            dateButton.setTextColor(android.support.v4.a.a_2.c(getContext(), R.color.inactiveText));

        } else {
            timeButton.setEnabled(true);
            dateButton.setEnabled(true);

            timeButton.setTextColor(android.support.v4.a.a_2.c(getContext(), R.color.colorPrimary));
            dateButton.setTextColor(android.support.v4.a.a_2.c(getContext(), R.color.colorPrimary));

        }
        // Both buttons are relabelled on every update, whether in ASAP mode or not, so they always
        // show selectedTime.
        org.joda.time.e.b_2 dateTimeFormatter = org.joda.time.e.a_2.a("MMMM d");
        dateButton.setText(dateTimeFormatter.a(selectedTime));

        org.joda.time.e.b_2 timeTimeFormatter = org.joda.time.e.a_2.a("hh:mm a");
        timeButton.setText(timeTimeFormatter.a(selectedTime));
    }

    void setTimeOfDay(int hour, int minute) {

        // Only the hour and minute change here, and the date part is kept.
        selectedTime = selectedTime.e().a(hour);
        selectedTime = selectedTime.f().a(minute);
        updateViews();
    }

    void setDate(int year, int month, int day) {

        selectedTime = selectedTime.w_().a(year);
        // the picker's month is zero-based
        selectedTime = selectedTime.x_().a(month + 1);
        selectedTime = selectedTime.d().a(day);
        updateViews();
    }

    public BasketTimeWanted getBasketTimeWanted(){
        // This always builds from selectedTime. Callers should check isAsap to decide whether to
        // send a time at all.
        BasketTimeWanted timeWanted = new BasketTimeWanted(selectedTime, true);
        return timeWanted;
    }

    public boolean isAsap(){
        return  asap;
    }
}
