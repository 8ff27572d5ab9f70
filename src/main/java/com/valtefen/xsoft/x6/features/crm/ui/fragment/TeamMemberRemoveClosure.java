/*
 * An AspectJ around-closure whose run ignores its args, calls
 * CustomerDetailTeamFragment.setDepartmentBody with the fragment in state[0] and the
 * TeamMemberClass in state[1], and returns null.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;

import org.aspectj.runtime.internal.AroundClosure;

public final class TeamMemberRemoveClosure extends AroundClosure {
    public TeamMemberRemoveClosure(Object[] state) { super(state); }
    @Override
    public final Object run(Object[] args) {
        CustomerDetailTeamFragment.setDepartmentBody((CustomerDetailTeamFragment) state[0], (TeamMemberClass) state[1]);
        return null;
    }
}
