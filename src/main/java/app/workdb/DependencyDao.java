/*
 * Reads the dependency table through raw queries on the shared database object. One lookup lists
 * the work specs that depend on a prerequisite; the other tells whether a work spec still waits on
 * any prerequisite. Both methods bind a single id and run the query. They close the cursor and
 * release the query in finally, so both are freed even if reading throws.
 */
package app.workdb;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import g1.f_2;
import g1.h_2;

public final class DependencyDao implements DependencyApi {

    public final f_2 database;

    public final DependencyInsertAdapter insertAdapter;

    public DependencyDao(f_2 database) {
        this.database = database;
        this.insertAdapter = new DependencyInsertAdapter(database);
    }

    @Override
    public final List<String> getDependentIds(String prerequisiteId) {
        h_2 query = h_2.e("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        // Null and non-null ids go through different bind calls on placeholder 1.
        if (prerequisiteId == null) {
            query.h(1);
        } else {
            query.k(1, prerequisiteId);
        }
        this.database.b();
        Cursor cursor = this.database.i(query);
        try {
            // The list is presized to the row count and filled from column 0. No matching rows
            // gives an empty list, not null.
            ArrayList<String> arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext())
                arrayList.add(cursor.getString(0));
            return (List) arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final boolean hasNoUnfinishedPrerequisites(String workSpecId) {
        boolean result;
        // COUNT(*)=0 yields 1 when none of this work spec's prerequisites is a workspec row with a
        // state other than 2. For example, prerequisites in states 2 and 0 count 1, which yields 0
        // and a false result.
        h_2 query = h_2.e("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (workSpecId == null) {
            query.h(1);
        } else {
            query.k(1, workSpecId);
        }
        this.database.b();
        Cursor cursor = this.database.i(query);
        result = false;
        try {
            // An empty cursor leaves result false.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0)
                result = true;
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
