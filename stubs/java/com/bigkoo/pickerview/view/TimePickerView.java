/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.view.TimePickerView (the library is
 * not served): a year-month-day picker starting at today.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private DatePicker mDatePicker;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected View createWheels() {
        // A platform DatePicker replaces the library's year, month and day WheelViews.
        mDatePicker = new DatePicker(mPickerOptions.context);
        return mDatePicker;
    }

    @Override
    protected void returnData(View confirm) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), confirm);
    }
}
