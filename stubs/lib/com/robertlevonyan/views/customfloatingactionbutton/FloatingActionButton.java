/* Stand-in for com.robertlevonyan.views.customfloatingactionbutton (CustomFloatingActionButton library): FloatingActionButton, here a plain Button usable in XML layouts. */
package com.robertlevonyan.views.customfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A clickable button; the layout gives its look.
 */
public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
