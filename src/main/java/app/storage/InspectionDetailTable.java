package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица всех данных диалоговой карточки выполнения заявки.
 */
public class InspectionDetailTable extends SQLiteTypeMapping<InspectionDetailEntity> {
        /**
         * The id query matches "InspectionDetail" rows by id. Arguments go writer, reader, query.
         */
        public InspectionDetailTable() {
                super(
                        new InspectionDetailWriter(),
                        new InspectionDetailReader(),
                        new InspectionDetailIdQuery()
                );
        }
}
