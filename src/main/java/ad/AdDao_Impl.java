/*
 * Implements AdDao with no queries; the database argument is accepted but not kept, and no type
 * converters are needed.
 */
package ad;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AdDao_Impl implements AdDao {
    public AdDao_Impl(RoomDatabase db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
