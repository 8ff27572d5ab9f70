/*
 * Around closure through which the permission aspect proceeds into
 * CustomerInfoFragment.handleMenuItem, boxing its boolean result.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.view.MenuItem;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class OptionsItemSelectedClosure extends AroundClosure {
    public OptionsItemSelectedClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        // The args passed to run are ignored; state[0] and state[1] are the fragment and item set
        // in onOptionsItemSelected.
        return Conversions.booleanObject(CustomerInfoFragment.handleMenuItem((CustomerInfoFragment) state[0], (MenuItem) state[1]));
    }
}
