/*
 * Text view set to medium sans-serif after inflation, replacing any typeface from layout
 * attributes; it has only the XML constructor.
 */
package com.example.cupidlove.customview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewMedium extends AppCompatTextView {

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
