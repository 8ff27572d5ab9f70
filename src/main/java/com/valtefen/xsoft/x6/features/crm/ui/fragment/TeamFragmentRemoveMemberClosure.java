package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into deleteTeamMemberBody with the fragment from slot 0 and the TeamMember from slot 1.
 */
public final class TeamFragmentRemoveMemberClosure extends AroundClosure {

public TeamFragmentRemoveMemberClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.deleteTeamMemberBody((CustomerDetailTeamFragment) this.state[0], (TeamMember) this.state[1]);
return null;}

}
