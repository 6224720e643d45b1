package app.storage;

public class UnsentVideoFile {
        /**
         * id has no b8.c_2 annotation, unlike the other fields.
         */
        public Long id;
        @b8.c_2("unSentFileId")
        public Long unSentFileId;
        @b8.c_2("currentChunk")
        public Long currentChunk;
        @b8.c_2("totalChunks")
        public Long totalChunks;
        @b8.c_2("videoIndex")
        public Integer videoIndex;

        public UnsentVideoFile() {
        }

        public UnsentVideoFile(Long unSentFileId, Long currentChunk, Long totalChunks, Integer videoIndex) {
            // id starts null. Only the other four fields come from the arguments.
            this.id = null;
            this.unSentFileId = unSentFileId;
            this.currentChunk = currentChunk;
            this.totalChunks = totalChunks;
            this.videoIndex = videoIndex;
        }
    }
