package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

import com.valdarel.hungrybirds.R;

/**
 * Stand-in for the drawer's navigation view: a white scrolling list of the header layout
 * (app:headerLayout) and one tappable text row per visible item of the menu (app:menu).
 */
public class NavigationView extends ScrollView {
    private final LinearLayout list;
    private View header;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(@NonNull MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        setBackgroundColor(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int headerLayout = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        int menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (headerLayout != 0) {
            header = LayoutInflater.from(context).inflate(headerLayout, list, false);
            list.addView(header);
        }
        if (menuRes != 0) {
            MenuBuilder menu = new MenuBuilder(context);
            new SupportMenuInflater(context).inflate(menuRes, menu);
            addRows(menu);
        }
    }

    /** The header layout; this view has only the one. */
    public View getHeaderView(int index) {
        // Ignores index and returns the single header, or null without app:headerLayout; the
        // Material view returns the header at that index.
        return header;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void addRows(Menu menu) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener's result is ignored and no row is marked checked, while the
                        // Material view checks a checkable item when the listener returns true.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            list.addView(row);
            if (item.hasSubMenu()) {
                addRows(item.getSubMenu());
            }
        }
    }
}
