package localserver;

/**
 * Test support: changes a field of one row of the running local server's store, for a test whose
 * outcome would otherwise hang on the day or the hour it runs at.
 */
public final class SeedRows {
    private SeedRows() {
    }

    public static void set(String table, long id, String key, String value) {
        UserRoutes.db().need(table, "id", id, table).addProperty(key, value);
    }
}
