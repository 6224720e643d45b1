/*
 * Declares the Retrofit contract for the app's HTTP backend. Each method maps one endpoint to an
 * RxJava 1 Observable or Single, and the request runs when the caller subscribes. Most calls
 * authenticate with a token query parameter, and many take a nullable offlineMoment that Retrofit
 * leaves out of the URL when it is null. Several flows come in pairs: one call returns a
 * SessionResponse, and a later verify call posts a session and a code. Inspections are addressed
 * by numeric id, while processes appear as a numeric id, a hash string or a type string depending
 * on the endpoint. Many endpoints exist in several API versions whose signatures differ only by
 * path, a ghost field or four device-state headers.
 */
package ru.bradavik.asko.data.network

import api.response.CompactStepsResponse
import api.response.ContractDataResponse
import api.response.EsiaDataResponse
import api.response.ErrorsResponse
import api.response.FilterResponse
import api.response.IdDataResponse
import api.response.IdResponse
import api.response.InsuredResponse
import api.response.InstructionResponse
import api.response.MeDataResponse
import api.response.OfflineServicesResponse
import api.response.PageUrlResponse
import api.response.ProcessStatusesResponse
import api.response.ReasonsResponse
import api.response.AgreementResponse
import api.response.InspectionResponse
import api.response.ServiceDataResponse
import api.response.SessionDataResponse
import api.response.SessionResponse
import api.response.SberIdPerDataResponse
import api.response.SimpleDataResponse
import api.response.StepCountResponse
import api.response.StepsResponse
import api.response.TokenResponse
import api.response.UserIdResponse
import api.response.DataResponse
import api.response.CompaniesData
import app.model.ApprovalCommitPostModel
import app.model.CompleteByUserPostModel
import app.model.FeedbackLogPartModel
import app.model.FeedbackPostModel
import app.model.InspectionAgreementDisputePostModel
import app.model.InspectionBulkRequest
import app.model.InspectionNotPossibleModel
import app.model.RateUsAlreadyPostModel
import app.model.RateUsHintPostModel
import app.model.RateUsStatusRequest
import app.model.ShareInspectionPostModel
import app.model.StepHintsToggleRequestModel
import app.model.AppPlatform
import app.model.LanguageRequestModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import rx.Single

