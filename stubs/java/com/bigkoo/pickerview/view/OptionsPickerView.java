// Stand-in for Android-PickerView (com.bigkoo.pickerview): the options picker shown as a single-choice dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int selected;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption) {
        this.context = context;
        this.listener = listener;
        this.selected = selectOption;
    }

    public void setPicker(List<T> options) {
        items = options;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        if (selected < 0 || selected >= labels.length) selected = 0;
        // Here the picker is a system single-choice dialog with one column, so options2 and
        // options3 always arrive as 0, unlike the library's linked wheels.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected, (d, which) -> selected = which)
                .setPositiveButton("确定", (d, w) -> listener.onOptionsSelect(selected, 0, 0,
                        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)))
                .setNegativeButton("取消", null)
                .show();
    }
}
