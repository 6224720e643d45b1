/*
 * Builds a w8.a_2 naming the InspectionProcessNetworkQuery table, an "id = ?" condition and the
 * entity id as its value.
 */
package app.storage;

public class InspectionProcessNetworkQueryDeleter extends r8.a_2<InspectionProcessNetworkQueryEntity> {
    @Override
    public w8.a_2 b(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        return w8.a_2.b().a("InspectionProcessNetworkQuery").b("id = ?").c(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).a();
    }
}
