/*
 * Edit field set to the medium sans-serif face after inflation, replacing any typeface from layout
 * attributes; it has only the XML-inflation constructor.
 */
package com.example.cupidlove.customview.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextMedium extends AppCompatEditText {

    public EditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
