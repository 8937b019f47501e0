/*
 * Recolours action bar menu item text by installing a LayoutInflater factory on the activity's
 * inflater. The factory builds the two support menu item views itself and sets the colour; every
 * other view falls through to normal inflation. It has to run before the menu is inflated to have
 * any effect.
 */
package com.renvarex.mizi.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MenuTextColorUtil {

    public static void applyMenuTextColor(Activity activity, final int color) {
        try {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // LayoutInflater accepts a factory only once, so clearing its private mFactorySet flag
            // by reflection lets the factory below replace an earlier one. Any failure here,
            // including a missing field, is swallowed and leaves the menu colours unchanged.
            Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(layoutInflater, false);
            LayoutInflaterCompat.setFactory(layoutInflater, new LayoutInflaterFactory() {

                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    if (name.equalsIgnoreCase("android.support.v7.view.menu.IconMenuItemView") ||
                            name.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
                        try {
                            // A null prefix makes createView treat the name as the full class
                            // name.
                            View view = layoutInflater.createView(name, null, attrs);
                            if (view instanceof TextView) {
                                ((TextView) view).setTextColor(color);
                            }
                            return view;
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (InflateException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning null hands creation back to the inflater's default path, including
                    // after a creation failure above.
                    return null;
                }
            });

        } catch (Exception ignored) {
        }
    }
}
