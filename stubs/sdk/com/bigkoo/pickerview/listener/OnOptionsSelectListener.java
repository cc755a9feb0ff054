// Stand-in for Android-PickerView's OnOptionsSelectListener (not served by any registry): told the
// chosen index of each level when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * options3 is 0, as there is no third level.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
