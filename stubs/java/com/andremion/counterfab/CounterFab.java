package com.andremion.counterfab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Stand-in for the counter button: a button whose text is its count. */
public class CounterFab extends AppCompatButton {
    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }
}
