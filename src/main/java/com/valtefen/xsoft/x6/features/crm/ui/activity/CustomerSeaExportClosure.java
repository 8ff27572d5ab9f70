/*
 * AspectJ around closure whose run ignores its arguments, calls exportCustomers on the activity in
 * state slot 0, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaExportClosure extends AroundClosure {

public CustomerSeaExportClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerSeaActivity.exportCustomers((CustomerSeaActivity) this.state[0]);
return null;}

}
