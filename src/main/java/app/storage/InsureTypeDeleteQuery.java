/*
 * Builds a w8.a_2 on the InsureType table whose where clause matches the entity's id through a
 * bound placeholder.
 */
package app.storage;

public class InsureTypeDeleteQuery extends r8.a_2<InsureTypeEntity> {
    @Override
    public w8.a_2 b(InsureTypeEntity insureTypeEntity) {
        return w8.a_2.b()
                .a(InsureTypeTableMapper.TABLE)
                .b(InsureTypeTableMapper.ID + " = ?")
                .c(insureTypeEntity.getId())
                .a();
    }
}
