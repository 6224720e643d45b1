/*
 * Builds a w8.a_2 on the InspectionNetworkQuery table that matches the given entity's id, bound to
 * the ? placeholder of the where clause.
 */
package app.storage;

public class InspectionNetworkQueryDeleteQuery extends r8.a_2<InspectionNetworkQueryEntity> {
    @Override
    public w8.a_2 b(InspectionNetworkQueryEntity InspectionNetworkQueryEntity) {
        return w8.a_2.b()
                .a(InspectionNetworkQueryTableMapper.TABLE)
                .b(InspectionNetworkQueryTableMapper.ID + " = ?")
                .c(InspectionNetworkQueryEntity.getId())
                .a();
    }
}
