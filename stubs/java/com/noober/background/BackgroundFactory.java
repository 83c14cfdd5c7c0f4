// Stand-in for BackgroundLibrary (com.noober.background): no bl_* attributes exist in this project, so there is nothing to apply.
package com.noober.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundFactory {
    public static void setViewBackground(Context context, AttributeSet attrs, View view) {
    }
}
