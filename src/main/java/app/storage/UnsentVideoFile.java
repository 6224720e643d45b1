/*
 * Holds five nullable public fields, which Gson maps through the SerializedName keys and which the
 * storage mappers in this package read and write directly.
 */
package app.storage;

public class UnsentVideoFile {
        /**
         * id has no SerializedName annotation, unlike the other fields.
         */
        public Long id;
        @com.google.gson.annotations.SerializedName("unSentFileId")
        public Long unSentFileId;
        @com.google.gson.annotations.SerializedName("currentChunk")
        public Long currentChunk;
        @com.google.gson.annotations.SerializedName("totalChunks")
        public Long totalChunks;
        @com.google.gson.annotations.SerializedName("videoIndex")
        public Integer videoIndex;

        /**
         * Used by UnsentVideoFileReadMapper, which then sets only those fields whose columns are
         * not SQL NULL.
         */
        public UnsentVideoFile() {
        }

        /**
         * id is left null, and the four other fields come straight from the arguments.
         */
        public UnsentVideoFile(Long unSentFileId, Long currentChunk, Long totalChunks, Integer videoIndex) {
            this.id = null;
            this.unSentFileId = unSentFileId;
            this.currentChunk = currentChunk;
            this.totalChunks = totalChunks;
            this.videoIndex = videoIndex;
        }
    }
