/*
 * Builds the inspection detail table by handing b_2 an InspectionDetailWriter, an
 * InspectionDetailReader and an InspectionDetailIdQuery, in the order its constructor takes them.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица всех данных диалоговой карточки выполнения заявки.
 */
public class InspectionDetailTable extends b_2<InspectionDetailEntity> {
        public InspectionDetailTable() {
                super(
                        new InspectionDetailWriter(),
                        new InspectionDetailReader(),
                        new InspectionDetailIdQuery()
                );
        }
}
