/*
 * Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.view.OptionsPickerView (the library
 * is not served): two linked wheels, the second showing the sub-options of the first's choice.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
    }

    @Override
    protected View createWheels() {
        LinearLayout wheels = new LinearLayout(mPickerOptions.context);
        mWheel1 = wheel(wheels);
        setItems(mWheel1, mOptions1Items);
        if (mOptions2Items != null) {
            mWheel2 = wheel(wheels);
            setItems(mWheel2, mOptions2Items.get(0));
            mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setItems(mWheel2, mOptions2Items.get(newVal));
                }
            });
        }
        return wheels;
    }

    private NumberPicker wheel(LinearLayout wheels) {
        // Each wheel is a platform NumberPicker. The library draws its own WheelView, so none of
        // its wheel styling exists here.
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static void setItems(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    @Override
    protected void returnData(View confirm) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                mWheel2 == null ? 0 : mWheel2.getValue(), 0, confirm);
    }
}
