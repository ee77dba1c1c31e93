/*
 * Room's implementation of an empty DAO. The constructor ignores the database, and no converters
 * are needed.
 */
package setting;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class SettingDao_Impl implements SettingDao {
    public SettingDao_Impl(RoomDatabase db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
