/*
 * An AspectJ closure built by MyCustomersMenuListener. Its run passes the stored listener and menu
 * item to handleMenuItem and boxes the boolean result for the aspect.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.view.MenuItem;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure class for onMenuItemClick(MenuItem)
 */
public final class MenuItemClosure extends AroundClosure {
    public MenuItemClosure(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {
        return Conversions.booleanObject(MyCustomersMenuListener.handleMenuItem((MyCustomersMenuListener) state[0], (MenuItem) state[1]));
    }
}
