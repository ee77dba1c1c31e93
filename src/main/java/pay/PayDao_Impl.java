/*
 * Room's implementation of PayDao. Each method runs blocking on the RoomDatabase through
 * DBUtil.performBlocking: the two queries on a read-only connection, the insert inside a
 * transaction. The insert goes through an adapter built once in the constructor. The queries
 * prepare their statement on every call and close it through try-with-resources. Null strings are
 * bound and read back as SQL NULL through the two private helpers.
 */
package pay;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import order.OrderRecord;

public final class PayDao_Impl implements PayDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<OrderRecord> __insertAdapterOfOrderRecord;

    public PayDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfOrderRecord = new EntityInsertAdapter<OrderRecord>() {
            @Override
            protected String createQuery() {
                // OR ABORT makes a row that breaks a table constraint fail the insert with an
                // error, rather than replace or skip it. The placeholders take orderId, payId and
                // productId in that order.
                return "INSERT OR ABORT INTO `jam_pay_data` (`order_id`,`pay_id`,`product_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, OrderRecord entity) {
                bindText(statement, 1, entity.orderId);
                bindText(statement, 2, entity.payId);
                bindText(statement, 3, entity.productId);
            }
        };
    }

    @Override
    public void insert(OrderRecord record) {
        DBUtil.performBlocking(__db, false, true, (_connection) -> {
            __insertAdapterOfOrderRecord.insert(_connection, record);
            return null;
        });
    }

    @Override
    public OrderRecord findByOrderId(String orderId) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // LIMIT 1 means that if several rows share an order id, only the first one the query
            // finds is returned.
            try (SQLiteStatement _stmt = _connection.prepare("SELECT `order_id`, `pay_id`, `product_id` FROM `jam_pay_data` WHERE `order_id` = ? LIMIT 1")) {
                _stmt.bindText(1, orderId);
                // No matching row gives null rather than an exception.
                if (!_stmt.step()) {
                    return null;
                }
                return new OrderRecord(getText(_stmt, 0), getText(_stmt, 1), getText(_stmt, 2));
            }
        });
    }

    @Override
    public boolean exists(String orderId) {
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            try (SQLiteStatement _stmt = _connection.prepare("SELECT EXISTS(SELECT 1 FROM `jam_pay_data` WHERE `order_id` = ?)")) {
                _stmt.bindText(1, orderId);
                // EXISTS always yields one row holding 0 or 1. Checking step first also covers an
                // empty result, so an unknown id gives false.
                return _stmt.step() && _stmt.getLong(0) != 0;
            }
        });
    }

    private static void bindText(SQLiteStatement statement, int index, String value) {
        // The library's bindText takes a non-null String, so a null value goes through bindNull
        // instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static String getText(SQLiteStatement statement, int index) {
        // The mirror of bindText: a NULL column reads back as null without calling getText.
        return statement.isNull(index) ? null : statement.getText(index);
    }

    /**
     * Three plain text columns need no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
