/*
 * Builds a w8.a_2 on the Company table that matches the entity's id through a bound ? placeholder.
 */
package app.storage;

public class CompanyDeleteQuery extends r8.a_2<CompanyEntity> {
    @Override
    public w8.a_2 b(CompanyEntity companyEntity) {
        return w8.a_2.b()
                .a(CompanyTableMapper.TABLE)
                .b(CompanyTableMapper.ID + " = ?")
                .c(companyEntity.getId())
                .a();
    }
}
