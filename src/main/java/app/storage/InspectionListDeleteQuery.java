/*
 * Turns an InspectionList entity into a w8.a_2 keyed by its id through the "id = ?" clause.
 */
package app.storage;

public class InspectionListDeleteQuery extends r8.a_2<InspectionListEntity>{
    @Override
    public w8.a_2 b(InspectionListEntity obj) {
        return w8.a_2.b()
                .a("InspectionList")
                .b("id = ?")
                .c(new Long[]{obj.getId()})
                .a();
    }
}
