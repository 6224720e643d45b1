/*
 * Passes the InsureType mapper, reader and delete query, all typed on InsureTypeEntity, to the
 * p8.b_2 parent.
 */
package app.storage;

public class InspectionSearchTable extends p8.b_2<InsureTypeEntity> {
    public InspectionSearchTable(){

        super(new InsureTypeTableMapper(),new InsureTypeReader(),new InsureTypeDeleteQuery());
    }

}
