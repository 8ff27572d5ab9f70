package com.valtefen.xsoft.x6;

/**
 * Told by UserPreferences when the selected business changes, with the id of the business now
 * selected.
 */
public interface BusinessChangeListener {
    void onBusinessChanged(long businessId);
}
