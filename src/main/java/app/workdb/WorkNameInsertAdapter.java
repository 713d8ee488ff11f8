/*
 * Gives its b_2 base class the insert SQL for WorkName rows and binds each entity's name and work
 * spec id.
 */
package app.workdb;

import g1.b_2;
import g1.f_2;
import k1.e_2;

public final class WorkNameInsertAdapter extends b_2 {

    public WorkNameInsertAdapter(f_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Unlike the Preference and WorkProgress inserts, a conflicting existing row is kept and
        // the new one is skipped.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void d(e_2 statement, Object entity) {
        WorkName workName = (WorkName) entity;
        String str = workName.name;
        if (str == null) {
            statement.g(1);
        } else {
            statement.h(1, str);
        }
        // Placeholder 2 takes work_spec_id, matching the column order in b().
        str = workName.workSpecId;
        if (str == null) {
            statement.g(2);
        } else {
            statement.h(2, str);
        }
    }
}
