/*
 * AspectJ around closure whose run ignores its arguments, calls openFilterRules on the activity in
 * state slot 0, and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import org.aspectj.runtime.internal.AroundClosure;

public final class CustomerSeaFilterRuleClosure extends AroundClosure {

public CustomerSeaFilterRuleClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerSeaActivity.openFilterRules((CustomerSeaActivity) this.state[0]);
return null;}

}
