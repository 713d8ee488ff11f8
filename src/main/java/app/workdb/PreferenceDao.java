/*
 * Reads and writes the Preference table, which maps a key to a nullable long. Reads run a
 * parameterized select, and writes go through PreferenceInsertAdapter.
 */
package app.workdb;

import android.database.Cursor;

import g1.f_2;
import g1.h_2;

public final class PreferenceDao implements ModesCheckListener {

    public final f_2 database;

    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDao(f_2 database) {
        this.database = database;
        this.insertAdapter = new PreferenceInsertAdapter(database);
    }

    @Override
    public final Long getLongValue(String key) {
        h_2 query = h_2.e("SELECT long_value FROM Preference where `key`=?", 1);
        query.k(1, key);
        this.database.b();
        f_2 db = this.database;
        Long longValue = null;
        Cursor cursor = db.i(query);
        try {
            // No row and a row whose long_value is NULL both yield null, so callers cannot tell
            // the two apart.
            if (cursor.moveToFirst() && !cursor.isNull(0))
                longValue = Long.valueOf(cursor.getLong(0));
            return longValue;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insertPreference(Preference preference) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(preference);
            // j() is reached only when the insert returns normally, while g() in finally runs on
            // both success and exception.
            this.database.j();
        } finally {
            this.database.g();
        }
    }

}
