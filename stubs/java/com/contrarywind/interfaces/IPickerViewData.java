// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces, not served here):
// an option that names its own text in the picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
