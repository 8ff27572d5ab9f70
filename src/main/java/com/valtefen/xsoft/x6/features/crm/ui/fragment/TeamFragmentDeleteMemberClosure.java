package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into callDeleteTeamMember with the fragment from slot 1 and the TeamMember from slot
 * 2.
 */
public final class TeamFragmentDeleteMemberClosure extends AroundClosure {

public TeamFragmentDeleteMemberClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.callDeleteTeamMember((CustomerDetailTeamFragment) this.state[1], (TeamMember) this.state[2]);
return null;}

}
