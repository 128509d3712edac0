package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the number stepper: minus button, number, plus button. Starts at 1 and does not go
 * below 1 (the number is an order quantity); each change calls the listener.
 */
public class ElegantNumberButton extends LinearLayout {
    private final TextView numberView;
    /**
     * Always starts at 1 and has no upper limit, because the initialNumber and finalNumber
     * attributes, which the library reads from attrs, are ignored here.
     */
    private int number = 1;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setText(String.valueOf(number));
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(numberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 1) {
                    change(number - 1);
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(number + 1);
            }
        });
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void change(int newValue) {
        int oldValue = number;
        number = newValue;
        numberView.setText(String.valueOf(number));
        if (listener != null) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }
}
