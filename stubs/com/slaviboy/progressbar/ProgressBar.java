// Stand-in for com.slaviboy.progressbar.ProgressBar (slaviboy's ProgressBar library), which no registry
// serves: the platform's indeterminate progress bar.
package com.slaviboy.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar {
    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
