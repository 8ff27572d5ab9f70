/*
 * Routes of the local server (see LocalServer) for the CRM: customers and their stages, records,
 * the customer sea, claims, escape applications and approvals, teams, attendance and field work.
 */
package localserver;

final class CrmRoutes {
    private CrmRoutes() {
    }

    static void register() {
    }
}
