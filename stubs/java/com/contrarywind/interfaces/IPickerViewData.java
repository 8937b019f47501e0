/*
 * Stand-in for Android-PickerView 4.x's com.contrarywind.interfaces.IPickerViewData (the library is
 * not served): an option item that names its own label in OptionsPickerView. Items without it show
 * their toString().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
