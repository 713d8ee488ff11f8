/*
 * Gives its b_2 base class the upsert SQL for Preference rows and binds the key and value of each
 * entity.
 */
package app.workdb;

import g1.b_2;
import g1.f_2;
import k1.e_2;

public final class PreferenceInsertAdapter extends b_2 {

    public PreferenceInsertAdapter(f_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR REPLACE removes a row that clashes on a unique column and inserts the new one, so the
        // newer value wins.
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public final void d(e_2 statement, Object entity) {
        Preference preference = (Preference) entity;
        String str = preference.key;
        if (str == null) {
            statement.g(1);
        } else {
            statement.h(1, str);
        }
        Long value = preference.longValue;
        // A null long is bound through g; otherwise e receives the value at placeholder 2.
        if (preference.longValue == null) {
            statement.g(2);
        } else {
            statement.e(2, value);
        }
    }
}
