/*
 * Declares the team-customer requests, most taking a long id, covering listing, detail, search,
 * membership, status and notices; implementations also expose release() through Releasable.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

/**团队客户请求
 */
public interface TeamModel extends Releasable{

    void loadTeams();

    void loadTeamDetail(long id);

    void quitTeam(long id);

    void removeTeamMember(long id);

    void dissolveTeam(long id);

    void setTeamStatus(long id, byte status);

    void updateTeam(long id, long params, long aLong);

    void updateTeamMember(long id, long params, long params1, long id2, String name);

    void sendTeamNotice(long id, String params,long photo);

    void searchTeam(String key, long id);
}
