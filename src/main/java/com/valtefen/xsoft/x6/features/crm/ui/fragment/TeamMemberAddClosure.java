/*
 * An AspectJ around-closure whose run ignores its args, calls
 * CustomerDetailTeamFragment.callAddTeamMember with the fragment in state[1] and the member in
 * state[2], and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;

import org.aspectj.runtime.internal.AroundClosure;

public final class TeamMemberAddClosure extends AroundClosure {
    public TeamMemberAddClosure(Object[] state) { super(state); }
    @Override
    public final Object run(Object[] args) {
        CustomerDetailTeamFragment.callAddTeamMember((CustomerDetailTeamFragment) state[1], (TeamAddMember) state[2]);
        return null;
    }
}
