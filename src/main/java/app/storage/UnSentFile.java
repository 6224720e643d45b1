package app.storage;

/**
 * Row shape for the UnSentFile table. All fields are boxed, so a NULL column can stay null when
 * read.
 */
public class UnSentFile {
    /**
     * The field is recordId but the column is "id". The writer, reader and deleter all use "id".
     */
    @b8.c_2("id")
    public Long recordId;

    @b8.c_2("inspectionId")
    public Long inspectionId;

    @b8.c_2("processHash")
    public String processHash;

    @b8.c_2("instructionHash")
    public String instructionHash;

    @b8.c_2("type")
    public String type;

    @b8.c_2("fileMetaJson")
    public String fileMetaJson;

    @b8.c_2("multiIndex")
    public Integer multiIndex;

    @b8.c_2("isSent")
    public Integer isSent;

    @b8.c_2("fromGallery")
    public Integer fromGallery;

    @b8.c_2("fileHash")
    public String fileHash;

    @b8.c_2("chunkSize")
    public Long chunkSize;

    @b8.c_2("userId")
    public Integer userId;

    @b8.c_2("fileSize")
    public Long fileSize;

    @b8.c_2("useInProgress")
    public Integer useInProgress;

    @b8.c_2("fromFrontCamera")
    public Integer fromFrontCamera;

    @b8.c_2("isPanorama")
    public Integer isPanorama;

    @b8.c_2("isScan")
    public Integer isScan;

    /**
     * Used by UnSentFileReader, which fills only the columns it finds non-NULL and leaves the rest
     * null.
     */
    public UnSentFile() {}

    public UnSentFile(
            final Long inspectionId,
            final String processHash,
            final String instructionHash,
            final String type,
            final String fileMetaJson,
            final Integer multiIndex,
            final Integer isSent,
            final Integer fromGallery,
            final String fileHash,
            final Long chunkSize,
            final Integer userId,
            final Long fileSize,
            final Integer useInProgress,
            final Integer fromFrontCamera,
            final Integer isPanorama,
            final Integer isScan
    ) {
        // A new record has no id yet, so the writer puts null under "id".
        this.recordId = null;
        this.inspectionId = inspectionId;
        this.processHash = processHash;
        this.instructionHash = instructionHash;
        this.type = type;
        this.fileMetaJson = fileMetaJson;
        this.multiIndex = multiIndex;
        this.isSent = isSent;
        this.fromGallery = fromGallery;
        this.fileHash = fileHash;
        this.chunkSize = chunkSize;
        this.userId = userId;
        this.fileSize = fileSize;
        this.useInProgress = useInProgress;
        this.fromFrontCamera = fromFrontCamera;
        this.isPanorama = isPanorama;
        this.isScan = isScan;
    }
}
