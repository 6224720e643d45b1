/*
 * Builds a table over UnSentChunkFileEntity by passing b_2 an UnSentChunkFileWriter, an
 * UnSentChunkFileReader and an UnSentChunkFileDeleter, in that order.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица файлов, дополнительных к отправке заявке.
 */
public class InspectionExtraTable extends b_2<UnSentChunkFileEntity> {
        public InspectionExtraTable() {
                super(
                        new UnSentChunkFileWriter(),
                        new UnSentChunkFileReader(),
                        new UnSentChunkFileDeleter()
                );
        }
}