/**
 * Makes Kotlin emit exact generic types instead of wildcards in the JVM signatures of every method
 * here. Without it, a parameter such as Map<String, RequestBody> would reach Retrofit's reflection
 * as Map<String, ? extends RequestBody>, and body and part-map handling would see a wildcard type
 * rather than the declared one.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * that start with '/' replace that path and begin at the host root, and the two only coincide
     * when the base URL has no path. The result is untyped, so callers must inspect whatever the
     * converter produced.
     */
    @GET("api/v1/me") fun user(@Query("token") token: String): Observable<Any>

    /**
     * First half of phone sign-in. It posts the phone as a form field and returns a
     * SessionResponse, while signinVerify needs a session string and a code. A null offlineMoment
     * is omitted from the query string entirely rather than sent as an empty value.
     */
    @POST("api/v1/signin")
    @FormUrlEncoded fun signin(@Field("phone") phone: String,
                               @Query("offlineMoment") offlineMoment: String?) : Observable<SessionResponse>
    /**
     * Second half of phone sign-in. Both form values are non-null Strings, so an empty code is
     * still sent as an empty code field in the form body.
     */
    @POST("api/v1/signin/verify")
    @FormUrlEncoded fun signinVerify(@Field("session") session: String,
                                     @Field("code") code: String,
                                     @Query("offlineMoment") offlineMoment: String?) : Observable<TokenResponse>

    /**
     * Password login, returning TokenResponse like signinVerify, signUpVerify and
     * passwordResetVerify. Language travels in the form body next to the credentials, while
     * offlineMoment goes in the URL.
     */
    @POST("api/v1/login")
    @FormUrlEncoded fun login(@Field("login") login: String,
                              @Field("password") password: String,
                              @Field("language") language: String,
                              @Query("offlineMoment") offlineMoment: String?) : Observable<TokenResponse>

    /**
     * Registration on the v3 path, paired with signUpVerify on v2. All six fields are non-null
     * Strings, so every one of them is always present in the form body.
     */
    @POST("api/v3/signup")
    @FormUrlEncoded fun signUp(@Field("phone") phone: String,
                               @Field("password") password: String,
                               @Field("firstName") firstName: String,
                               @Field("lastName") lastName: String,
                               @Field("middleName") middleName: String,
                               @Field("language") language: String) : Observable<SessionResponse>

    /**
     * Completes registration by posting the session, the code and an agreementPageUrl. The same
     * URL field also appears in requestSms and personalAgreementVerify.
     */
    @FormUrlEncoded
    @POST("api/v2/signup/verify")
    fun signUpVerify(@Field("session") session: String,
                     @Field("agreementPageUrl") url: String,
                     @Field("code") code: String): Observable<TokenResponse>

    /**
     * Logout is a GET that carries the token in the query. Unlike user, its path starts with '/',
     * so it is resolved from the host root.
     */
    @GET("/api/v1/logout") fun logout(@Query("token") token: String) : Observable<ReasonsResponse>

    // AUTOLOGIN
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("api/v1/autologin/by/deeplink")
    fun autologin(@Body body: Map<String, String>) : Observable<Any>

    // PROFILE
    @FormUrlEncoded
    @PUT("/api/v1/user/profile/form")
    fun postUserProfileForm(@Field("fields") fields: String,
                            @Query("token") token: String) : Observable<ReasonsResponse>
    /**
     * Смена языка на сервере
     */
    @PUT("/api/v1/user/settings")
    fun language(@Body body: LanguageRequestModel,
                 @Query("token") token: String,@Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Returns the typed profile, whereas user returns an untyped one. The four viewapp headers are
     * non-null and always sent, and OkHttp fails the call with IllegalArgumentException if a
     * header value contains control or non-ASCII characters. Platform becomes a query string
     * through the registered string converter, falling back to toString. pushExtra and
     * offlineMoment disappear from the URL when they are null.
     */
    @GET("/api/v2/me")
    fun me(@Header("viewapp-charge-level") viewappChargeLevel: String,
           @Header("viewapp-disk") viewappDisk: String,
           @Header("viewapp-memory") viewappMemory: String,
           @Header("viewapp-phone-id") viewappPhoneId: String,
           @Query("token") token: String,
           @Query("platform") platform: AppPlatform,
           @Query("pushExtra") pushExtra: String?,
           @Query("offlineMoment") offlineMoment: String?) : Observable<MeDataResponse>

    // COMPANY
    @GET("/api/v1/companies")
    fun companies(@Query("token") token: String) : Observable<DataResponse<CompaniesData>>

    // INSPECTION
    @GET("/api/v3/inspection/{id}")
    fun inspection(@Path("id") inspectionId: Long, @Query("token") token: String) : Observable<Any>

    /**
     * Returns the inspection as a typed InspectionResponse from the v6 form path, whereas
     * inspection above returns the v3 data untyped.
     */
    @GET("/api/v6/inspection/{id}/form")
    fun inspectionDynamic(@Path("id") inspectionId: Long, @Query("token") token: String) : Observable<InspectionResponse>

    /**
     * Inspection list for the v6 API. oldAuthStamp is a required String, so every call must supply
     * a value for it.
     */
    @GET("api/v6/inspections")
    fun inspections(@Query("oldAuthStamp") oldAuthStamp: String,
                    @Query("token") token: String) : Observable<ServiceDataResponse>

    /**
     * Fetches services using four stamps and a target inspection id, all required. The Kotlin
     * parameter inspectionsStamp is sent under the query key lastStamp, so only the annotation
     * value affects the wire format. The id is written in decimal: 42 becomes
     * targetInspectionId=42.
     */
    @GET("api/v7/services")
    fun offlineServices(@Query("oldAuthStamp") oldAuthStamp: String,
                        @Query("oldAuthInspectionsStamp") oldAuthInspectionsStamp: String,
                        @Query("lastStamp") inspectionsStamp: String,
                        @Query("progressStamp") progressStamp: String,
                        @Query("targetInspectionId") targetInspectionId: Long,
                        @Query("token") token: String) : Observable<OfflineServicesResponse>

    /**
     * Reads the schemes for new inspections untyped, leaving their interpretation to the caller.
     */
    @GET("/api/v1/inspection/params")
    fun newInspectionSchemes(@Query("token") token: String) : Observable<Any>

    /**
     * v5 create call. It differs from v4 only in the path. v2 sends no offlineMoment.
     */
    @FormUrlEncoded
    @POST("/api/v5/inspection/")
    fun newInspectionV5(@Field("insure") insure: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String) : Observable<UserIdResponse>
    /**
     * Same signature and result as newInspectionV5 and newInspectionV3. Only the version segment
     * in the path differs, so the caller's choice of method decides which server version receives
     * the request.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/")
    fun newInspectionV4(@Field("insure") insure: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String) : Observable<UserIdResponse>
    /**
     * The third identically shaped create call. Insure is a pre-serialized string that form
     * encoding escapes but does not check.
     */
    @FormUrlEncoded
    @POST("/api/v3/inspection/")
    fun newInspectionV3(@Field("insure") insure: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String) : Observable<UserIdResponse>

    /**
     * Oldest create variant. It has no offlineMoment parameter, so its request never carries one.
     */
    @FormUrlEncoded
    @POST("/api/v2/inspection/")
    fun newInspectionV2(@Field("insure") insure: String,
                        @Query("token") token: String) : Observable<UserIdResponse>

    /**
     * Create call with the v5 shape plus the four device-state headers, returning the same
     * UserIdResponse as the older variants.
     */
    @FormUrlEncoded
    @POST("/api/v6/inspection/")
    fun newInspection(@Header("viewapp-charge-level") viewappChargeLevel: String,
                      @Header("viewapp-disk") viewappDisk: String,
                      @Header("viewapp-memory") viewappMemory: String,
                      @Header("viewapp-phone-id") viewappPhoneId: String,
                      @Field("insure") insure: String,
                      @Query("offlineMoment") offlineMoment: String?,
                      @Query("token") token: String) : Observable<UserIdResponse>

    /**
     * Sets the type of an inspection. Three numeric ids and the object string all go in the form
     * body; the call takes no offlineMoment and returns an untyped result.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/type")
    fun inspectionService(@Field("insureTypeId") insureTypeId: Long,
                          @Field("object") obj: String,
                          @Field("serviceId") serviceId: Long,
                          @Field("companyId") companyId: Long,
                          @Query("token") token: String): Observable<Any>

    /**
     * Resumes a process addressed by numeric processId, unlike the instruction endpoints, which
     * use a processHash. Steps and data are nullable: a null one is omitted from the form, and if
     * both are null the form body is empty.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/{inspectionId}/process/{processId}/resume")
    fun resumeProcess(@Path("inspectionId") inspectionId: Long,
                      @Path("processId") processId: Long,
                      @Field("steps") steps: String?,
                      @Field("data") data: String?,
                      @Query("offlineMoment") offlineMoment: String?,
                      @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Counterpart of resumeProcess on the same path scheme. Data is required here, so a suspend
     * request always includes a data field.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/{inspectionId}/process/{processId}/suspend")
    fun suspend(@Path("inspectionId") inspectionId: Long,
                @Path("processId") processId: Long,
                @Field("data") data: String,
                @Query("offlineMoment") offlineMoment: String?,
                @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Reads the process statuses of one inspection by GET. Unlike the calls that change the
     * inspection, it takes no offlineMoment.
     */
    @GET("/api/v3/inspection/{inspectionId}/processes")
    fun processStatuses(@Path("inspectionId") inspectionId: Long,
                        @Query("token") token: String): Observable<ProcessStatusesResponse>

    /**
     * A PUT without a body or fields, so Retrofit sends an empty request body.
     */
    @PUT("/api/v1/inspection/{inspectionId}/archive")
    fun archive(@Path("inspectionId") inspectionId: Long,
                @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Ends an inspection with a GET on the ended path. Besides the id, its only parameters are the
     * token and, when non-null, offlineMoment.
     */
    @GET("/api/v1/inspection/{id}/ended")
    fun completeInspection(@Path("id") inspectionId: Long,
                           @Query("token") token: String,
                           @Query("offlineMoment") offlineMoment: String?): Observable<ReasonsResponse>

    /**
     * Fetches a process result by hash alone, without the inspection id, in the compact steps
     * form.
     */
    @GET("/api/v1/inspection/process/{processHash}/result")
    fun result(@Path("processHash") processHash: String, @Query("token") token: String) : Observable<CompactStepsResponse>

    /**
     * Posts video instruction data for one slot, addressed by processHash, instructionHash and two
     * indices. Path values fill the template by name, so multiIndex 1 and videoIndex 0 end the URL
     * with /1/0. Compared with postVideoInstructionV4, this adds the ghost field and the four
     * device headers.
     */
    @FormUrlEncoded
    @POST("/api/v5/inspection/{id}/process/{processHash}/instruction/{instructionHash}/{multiIndex}/{videoIndex}")
    fun postVideoInstruction(@Header("viewapp-charge-level") viewappChargeLevel: String,
                             @Header("viewapp-disk") viewappDisk: String,
                             @Header("viewapp-memory") viewappMemory: String,
                             @Header("viewapp-phone-id") viewappPhoneId: String,
                             @Path("id") inspectionId: Long,
                             @Path("processHash") processHash: String,
                             @Path("instructionHash") instructionHash: String,
                             @Path("multiIndex") multiIndex: Int,
                             @Path("videoIndex") videoIndex: Int,
                             @Field("instruction") instruction: String,
                             @Field("ghost") ghost: String,
                             @Query("offlineMoment") offlineMoment: String?,
                             @Query("token") token: String) : Observable<InstructionResponse>

    /**
     * Older shape without ghost or device headers. It has the same path layout and response type
     * as postVideoInstruction.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/{id}/process/{processHash}/instruction/{instructionHash}/{multiIndex}/{videoIndex}")
    fun postVideoInstructionV4(@Path("id") inspectionId: Long,
                               @Path("processHash") processHash: String,
                               @Path("instructionHash") instructionHash: String,
                               @Path("multiIndex") multiIndex: Int,
                               @Path("videoIndex") videoIndex: Int,
                               @Field("instruction") instruction: String,
                               @Query("offlineMoment") offlineMoment: String?,
                               @Query("token") token: String) : Observable<InstructionResponse>

    /**
     * Sends metadata for one multiIndex of an instruction. Compared with instructionMetaV3, the v4
     * path adds the ghost field; both return only a ReasonsResponse.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/{id}/process/{processHash}/instruction/{instructionHash}/meta/{multiIndex}")
    fun instructionMeta(@Path("id") inspectionId: Long,
                        @Path("processHash") processHash: String,
                        @Path("instructionHash") instructionHash: String,
                        @Path("multiIndex") multiIndex: Int,
                        @Query("token") token: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Field("instruction") instructionStr: String,
                        @Field("ghost") ghost: String): Observable<ReasonsResponse>

    /**
     * Metadata call without ghost, otherwise identical to instructionMeta apart from the v3 path
     * segment.
     */
    @FormUrlEncoded
    @POST("/api/v3/inspection/{id}/process/{processHash}/instruction/{instructionHash}/meta/{multiIndex}")
    fun instructionMetaV3(@Path("id") inspectionId: Long,
                          @Path("processHash") processHash: String,
                          @Path("instructionHash") instructionHash: String,
                          @Path("multiIndex") multiIndex: Int,
                          @Query("token") token: String,
                          @Query("offlineMoment") offlineMoment: String?,
                          @Field("instruction") instructionStr: String): Observable<ReasonsResponse>

    /**
     * Uploads one chunk of a photo as a multipart request. Chunk and totalChunks are sent as
     * headers holding the decimal Int values, for example chunk: 2 and totalChunks: 5, and each
     * map entry becomes a form-data part named by its key. Retrofit fails the call on a null key
     * or value in the map. An empty map produces a multipart body with no parts, which OkHttp
     * refuses to build.
     */
    @Multipart
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/photo/{multiIndex}")
    fun inspectionPhotoFixing(@Path("processHash") processHash: String,
                              @Path("instructionHash") instructionHash: String,
                              @Path("multiIndex") multiIndex: Int,
                              @Header("chunk") chunk: Int,
                              @Header("totalChunks") totalChunks: Int,
                              @PartMap parts: Map<String, RequestBody>,
                              @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Same chunked upload as inspectionPhotoFixing; only the panorama segment in the path differs.
     */
    @Multipart
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/photo/panorama/{multiIndex}")
    fun inspectionPanoramaPhotoFixing(@Path("processHash") processHash: String,
                                      @Path("instructionHash") instructionHash: String,
                                      @Path("multiIndex") multiIndex: Int,
                                      @Header("chunk") chunk: Int,
                                      @Header("totalChunks") totalChunks: Int,
                                      @PartMap parts: Map<String, RequestBody>,
                                      @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Chunked upload for frontal photos, with the same headers and part-map rules as the other
     * photo variants.
     */
    @Multipart
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/photo/frontal/{multiIndex}")
    fun inspectionPhotoFrontalFixing(@Path("processHash") processHash: String,
                                     @Path("instructionHash") instructionHash: String,
                                     @Path("multiIndex") multiIndex: Int,
                                     @Header("chunk") chunk: Int,
                                     @Header("totalChunks") totalChunks: Int,
                                     @PartMap parts: Map<String, RequestBody>,
                                     @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Chunked upload on the gallery path, shaped exactly like inspectionPhotoFixing.
     */
    @Multipart
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/photo/gallery/{multiIndex}")
    fun inspectionPhotoGalleryFixing(@Path("processHash") processHash: String,
                                     @Path("instructionHash") instructionHash: String,
                                     @Path("multiIndex") multiIndex: Int,
                                     @Header("chunk") chunk: Int,
                                     @Header("totalChunks") totalChunks: Int,
                                     @PartMap parts: Map<String, RequestBody>,
                                     @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Chunked upload on the scan path. None of the photo variants take an inspection id or
     * offlineMoment.
     */
    @Multipart
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/photo/scan/{multiIndex}")
    fun inspectionScanPhotoFixing(@Path("processHash") processHash: String,
                                  @Path("instructionHash") instructionHash: String,
                                  @Path("multiIndex") multiIndex: Int,
                                  @Header("chunk") chunk: Int,
                                  @Header("totalChunks") totalChunks: Int,
                                  @PartMap parts: Map<String, RequestBody>,
                                  @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Background video metadata without ghost. Its processHash-based path carries no inspection
     * id, unlike postStepVideoMetaV2.
     */
    @FormUrlEncoded
    @POST("/api/v2/inspection/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}/meta")
    fun postBackgroundVideoMetaV2(@Path("processHash") processHash: String,
                                @Path("instructionHash") instructionHash: String,
                                @Path("multiIndex") multiIndex: Int,
                                @Path("videoIndex") videoIndex: Int,
                                @Field("video") video: String,
                                @Query("offlineMoment") offlineMoment: String?,
                                @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * v3 background video metadata: the same request as postBackgroundVideoMetaV2 plus the ghost
     * field.
     */
    @FormUrlEncoded
    @POST("/api/v3/inspection/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}/meta")
    fun postBackgroundVideoMeta(@Path("processHash") processHash: String,
                                @Path("instructionHash") instructionHash: String,
                                @Path("multiIndex") multiIndex: Int,
                                @Path("videoIndex") videoIndex: Int,
                                @Field("video") video: String,
                                @Field("ghost") ghost:String,
                                @Query("offlineMoment") offlineMoment: String?,
                                @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Chunked background video upload. Its part map and chunk headers follow the same rules as the
     * photo uploads, and its path has no inspection id.
     */
    @Multipart
    @POST("/api/v1/inspection/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}")
    fun postBackgroundVideo(@Path("processHash") processHash: String,
                            @Path("instructionHash") instructionHash: String,
                            @Path("multiIndex") multiIndex: Int,
                            @Path("videoIndex") videoIndex: Int,
                            @Query("token") token: String,
                            @Header("chunk") chunk: Int,
                            @Header("totalChunks") totalChunks: Int,
                            @PartMap parts: Map<String, RequestBody>): Observable<ReasonsResponse>

    /**
     * Chunked step video upload. It matches postBackgroundVideo except that the inspection id is
     * the path segment right after inspection.
     */
    @Multipart
    @POST("/api/v1/inspection/{inspectionId}/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}")
    fun postStepVideo(@Path("inspectionId") inspectionId: Long,
                      @Path("processHash") processHash: String,
                      @Path("instructionHash") instructionHash: String,
                      @Path("multiIndex") multiIndex: Int,
                      @Path("videoIndex") videoIndex: Int,
                      @Query("token") token: String,
                      @Header("chunk") chunk: Int,
                      @Header("totalChunks") totalChunks: Int,
                      @PartMap parts: Map<String, RequestBody>): Observable<ReasonsResponse>

    /**
     * Step video metadata on v3, sent with the inspection id, ghost and the device headers.
     * postStepVideoMetaV2 is the same request without ghost and the headers.
     */
    @FormUrlEncoded
    @POST("/api/v3/inspection/{inspectionId}/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}/meta")
    fun postStepVideoMeta(@Path("inspectionId") inspectionId: Long,
                          @Path("processHash") processHash: String,
                          @Path("instructionHash") instructionHash: String,
                          @Path("multiIndex") multiIndex: Int,
                          @Path("videoIndex") videoIndex: Int,
                          @Field("video") video: String,
                          @Field("ghost") ghost: String,
                          @Header("viewapp-charge-level") viewappChargeLevel: String,
                          @Header("viewapp-disk") viewappDisk: String,
                          @Header("viewapp-memory") viewappMemory: String,
                          @Header("viewapp-phone-id") viewappPhoneId: String,
                          @Query("offlineMoment") offlineMoment: String?,
                          @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Older step video metadata form, matching postStepVideoMeta minus ghost and the device
     * headers.
     */
    @FormUrlEncoded
    @POST("/api/v2/inspection/{inspectionId}/process/{processHash}/instruction/{instructionHash}/{multiIndex}/video/{videoIndex}/meta")
    fun postStepVideoMetaV2(@Path("inspectionId") inspectionId: Long,
                            @Path("processHash") processHash: String,
                            @Path("instructionHash") instructionHash: String,
                            @Path("multiIndex") multiIndex: Int,
                            @Path("videoIndex") videoIndex: Int,
                            @Field("video") video: String,
                            @Query("offlineMoment") offlineMoment: String?,
                            @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Stores the insured object with PUT. Obj is nullable, and when it is null no object field is
     * sent, leaving the form body empty.
     */
    @FormUrlEncoded
    @PUT("/api/v1/inspection/{id}/object")
    fun postObject(@Path("id") inspectionId: Long,
                   @Field("object") obj: String?,
                   @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Stores the insured party. Unlike postObject, this is a POST and insured is required.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/{id}/insured")
    fun postInsured(@Path("id") inspectionId: Long,
                    @Field("insured") insured: String,
                    @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * userType and documentType are free strings placed into path segments. Any '/' in them is
     * percent-encoded instead of adding a segment.
     */
    @Multipart
    @POST("/api/v1/inspection/{inspectionId}/{userType}/{documentType}")
    fun postPersonFile(@Path("inspectionId") inspectionId: Long,
                       @Path("userType") userType: String,
                       @Path("documentType") type: String,
                       @PartMap parts: Map<String, RequestBody>,
                       @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Reads the inspection's object from the same path that postObject writes to; the result is
     * untyped.
     */
    @GET("/api/v1/inspection/{id}/object")
    fun insureObject(@Path("id") inspectionId: Long,
                     @Query("token") token: String) : Observable<Any>

    /**
     * GET on the same path that postInsured posts to, returning a typed InsuredResponse.
     */
    @GET("/api/v1/inspection/{id}/insured")
    fun insured(@Path("id") inspectionId: Long,
                @Query("token") token: String) : Observable<InsuredResponse>

    /**
     * Writes the contract string with PUT; contract reads the same path back as a
     * ContractDataResponse.
     */
    @PUT("/api/v1/inspection/{id}/contract")
    @FormUrlEncoded
    fun postContract(@Path("id") inspectionId: Long,
                     @Field("contract") contract:String,
                     @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Typed read of the contract from the path that postContract writes.
     */
    @GET("/api/v1/inspection/{id}/contract")
    fun contract(@Path("id") inspectionId: Long,
                 @Query("token") token: String) : Observable<ContractDataResponse>

    /**
     * Request sms-code  for signing an inspection agreement
     */
    @GET("/api/v1/inspection/{inspectionId}/agreement/getsms")
    fun requestInspectionSms(@Path("inspectionId") inspectionId: Long,
                             @Query("token") token: String,
                             @Query("offlineMoment") offlineMoment: String?) : Observable<SessionResponse>


    /**
     * Posts a session and a code for the inspection agreement; requestInspectionSms on the same
     * agreement path returns a SessionResponse. The Kotlin parameter is named id, but Retrofit
     * matches it to the template by the annotation value inspectionId.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/{inspectionId}/agreement/verify")
    fun inspectionAgreementVerify(@Path("inspectionId") id: Long,
                                  @Field("session") session: String,
                                  @Field("code") code: String,
                                  @Query("token") token: String,
                                  @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Reads the inspection agreement as an AgreementResponse, sending offlineMoment only when it
     * is non-null.
     */
    @GET("/api/v1/inspection/{inspectionId}/agreement")
    fun inspectionAgreement(@Path("inspectionId") id: Long,
                            @Query("token") token: String,
                            @Query("offlineMoment") offlineMoment: String?) : Observable<AgreementResponse>

    /**
     * The user disputes the inspection agreement.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/api/v1/inspection/{inspectionId}/agreement/dispute")
    fun inspectionAgreementDispute(@Path("inspectionId") id: Long,
                                   @Body model: InspectionAgreementDisputePostModel,
                                   @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Reports that the inspection is not possible.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/inspection/{inspectionId}/not/possible")
    fun inspectionNotPossible(@Path("inspectionId") id: Long,
                              @Body model: InspectionNotPossibleModel,
                              @Query("token") token: String,
                              @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Filter data needs only the token and takes no inspection id.
     */
    @GET("/api/v1/filter") fun filter(@Query("token") token: String) : Observable<FilterResponse>


    // STEPS
    @GET("/api/v4/inspection/{inspectionId}/process/{processId}/steps")
    fun steps(@Path("inspectionId") inspectionId: Long,
              @Path("processId") processId: Long,
              @Query("token") token: String) : Observable<StepsResponse>

    /**
     * Starts a process of the given type and returns a StepCountResponse. The id comes first in
     * the URL even though it is declared after the headers, because Retrofit places path values by
     * name, not by parameter order. Null steps or data are left out of the form body. This v7 form
     * adds the device headers to startInspectionV6.
     */
    @FormUrlEncoded
    @POST("/api/v7/inspection/{id}/process/{processType}")
    fun startInspection(@Header("viewapp-charge-level") viewappChargeLevel: String,
                        @Header("viewapp-disk") viewappDisk: String,
                        @Header("viewapp-memory") viewappMemory: String,
                        @Header("viewapp-phone-id") viewappPhoneId: String,
                        @Path("id") inspectionId: Long,
                        @Field("steps") stepsList: String?,
                        @Field("data") dataArray: String?,
                        @Path("processType") processType: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String) : Observable<StepCountResponse>

    /**
     * Same request as startInspection minus the four device headers.
     */
    @FormUrlEncoded
    @POST("/api/v6/inspection/{id}/process/{processType}")
    fun startInspectionV6(@Path("id") inspectionId: Long,
                        @Field("steps") stepsList: String?,
                        @Field("data") dataArray: String?,
                        @Path("processType") processType: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String) : Observable<StepCountResponse>

    /**
     * Identical to startInspectionV6 except for the v4 path segment.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/{id}/process/{processType}")
    fun startInspectionV4(@Path("id") inspectionId: Long,
                          @Field("steps") stepsList: String?,
                          @Field("data") dataArray: String?,
                          @Path("processType") processType: String,
                          @Query("offlineMoment") offlineMoment: String?,
                          @Query("token") token: String) : Observable<StepCountResponse>

    /**
     * Fetches a process's instruction by hash, as the same InstructionResponse type that the
     * instruction posts return.
     */
    @GET("/api/v3/inspection/{id}/process/{hash}/instruction")
    fun newInspectionInstruction(@Path("id") inspectionId: Long,
                                 @Path("hash") processHash: String,
                                 @Query("token") token: String) : Observable<InstructionResponse>

    /**
     * A GET that returns an InstructionResponse for one instructionHash and sends the four device
     * headers. It has no form body and no offlineMoment.
     */
    @GET("/api/v3/inspection/{inspectionId}/process/{processHash}/instruction/{instructionHash}")
    fun completeMultiStepInstruction(@Path("inspectionId") inspectionId: Long,
                                     @Path("processHash") processHash: String,
                                     @Path("instructionHash") instruction: String,
                                     @Header("viewapp-charge-level") viewappChargeLevel: String,
                                     @Header("viewapp-disk") viewappDisk: String,
                                     @Header("viewapp-memory") viewappMemory: String,
                                     @Header("viewapp-phone-id") viewappPhoneId: String,
                                     @Query("token") token: String) : Observable<InstructionResponse>

    /**
     * Posts one filled instruction slot. The Kotlin parameter instruction fills the
     * instructionHash path segment, while instructionStr is the form field named instruction, so
     * swapping the two arguments changes the request. This v5 form adds ghost and the device
     * headers to postInspectionInstructionV4.
     */
    @FormUrlEncoded
    @POST("/api/v5/inspection/{id}/process/{processHash}/instruction/{instructionHash}/{multiIndex}")
    fun postInspectionInstruction(@Path("id") inspectionId: Long,
                                  @Path("processHash") processHash: String,
                                  @Path("instructionHash") instruction: String,
                                  @Path("multiIndex") multiIndex: Int,
                                  @Field("instruction") instructionStr: String,
                                  @Field("ghost") ghost: String,
                                  @Header("viewapp-charge-level") viewappChargeLevel: String,
                                  @Header("viewapp-disk") viewappDisk: String,
                                  @Header("viewapp-memory") viewappMemory: String,
                                  @Header("viewapp-phone-id") viewappPhoneId: String,
                                  @Query("offlineMoment") offlineMoment: String?,
                                  @Query("token") token: String) : Observable<InstructionResponse>

    /**
     * v4 shape, with the same path values and instruction field as postInspectionInstruction but
     * without ghost or headers.
     */
    @FormUrlEncoded
    @POST("/api/v4/inspection/{id}/process/{processHash}/instruction/{instructionHash}/{multiIndex}")
    fun postInspectionInstructionV4(@Path("id") inspectionId: Long,
                                    @Path("processHash") processHash: String,
                                    @Path("instructionHash") instruction: String,
                                    @Path("multiIndex") multiIndex: Int,
                                    @Field("instruction") instructionStr: String,
                                    @Query("offlineMoment") offlineMoment: String?,
                                    @Query("token") token: String) : Observable<InstructionResponse>


    //STEP GROUPS
    @GET("/api/v1/inspection/{inspectionId}/group/{groupId}/form")
    fun getGroupFields(@Path("inspectionId") inspectionId: Long,
                       @Path("groupId") groupId: String,
                       @Query("token") token: String) : Observable<Any?>


    /**
     * Posts group field values as one fields string to the same path that getGroupFields reads
     * with GET. groupId is a String path segment.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/{inspectionId}/group/{groupId}/form")
    fun postGroupFields(@Path("inspectionId") inspectionId: Long,
                        @Path("groupId") groupId: String,
                        @Field("fields") fields: String,
                        @Query("token") token: String,
                        @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    //STEP FORM
    @FormUrlEncoded
    @POST("/api/v1/inspection/{inspectionId}/form")
    fun postValueForNewInspection(@Path("inspectionId") inspectionId: Long,
                              @Field("fields") fields: String,
                              @Query("token") token: String,
                              @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Reads a form from the service path. The value passed as inspectionId fills the id segment of
     * that service form path.
     */
    @GET("/api/v1/service/form/{id}")
    fun getForm(@Path("id") inspectionId: Long,
                @Query("token") token: String) : Observable<Any?>

    /**
     * Resolves text for a field hash without any id. An overload below with the same Kotlin name
     * takes a Long id, so the argument types decide which endpoint is called.
     */
    @FormUrlEncoded
    @POST("/api/v1/inspection/field/text")
    fun getTextForDynamicField(@Field("field") fieldHash: String,
                               @Query("token") token: String) : Observable<Any?>

    /**
     * Field text scoped to an inspection id, using the inspection branch of the text path.
     */
    @FormUrlEncoded
    @POST("/api/v1/field/text/inspection/{id}")
    fun getTextForDynamicInspectionField(@Path("id") inspectionId: Long,
                                         @Field("field") fieldHash: String,
                                         @Query("token") token: String) : Observable<Any?>

    /**
     * Overload of getTextForDynamicField: the leading Long selects this service-scoped endpoint
     * rather than the id-less one above.
     */
    @FormUrlEncoded
    @POST("/api/v1/field/text/service/{id}")
    fun getTextForDynamicField(@Path("id") inspectionId: Long,
                               @Field("field") fieldHash: String,
                               @Query("token") token: String) : Observable<Any?>
    //STEP PROCESS FORM
    @FormUrlEncoded
    @PUT("/api/v1/inspection/{inspectionId}/process/{processHash}/group/{groupId}/form")
    fun postValueFoProcessForm(@Path("inspectionId") inspectionId: Long,
                               @Path("processHash") processHash: String,
                               @Path("groupId") groupId: String,
                               @Field("fields") fields: String,
                               @Query("token") token: String,
                               @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>



    // FEEDBACKS
    @POST("/api/v1/feedback/{feedbackId}/logpart" )
    fun postLogPart(@Path("feedbackId") feedbackId: Long,
                         @Body model: FeedbackLogPartModel) : Observable<ReasonsResponse>

    /**
     * These fixed headers are added verbatim to every postFeedback call. The Content-Type given
     * here replaces the media type the converter assigns to the body. Retrofit does not compress
     * anything itself, so the body bytes are whatever the converter and any client interceptors
     * produce.
     */
    @Headers("Content-Encoding: gzip, deflate",
             "Content-Type: application/json;charset=utf-8",
             "Accept: application/json")
    /**
     * Creates feedback from a model body and returns an IdResponse. The token here is nullable, so
     * a null token means no token query parameter at all, whereas postScreenshot and postStorage
     * require one.
     */
    @POST("/api/v2/feedback")
    fun postFeedback(@Header("viewapp-charge-level") viewappChargeLevel: String,
                     @Header("viewapp-disk") viewappDisk: String,
                     @Header("viewapp-memory") viewappMemory: String,
                     @Header("viewapp-phone-id") viewappPhoneId: String,
                     @Body model: FeedbackPostModel,
                     @Query("token") token: String?) : Observable<IdResponse>

    /**
     * Multipart screenshot upload for a feedback id. The part map follows the same null and empty
     * rules as the chunked uploads, but there are no chunk headers.
     */
    @Multipart
    @POST("/api/v1/screenshot/{id}" )
    fun postScreenshot(@Path("id") feedbackId: Long,
                       @Query("token") token: String,
                       @PartMap parts: Map<String, RequestBody>) : Observable<ReasonsResponse>

    /**
     * Uploads stored data of a given type for a feedback id. Type is a free String placed into a
     * path segment.
     */
    @Multipart
    @POST("/api/v1/storage/{feedbackId}/{type}" )
    fun postStorage(@Path("feedbackId") feedbackId: Long,
                    @Path("type") type: String,
                    @PartMap parts: Map<String, RequestBody>,
                    @Query("token") token: String) : Observable<ReasonsResponse>

    // RATE US
    @POST("/api/v1/rateus/hit")
    fun rateUsHint(@Body model: RateUsHintPostModel,
                   @Query("offlineMoment") offlineMoment: String?,
                   @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Reports that the rate-us prompt was already shown, with the body serialized from the model
     * by the converter; offlineMoment is dropped when null.
     */
    @POST("/api/v1/rateus/already/shown")
    fun rateUsAlready(@Body model: RateUsAlreadyPostModel,
                      @Query("offlineMoment") offlineMoment: String?,
                      @Query("token") token: String) : Observable<ReasonsResponse>

    /**
     * Reports the rate-us prompt status with a RateUsStatusRequest body, handling the query the
     * same way as rateUsAlready.
     */
    @POST("/api/v1/rateus/shown")
    fun rateUsShow(@Body model: RateUsStatusRequest,
                   @Query("offlineMoment") offlineMoment: String?,
                   @Query("token") token: String) : Observable<ReasonsResponse>

    //(1) Запросить SMS
    @FormUrlEncoded
    @POST("/api/v1/personalagreement/getsms")
    fun requestSms(@Field("session") session: String,
                   @Field("agreementPageUrl") url: String) : Observable<ReasonsResponse>

    //(1) Подтвердить SMS
    @FormUrlEncoded
    @POST("/api/v1/personalagreement/verify")
    fun personalAgreementVerify(@Field("session") session: String,
                                @Field("code") code: String,
                                @Field("agreementPageUrl") url: String) : Observable<TokenResponse>

    //(3) Восстановить аккаунт
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/restore/profile")
    fun restoreAccount(@Query("token") token: String): Single<ReasonsResponse>

    //(4) Получить ссылку на пользовательское соглашение
    @GET("/api/v1/agreement")
    fun getAgreement() : Observable<PageUrlResponse>

    //(5) Отправить номер телефона на сервер
    @FormUrlEncoded
    @PUT("/api/v1/sberid/user/phone")
    fun setUserPhone(@Field("phone") phone: String,
                     @Field("session") session: String
                     ) : Observable<SessionResponse>

    //(6) Верификация номера телефона СберИд
    @FormUrlEncoded
    @POST("/api/v1/sberid/user/phone/verify")
    fun verifySberIdPhone(@Field("session") session: String,
                          @Field("code") code: String) : Observable<SberIdPerDataResponse>

    //(7) Получение адерса ЕСИА для входа
    @GET("/api/v1/esia/url")
    fun getEsia() : Observable<EsiaDataResponse>

    //(8) Авторизация через ЕСИА
    @GET("/api/v1/esia/user")
    fun getEsiaUser(@Query("session") session: String) : Observable<SimpleDataResponse>

    //(7) Получение первоначальных данных профиля пользователя
    @GET("/api/v1/sberid/profile")
    fun personData(@Query("session") session: String,
                   @Query("code_verifier") codeVerifier: String,
                   @Query("auth_code") authCode: String) : Observable<SberIdPerDataResponse>

    // Удаление учетной записи
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/delete/profile")
    fun deleteAccount(@Query("token") token: String): Single<ReasonsResponse>

    /**
     * Commits one approval of a form field, addressed by two numeric ids. The model is the body,
     * and because no Content-Type is fixed here, the converter's media type is used.
     */
    @PUT("/api/v1/inspection/{inspectionId}/form/field/approval/{approvalId}/commit")
    fun approvalCommit(@Path("inspectionId") inspectionId: Long,
                       @Path("approvalId") approvalId: Long,
                       @Body model: ApprovalCommitPostModel,
                       @Query("token") token: String,
                       @Query("offlineMoment") offlineMoment: String?): Observable<ReasonsResponse>

    /**
     * Here processTypeId is a String path segment, whereas the other process endpoints use a
     * numeric processId, a processHash or a processType.
     */
    @PUT("/api/v1/inspection/{inspectionId}/processType/{processTypeId}/isCompletedByUser")
    fun completeByUser(@Path("inspectionId") inspectionId: Long,
                       @Path("processTypeId") processTypeId: String,
                       @Body model: CompleteByUserPostModel,
                       @Query("token") token: String,
                       @Query("offlineMoment") offlineMoment: String?): Observable<ReasonsResponse>

    /**
     * Process-level variant of inspectionNotPossible, reusing InspectionNotPossibleModel as the
     * body.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/inspection/{inspectionId}/process/{processId}/not/possible")
    fun processNotPossible(@Path("inspectionId") inspectionId: Long,
                           @Path("processId") processId: Long,
                           @Body body: InspectionNotPossibleModel,
                           @Query("token") token: String,
                           @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Counterpart of processNotPossible on the yes/possible path. It is a PUT without a body, so
     * Retrofit sends an empty one.
     */
    @PUT("/api/v1/inspection/{inspectionId}/process/{processId}/yes/possible")
    fun processPossible(@Path("inspectionId") inspectionId: Long,
                        @Path("processId") processId: Long,
                        @Query("token") token: String,
                        @Query("offlineMoment") offlineMoment: String?) : Observable<ReasonsResponse>

    /**
     * Toggles step hints with a model body; offlineMoment is omitted when null.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/step-hints/toggle" )
    fun stepHintsToggle(@Body body: StepHintsToggleRequestModel,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Sets a notification's state through two String path segments, each percent-encoded. It is a
     * PUT with no body parameter, so Retrofit sends an empty body labeled with the fixed
     * Content-Type.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("/api/v1/notify/{uuid}/{newState}")
    fun notificationNewState(@Path("uuid") uuid: String,
                             @Path("newState") newState: String,
                             @Query("offlineMoment") offlineMoment: String?,
                             @Query("token") token: String): Observable<ReasonsResponse>

    /**
     * Shares an inspection and returns an ErrorsResponse rather than a ReasonsResponse, so callers
     * handle its result as a different type.
     */
    @POST("/api/v1/share/inspection/{inspectionId}")
    fun shareInspection(@Path("inspectionId") inspectionId: Long,
                        @Query("token") token: String,
                        @Query("offlineMoment") offlineMoment: String?,
                        @Body model: ShareInspectionPostModel): Observable<ErrorsResponse>

    /**
     * Resets a process by hash with the device headers. It is a POST without a body, so Retrofit
     * sends an empty one.
     */
    @POST("/api/v1/inspection/process/{processHash}/reset")
    fun resetProcess(@Header("viewapp-charge-level") viewappChargeLevel: String,
                     @Header("viewapp-disk") viewappDisk: String,
                     @Header("viewapp-memory") viewappMemory: String,
                     @Header("viewapp-phone-id") viewappPhoneId: String,
                     @Path("processHash") processHash: String,
                     @Query("token") token: String,): Observable<ReasonsResponse>

    /**
     * Posts an external link as a Map body and returns an IdDataResponse. Autologin uses the same
     * Map body pattern with the same fixed Content-Type.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("/api/v1/inspection/by/external/link")
    fun postInspectionByExternalLink(@Body link: Map<String, String>,
                                     @Query("token") token: String): Observable<IdDataResponse>

    /**
     * GET under the inspection that takes only the token and returns a ReasonsResponse.
     */
    @GET("/api/v1/inspection/{inspectionId}/hideStepsHint")
    fun hideStepHint(@Path("inspectionId") inspectionId :Long,
                     @Query("token") token: String) : Observable<ReasonsResponse>

    // Запрос доступных параметров сессии
    @GET("/api/v2/sberid/session")
    fun requestSessionParams() : Observable<SessionDataResponse>

    // Запрос кода из смс
    @FormUrlEncoded
    @POST("api/v1/code/resend")
    fun codeResend(@Field("session") session: String): Observable<SessionResponse>

    // Запрос кода из смс для смены пароля
    @FormUrlEncoded
    @POST("api/v1/password/reset")
    fun passwordReset(@Field("phone") phone: String,
                      @Field("language") language: String) : Observable<SessionResponse>

    /**
     * Second step of password reset: posts the session, the code and the new password, and returns
     * a TokenResponse like the sign-in verify calls.
     */
    @FormUrlEncoded
    @POST("api/v1/password/reset/verify")
    fun passwordResetVerify(@Field("session") session: String,
                            @Field("code") code: String,
                            @Field("password") password: String) : Observable<TokenResponse>


    /**
     * Sends a bulk of sensor and GPS metadata as one model body, with only the token in the query.
     */
    @POST("/api/v1/meta-bulk/sensors-gps")
    fun sensorGpsMetaBulk(@Body model: InspectionBulkRequest,
                          @Query("token") token: String) : Observable<ReasonsResponse>

}
