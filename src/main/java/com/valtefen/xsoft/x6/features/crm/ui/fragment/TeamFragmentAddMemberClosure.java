package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Proceeds into addTeamMemberBody with the fragment from slot 0 and the TeamAddMember from slot 1.
 */
public final class TeamFragmentAddMemberClosure extends AroundClosure {

public TeamFragmentAddMemberClosure(Object[] state) {
    super(state);
}
@Override
public Object run(Object[] args) {
CustomerDetailTeamFragment.addTeamMemberBody((CustomerDetailTeamFragment) this.state[0], (TeamAddMember) this.state[1]);
return null;}

}
