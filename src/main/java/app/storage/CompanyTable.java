/*
 * Pairs Company's mapper, cursor reader and id-matching delete query in one p8.b_2.
 */
package app.storage;

public class CompanyTable extends p8.b_2<CompanyEntity> {
    public CompanyTable() {
        super(
                new CompanyTableMapper(),
                new CompanyReader(),
                new CompanyDeleteQuery()
        );
    }
}
