package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Wires the Company mapper, reader and delete query; the last two reuse the mapper's column
 * constants.
 */
public class CompanyTable extends SQLiteTypeMapping<CompanyEntity> {
    public CompanyTable() {
        super(
                new CompanyTableMapper(),
                new CompanyReader(),
                new CompanyDeleteQuery()
        );
    }
}
