/*
 * Deletes rows from the WorkProgress table through two statement adapters: one keyed by work spec
 * id, one clearing every row. Both methods follow the same sequence. They call b(), obtain a
 * statement with a(), bind any parameter, call c() and execute with k(). j() follows only after
 * success, and then g() runs and the statement is returned through c() in finally.
 */
package app.workdb;

import g1.f_2;

public final class WorkProgressDao implements WorkProgressApi {

    public final f_2 database;

    public final WorkProgressDeleteAdapter deleteAdapter;

    public final WorkProgressDeleteAllAdapter deleteAllAdapter;

    public final WorkProgressInsertAdapter progressInsertAdapter;

    public WorkProgressDao(f_2 database) {
        this.database = database;
        this.progressInsertAdapter = new WorkProgressInsertAdapter(database);
        this.deleteAdapter = new WorkProgressDeleteAdapter(database);
        this.deleteAllAdapter = new WorkProgressDeleteAllAdapter(database);
    }

    @Override
    public final void deleteByWorkSpecId(String workSpecId) {
        this.database.b();
        // The statement is handed back to the same adapter in finally, whether execution succeeds
        // or throws.
        k1.e_2 statement = this.deleteAdapter.a();
        if (workSpecId == null) {
            statement.g(1);
        } else {
            statement.h(1, workSpecId);
        }
        this.database.c();
        try {
            statement.k();
            this.database.j();
            return;
        } finally {
            this.database.g();
            this.deleteAdapter.c(statement);
        }
    }

    @Override
    public final void deleteAll() {
        this.database.b();
        k1.e_2 statement = this.deleteAllAdapter.a();
        this.database.c();
        try {
            statement.k();
            this.database.j();
            return;
        } finally {
            this.database.g();
            this.deleteAllAdapter.c(statement);
        }
    }

}
