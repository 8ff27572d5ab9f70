package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into callSetDepartment with the fragment from slot 1 and the TeamMemberClass from
 * slot 2.
 */
public final class TeamFragmentSetDepartmentClosure extends AroundClosure {

public TeamFragmentSetDepartmentClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.callSetDepartment((CustomerDetailTeamFragment) this.state[1], (TeamMemberClass) this.state[2]);
return null;}

}
