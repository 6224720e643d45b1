/*
 * Builds a w8.a_2 for UnSentChunkFile from "id = ?" and the entity id.
 */
package app.storage;

public class UnSentChunkFileDeleter extends r8.a_2<UnSentChunkFileEntity> {
    @Override
    public w8.a_2 b(UnSentChunkFileEntity unSentChunkFileEntity) {
        return w8.a_2.b().a("UnSentChunkFile").b("id = ?").c(new Long[]{unSentChunkFileEntity.getId()}).a();
    }
}
