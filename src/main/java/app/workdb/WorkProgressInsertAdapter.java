/*
 * Gives its b_2 base class the upsert SQL for WorkProgress rows and binds each entity's id and its
 * progress converted to bytes.
 */
package app.workdb;

import g1.b_2;
import g1.f_2;
import k1.e_2;

public final class WorkProgressInsertAdapter extends b_2 {

    public WorkProgressInsertAdapter(f_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void d(e_2 statement, Object entity) {
        WorkProgress workProgress = (WorkProgress) entity;
        String str = workProgress.workSpecId;
        if (str == null) {
            statement.g(1);
        } else {
            statement.h(1, str);
        }
        // The progress object becomes a byte array through androidx.work.b_2.d. A null array is
        // bound through g instead of a.
        byte[] progressBytes = androidx.work.b_2.d(workProgress.progress);
        if (progressBytes == null) {
            statement.g(2);
        } else {
            statement.a(2, progressBytes);
        }
    }
}
