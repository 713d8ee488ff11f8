/*
 * Supplies its b_2 base class with the insert SQL and the per-row binding for Dependency entities.
 */
package app.workdb;

import g1.b_2;
import g1.f_2;
import k1.e_2;

public final class DependencyInsertAdapter extends b_2 {

    public DependencyInsertAdapter(f_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR IGNORE makes a row that would violate a constraint be skipped instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    public final void d(e_2 statement, Object entity) {
        Dependency dependency = (Dependency) entity;
        // Binding indices follow the column order in b(): 1 is work_spec_id and 2 is
        // prerequisite_id. Null fields go through g instead of h.
        String str = dependency.workSpecId;
        if (str == null) {
            statement.g(1);
        } else {
            statement.h(1, str);
        }
        str = dependency.prerequisiteId;
        if (str == null) {
            statement.g(2);
        } else {
            statement.h(2, str);
        }
    }
}
