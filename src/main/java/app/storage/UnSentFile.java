/*
 * Holds one pending file record in public boxed fields, so any of them can be null. Gson's
 * SerializedName ties each field to a JSON key, and UnSentFileWriter and UnSentFileReader move the
 * same seventeen fields to and from the UnSentFile table.
 */
package app.storage;

public class UnSentFile {
    /**
     * The JSON key and the database column are both "id" while the field is recordId;
     * UnSentFileDeleter and UnSentFileWriter.d pass it as the value for "id = ?".
     */
    @com.google.gson.annotations.SerializedName("id")
    public Long recordId;

    @com.google.gson.annotations.SerializedName("inspectionId")
    public Long inspectionId;

    @com.google.gson.annotations.SerializedName("processHash")
    public String processHash;

    @com.google.gson.annotations.SerializedName("instructionHash")
    public String instructionHash;

    @com.google.gson.annotations.SerializedName("type")
    public String type;

    @com.google.gson.annotations.SerializedName("fileMetaJson")
    public String fileMetaJson;

    @com.google.gson.annotations.SerializedName("multiIndex")
    public Integer multiIndex;

    /**
     * isSent and the other flag fields are Integer rather than Boolean, so they hold whatever int
     * the column has, or null.
     */
    @com.google.gson.annotations.SerializedName("isSent")
    public Integer isSent;

    @com.google.gson.annotations.SerializedName("fromGallery")
    public Integer fromGallery;

    @com.google.gson.annotations.SerializedName("fileHash")
    public String fileHash;

    @com.google.gson.annotations.SerializedName("chunkSize")
    public Long chunkSize;

    @com.google.gson.annotations.SerializedName("userId")
    public Integer userId;

    @com.google.gson.annotations.SerializedName("fileSize")
    public Long fileSize;

    @com.google.gson.annotations.SerializedName("useInProgress")
    public Integer useInProgress;

    @com.google.gson.annotations.SerializedName("fromFrontCamera")
    public Integer fromFrontCamera;

    @com.google.gson.annotations.SerializedName("isPanorama")
    public Integer isPanorama;

    @com.google.gson.annotations.SerializedName("isScan")
    public Integer isScan;

    /**
     * Leaves every field null; UnSentFileReader starts from this and sets only the columns that
     * are not NULL.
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
        // recordId starts null for a record built from values, so the writer puts a null id for
        // it.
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
