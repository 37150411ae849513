// Stand-in for material FloatingActionButton: a round coloured Button showing its text.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Unlike the material class, which is an ImageButton, this stub is a Button that shows text.
 */
public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#3F51B5"));
        setBackground(circle);
        setTextColor(Color.WHITE);
    }
}
