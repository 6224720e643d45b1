package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица файлов, дополнительных к отправке заявке.
 */
public class InspectionExtraTable extends SQLiteTypeMapping<UnSentChunkFileEntity> {
        /**
         * The third argument is a deleter, where the other tables pass an id query.
         */
        public InspectionExtraTable() {
                super(
                        new UnSentChunkFileWriter(),
                        new UnSentChunkFileReader(),
                        new UnSentChunkFileDeleter()
                );
        }
}
