package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jallavan.androidmaster.cleanupspace.phone.booster.R;

/**
 * View binding of the checkable app / file row (app_row_item), under the generated name that its
 * callers use: a the root, b the icon, c_4 the check box, e the size, g the row layout, h the name.
 */
public final class c_2 {
    public final View a;
    public final View b;
    public final View c_4;
    public final View e;
    public final View g;
    public final View h;

    private c_2(View root) {
        a = root;
        b = root.findViewById(R.id.app_icon);
        c_4 = root.findViewById(R.id.checkbox);
        e = root.findViewById(R.id.memory);
        g = root.findViewById(R.id.rootLayout);
        h = root.findViewById(R.id.tv_app_name);
    }

    public static c_2 a(LayoutInflater inflater, ViewGroup parent) {
        return new c_2(inflater.inflate(R.layout.app_row_item, parent, false));
    }
}
