/*
 * Turns app calls into HTTP requests by forwarding each one to one of several Retrofit ApiService
 * instances, each built on its own OkHttpClient. The instances differ in timeout, HTTP logging
 * level and how much of each exchange is recorded. Every client first adds the API key and device
 * headers and then runs HttpLoggingInterceptor. All clients except unloggedApiService then run
 * logRequest, which reads the whole response, hands a NetworkQueryLog record to logInteractor and
 * returns a rebuilt response. Public methods only map their arguments onto an ApiService call,
 * sometimes reordering them or replacing null strings with empty ones, and return the Rx stream;
 * with the RxJava call adapter, nothing is sent until the caller subscribes.
 */
package app.network

import api.response.AgreementResponse
import api.response.PageUrlResponse
import api.response.TokenResponse
// ApiService answers these calls with ReasonsResponse; BaseResponse itself is abstract, so Gson could not build it.
import api.response.ReasonsResponse as BaseResponse
import api.response.DataResponse
import api.response.CompaniesData
import api.response.ContractDataResponse
import api.response.EsiaDataResponse
import api.response.SimpleDataResponse
import api.response.IdDataResponse
import api.response.IdResponse
import api.response.FilterResponse
import api.response.InspectionResponse
import api.response.ServiceDataResponse
import api.response.InstructionResponse
import api.response.InsuredResponse
import api.response.MeDataResponse
import api.response.UserIdResponse
import api.response.OfflineServicesResponse
import api.response.SberIdPerDataResponse
import api.response.ProcessStatusesResponse
import api.response.CompactStepsResponse
import api.response.SessionDataResponse
import api.response.SessionResponse
import api.response.ErrorsResponse
import api.response.StepCountResponse
import api.response.StepsResponse
import com.google.gson.Gson
import app.inspection2.LogInteractor
import app.inspection2.StackTraceLogInteractor
import app.model.ApprovalCommitPostModel
import app.model.CompleteByUserPostModel
import app.model.FeedbackLogPartModel
import app.model.FeedbackPostModel
import app.model.InspectionAgreementDisputePostModel
import app.model.InspectionNotPossibleModel
import app.model.LanguageRequestModel
import app.model.InspectionBulkRequest
import app.model.NetworkQueryLog
import app.model.AppPlatform
import app.model.RateUsAlreadyPostModel
import app.model.RateUsHintPostModel
import app.model.RateUsStatusRequest
import app.model.ShareInspectionPostModel
import app.model.StepHintsToggleRequestModel
import app.model.SystemInfo
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.bradavik.asko.data.network.ApiService
import rx.Observable
import rx.Single
import java.io.File
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * The ApiService fields are built from these values while NetworkClient is constructed, except
 * esiaApiService, which is built later. Retrofit.Builder.baseUrl throws if baseUrl is not a valid
 * HTTP URL ending in a slash, so a bad value makes construction itself throw. The factory methods
 * read only constructor properties, so the order in which the fields are declared does not affect
 * how each client is set up.
 */
open class NetworkClient(
    private val baseUrl: String,
    private val API_KEY: String,
    private val stackTraceLogInteractor: StackTraceLogInteractor,
    private val logInteractor: LogInteractor,
    private val systemInfoModel: SystemInfo
) {

    /**
     * Built on the first call to getEsia or getEsiaUser, so this OkHttpClient does not exist until
     * then. Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * instance. It uses the default factory with 40-second timeouts.
     */
    private val esiaApiService: ApiService by lazy { createApiService(baseUrl, API_KEY, 40L) }

    /**
     * Default-factory client with 15-second timeouts, used for lighter calls such as inspections,
     * steps, processStatuses, completeByUser and postGroupFields.
     */
    private val shortTimeoutApiService: ApiService = createApiService(baseUrl, API_KEY, 15L)

    /**
     * Main client for most calls: 25-second timeouts, body-level HTTP logging when that option is
     * enabled, and logRequest records POST request bodies.
     */
    private val apiService: ApiService = createApiService(baseUrl, API_KEY, 25L)

    /**
     * The upload factory gives 25-second timeouts and records exchanges without request bodies.
     * Login, sign-up, password reset and the SMS-code verification calls go through this client,
     * so the passwords and codes in their request bodies never reach NetworkQueryLog.
     */
    private val credentialsApiService: ApiService = createUploadApiService(baseUrl, API_KEY, 25L)

    /**
     * Same setup as credentialsApiService but with 15-second timeouts. Only verifySberIdPhone and
     * personData use it.
     */
    private val shortTimeoutCredentialsApiService: ApiService = createUploadApiService(baseUrl, API_KEY, 15L)

    /**
     * 100-second timeouts for the multipart photo and video uploads. Because logRequest is given
     * false here, the file parts are never copied into a Buffer or decoded as text; only the
     * response is recorded.
     */
    private val uploadApiService: ApiService = createUploadApiService(baseUrl, API_KEY, 100L)

    /**
     * Has no logRequest interceptor. postLogPart, postStorage and postFeedback go through here, so
     * sending them never adds NetworkQueryLog entries.
     */
    private val unloggedApiService: ApiService = createUnloggedApiService(baseUrl, API_KEY, 100L)

    /**
     * Same interceptors as the default client, plus GzipRequestInterceptor as the innermost one, at 20
     * seconds per phase.
     */
    private val interceptedApiService: ApiService = createInterceptedApiService(baseUrl, API_KEY, 20L)

    /**
     * Builds a client whose HTTP logging rises only to BASIC (request and response lines, no
     * bodies), and only when isBasicLogEnabled is true. Without that flag, HttpLoggingInterceptor
     * stays at its default level NONE. The flag is read once, here, so changing it later affects
     * only clients built afterwards.
     */
    private fun createUploadApiService(baseUrl: String, apiKey: String, timeout: Long): ApiService {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (stackTraceLogInteractor.isBasicLogEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        }
        val headerInterceptor = createHeaderInterceptor(apiKey, systemInfoModel)
        // Application interceptors run in the order they are added. The header interceptor comes
        // first so that the logging interceptor and logRequest both see the finished request,
        // including the API key header.
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor { logRequest(it, false) }
        val unit = TimeUnit.SECONDS
        // Every factory builds a separate OkHttpClient, so each ApiService field has its own
        // connection pool and dispatcher. The timeout applies separately to connecting, to each
        // read and to each write, not to the call as a whole.
        val client = builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit).build()
        // The Gson converter parses response bodies into the declared response types. The RxJava 1
        // call adapter lets ApiService methods return Observable or Single; those send the request
        // when subscribed.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Same as the upload factory but without the logRequest step. Exchanges through this client
     * reach only the HTTP log, when it is enabled, and never logInteractor.
     */
    private fun createUnloggedApiService(baseUrl: String, apiKey: String, timeout: Long): ApiService {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (stackTraceLogInteractor.isBasicLogEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        }
        val headerInterceptor = createHeaderInterceptor(apiKey, systemInfoModel)
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
        val unit = TimeUnit.SECONDS
        val client = builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Passes the request on and records the exchange, with the token query parameter removed from the URL.
     * Exchanges whose request or response body exceeds 1500000 bytes are not recorded.
     */
    private fun logRequest(chain: Interceptor.Chain, logRequestBody: Boolean): Response {
        val request = chain.request()
        // The request is sent before anything is recorded. An exception from proceed, such as a
        // timeout or a lost connection, propagates to the caller, and nothing is logged for that
        // exchange.
        val response = chain.proceed(request)
        // string() reads the entire body into memory and consumes it, so the original body cannot
        // be read again; this is why every return path below builds a new body from this text. A
        // response without a body gives an empty string. An IOException while reading escapes,
        // because this line sits outside the try.
        val responseBody = response.body()?.string() ?: ""
        return try {
            // Every occurrence of the token's value is removed from the whole URL text, while the
            // parameter name stays. For example, .../steps?token=abc&x=1 is recorded as
            // .../steps?token=&x=1. If the same value also appears elsewhere in the URL, it is
            // removed there too.
            val token = chain.request().url().queryParameter("token")
            val url = if (token != null) {
                request.url().toString().replace(token, "")
            } else {
                request.url().toString()
            }
            // The headers are taken from the request after the header interceptor has run, so the
            // recorded headers include the Osmotr-apikey value and the device headers.
            val headers = Gson().toJson(request.headers())
            val method = request.method()
            val code = response.code()
            // Both timestamps come from OkHttp's clock at send and at receive, so receivedAt minus
            // sentAt gives the round-trip time as OkHttp measured it.
            val sentAt = response.sentRequestAtMillis()
            val receivedAt = response.receivedResponseAtMillis()
            // The request body is copied only for POST and only when the factory passed true;
            // other methods and the upload-style clients record null. writeTo serialises the body
            // again into the Buffer, and the result is decoded as UTF-8 text.
            val requestBody = if (method == "POST" && logRequestBody) {
                val buffer = Buffer()
                request.body()?.writeTo(buffer)
                buffer.readString(Charset.forName("UTF-8"))
            } else {
                null
            }
            // Both limits count UTF-8 bytes, not characters, and a missing request body counts as
            // 0. Exactly 1500000 bytes is still recorded. A 2,000,000-byte response skips the
            // record entirely, but the response itself is still returned below.
            val responseSize = responseBody.toByteArray(Charsets.UTF_8).size
            val requestSize = requestBody?.toByteArray(Charsets.UTF_8)?.size ?: 0
            if (responseSize <= 1500000 && requestSize <= 1500000) {
                // Successful responses are recorded without their body
                val loggedResponse = try {
                    // The body is parsed only to read isSuccess, so any body that parses as this
                    // type is judged by that field alone. A body that reports failure is stored
                    // whole.
                    if (!Gson().fromJson(responseBody, BaseResponse::class.java).isSuccess) responseBody else ""
                } catch (e: Exception) {
                    // For text Gson cannot parse, the stored text is the raw body with the
                    // exception message appended. If the message is null, the text null is
                    // appended instead, so the stored value is not valid JSON on its own.
                    responseBody + e.message
                }
                // This log call runs on the OkHttp call thread before the response is returned, so
                // whatever log does adds to the call's duration.
                logInteractor.log(
                    NetworkQueryLog(method, url, headers, requestBody, code, sentAt, receivedAt, loggedResponse)
                )
            }
            // Returns a copy of the response whose body is a new in-memory body holding the text
            // read above, so the converter can still parse it. ResponseBody.create encodes the
            // text with the charset named in the content type, or with UTF-8 when none is named.
            response.newBuilder()
                .body(ResponseBody.create(response.body()?.contentType(), responseBody))
                .build()
        } catch (e: Exception) {
            // Only exceptions thrown inside the try land here. They are printed to standard error
            // and are not passed to the caller or to logInteractor.
            e.printStackTrace()
            // An exception while building the record leaves the exchange unrecorded, and the
            // response already received is returned, rebuilt from the text read above.
            response.newBuilder()
                .body(ResponseBody.create(response.body()?.contentType(), responseBody))
                .build()
        }
    }

    /**
     * Default factory, used for apiService, shortTimeoutApiService and esiaApiService, which
     * differ only in timeout. HttpLoggingInterceptor is raised to BODY, which includes full
     * request and response bodies, only when isBodyLogEnabled is true at construction. logRequest
     * records POST request bodies.
     */
    private fun createApiService(baseUrl: String, apiKey: String, timeout: Long): ApiService {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (stackTraceLogInteractor.isBodyLogEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        val headerInterceptor = createHeaderInterceptor(apiKey, systemInfoModel)
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor { logRequest(it, true) }
        val unit = TimeUnit.SECONDS
        val client = builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Same chain as createApiService, plus a new GzipRequestInterceptor instance created for each
     * request and placed last. HTTP logging and logRequest run before it, so the recorded request
     * body is the one Retrofit built, before that interceptor runs.
     */
    private fun createInterceptedApiService(baseUrl: String, apiKey: String, timeout: Long): ApiService {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (stackTraceLogInteractor.isBodyLogEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        val headerInterceptor = createHeaderInterceptor(apiKey, systemInfoModel)
        val builder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor { logRequest(it, true) }
            .addInterceptor { GzipRequestInterceptor().intercept(it) }
        val unit = TimeUnit.SECONDS
        val client = builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /** Adds the API key and the device description headers to every request. */
    private fun createHeaderInterceptor(
        apiKey: String,
        systemInfoModel: SystemInfo
    ): (Interceptor.Chain) -> Response = { chain ->
        val request = chain.request().newBuilder()
            .addHeader("Osmotr-apikey", apiKey)
            .addHeader("viewapp-version", systemInfoModel.viewppVersion)
            .addHeader("viewapp-os", systemInfoModel.os)
            .addHeader("viewapp-osversion", systemInfoModel.osVersion)
            .addHeader("viewapp-phone", systemInfoModel.deviceInfo)
            .build()
        chain.proceed(request)
    }

    /**
     * Sent through apiService with 25-second timeouts. OkHttp reads a File body only while the
     * request is being written, so a missing or unreadable path fails after subscription rather
     * than in this method.
     */
    fun postPersonFile(
        id: Long,
        personType: String,
        documentType: String,
        filePath: String,
        token: String
    ): Observable<BaseResponse> {
        val file = File(filePath)
        // The body is typed multipart/image and streams the file's bytes as they are.
        val requestBody = RequestBody.create(MediaType.parse("multipart/image"), file)
        val params: MutableMap<String, RequestBody> = LinkedHashMap()
        // The key embeds quotes so that, used as a multipart part name, the part is named file and
        // carries the file's own name as filename. For example, a file named doc.jpg gives the key
        // file"; filename="doc.jpg".
        params["file\"; filename=\"" + file.name + "\""] = requestBody
        return apiService.postPersonFile(id, personType, documentType, params, token)
    }

    fun postInspectionInstructionV4(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        json: String,
        offlineMoment: String,
        token: String
    ): Observable<InstructionResponse> {
        return apiService.postInspectionInstructionV4(id, processHash, instructionHash, stepIndex, json, offlineMoment, token)
    }

    fun postInsured(id: Long, insuredJson: String, token: String): Observable<BaseResponse> {
        return apiService.postInsured(id, insuredJson, token)
    }

    fun postLogPart(id: Long, feedbackLogPartModel: FeedbackLogPartModel): Observable<BaseResponse> {
        // Unlike most calls here, this takes no API token argument, and it runs with the unlogged
        // client's 100-second timeouts.
        return unloggedApiService.postLogPart(id, feedbackLogPartModel)
    }

    fun postObject(id: Long, objectJson: String?, token: String): Observable<BaseResponse> {
        return apiService.postObject(id, objectJson, token)
    }

    fun postStepVideo(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        partIndex: Int,
        partCount: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        // token moves ahead of partIndex and partCount in the ApiService call. On the 100-second
        // upload client, the video parts are never copied into NetworkQueryLog.
        return uploadApiService.postStepVideo(
            id, processHash, instructionHash, stepIndex, subStepIndex, token, partIndex, partCount, params
        )
    }

    fun postVideoInstruction(
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        ghostJson: String,
        offlineMoment: String,
        token: String
    ): Observable<InstructionResponse> {
        return apiService.postVideoInstruction(
            chargeLevel, disk, memory, phoneId, id, processHash, instructionHash, stepIndex, subStepIndex, json,
            ghostJson, offlineMoment, token
        )
    }

    fun postVideoInstructionV4(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        offlineMoment: String,
        token: String
    ): Observable<InstructionResponse> {
        return apiService.postVideoInstructionV4(
            id, processHash, instructionHash, stepIndex, subStepIndex, json, offlineMoment, token
        )
    }

    /**
     * Returns a Single, so the subscriber gets exactly one response or an error. restoreAccount
     * has the same shape.
     */
    fun deleteAccount(token: String): Single<BaseResponse> {
        return apiService.deleteAccount(token)
    }

    fun postStepVideoMeta(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        ghostJson: String,
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.postStepVideoMeta(
            id, processHash, instructionHash, stepIndex, subStepIndex, json, ghostJson, chargeLevel, disk, memory,
            phoneId, offlineMoment, token
        )
    }

    open fun filter(token: String): Observable<FilterResponse> {
        return apiService.filter(token)
    }

    fun postStepVideoMetaV2(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.postStepVideoMetaV2(
            id, processHash, instructionHash, stepIndex, subStepIndex, json, offlineMoment, token
        )
    }

    fun getEsia(): Observable<EsiaDataResponse> {
        // The first call here or in getEsiaUser builds the 40-second client.
        return esiaApiService.getEsia()
    }

    fun postStorage(
        id: Long,
        params: Map<String, RequestBody>,
        dbFileType: String,
        token: String
    ): Observable<BaseResponse> {
        // dbFileType moves ahead of params in the ApiService call. The 100-second unlogged client
        // keeps these uploads out of the recorded exchanges entirely.
        return unloggedApiService.postStorage(id, dbFileType, params, token)
    }

    fun postUserProfileForm(fromJson: String, token: String): Observable<BaseResponse> {
        // Uses the 15-second client, so a slow server fails this call sooner than calls on
        // apiService.
        return shortTimeoutApiService.postUserProfileForm(fromJson, token)
    }

    fun getEsiaUser(session: String): Observable<SimpleDataResponse> {
        return esiaApiService.getEsiaUser(session)
    }

    fun postValueForProcessForm(
        id: Long,
        processHash: String,
        groupId: String,
        fieldsValueJson: String,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.postValueFoProcessForm(id, processHash, groupId, fieldsValueJson, token, offlineMoment)
    }

    fun getHighPrecisionGpsHelpUrl(language: String): String {
        // Builds the address locally without any request: baseUrl, then the fixed path, then
        // language inserted unencoded. With language en, the result is baseUrl followed by
        // /mobile/help/high-precision-gps?lang=en.
        return baseUrl + "/mobile/help/high-precision-gps?lang=" + language
    }

    fun postValueForNewInspection(
        id: Long,
        fieldsValueJson: String,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.postValueForNewInspection(id, fieldsValueJson, token, offlineMoment)
    }

    fun hideStepHint(id: Long, token: String): Observable<BaseResponse> {
        return apiService.hideStepHint(id, token)
    }

    fun processNotPossible(
        inspectionId: Long,
        processId: Long,
        inspectionNotPossiblePostModel: InspectionNotPossibleModel,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.processNotPossible(inspectionId, processId, inspectionNotPossiblePostModel, token, offlineMoment)
    }

    fun inspectionAgreement(id: Long, token: String, offlineMoment: String): Observable<AgreementResponse> {
        return apiService.inspectionAgreement(id, token, offlineMoment)
    }

    fun processPossible(
        inspectionId: Long,
        processId: Long,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.processPossible(inspectionId, processId, token, offlineMoment)
    }

    fun inspectionAgreementDispute(
        id: Long,
        inspectionAgreementDisputePostModel: InspectionAgreementDisputePostModel,
        token: String
    ): Observable<BaseResponse> {
        return apiService.inspectionAgreementDispute(id, inspectionAgreementDisputePostModel, token)
    }

    fun processStatuses(id: Long, token: String): Observable<ProcessStatusesResponse> {
        return shortTimeoutApiService.processStatuses(id, token)
    }

    fun inspectionAgreementVerify(
        id: Long,
        session: String,
        smsCode: String,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        // Goes through the credentials client, so the SMS code in the request body is not
        // recorded.
        return credentialsApiService.inspectionAgreementVerify(id, session, smsCode, token, offlineMoment)
    }

    fun inspectionDynamic(id: Long, token: String): Observable<InspectionResponse> {
        return shortTimeoutApiService.inspectionDynamic(id, token)
    }

    fun rateUsAlready(
        rateUsAlreadyPostModel: RateUsAlreadyPostModel,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.rateUsAlready(rateUsAlreadyPostModel, offlineMoment, token)
    }

    fun inspectionPhotoFixing(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        attempt: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        return uploadApiService.inspectionPhotoFixing(
            processHash, instructionHash, stepIndex, subStepIndex, attempt, params, token
        )
    }

    fun rateUsHint(
        rateUsHintPostModel: RateUsHintPostModel,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.rateUsHint(rateUsHintPostModel, offlineMoment, token)
    }

    fun inspectionPhotoFrontalFixing(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        attempt: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        return uploadApiService.inspectionPhotoFrontalFixing(
            processHash, instructionHash, stepIndex, subStepIndex, attempt, params, token
        )
    }

    fun rateUsShow(
        rateUsShowPostModel: RateUsStatusRequest,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.rateUsShow(rateUsShowPostModel, offlineMoment, token)
    }

    fun inspectionPhotoGalleryFixing(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        attempt: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        return uploadApiService.inspectionPhotoGalleryFixing(
            processHash, instructionHash, stepIndex, subStepIndex, attempt, params, token
        )
    }

    fun requestInspectionSms(id: Long, token: String, offlineMoment: String): Observable<SessionResponse> {
        return apiService.requestInspectionSms(id, token, offlineMoment)
    }

    fun inspectionNotPossible(
        id: Long,
        inspectionNotPossiblePostModel: InspectionNotPossibleModel,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.inspectionNotPossible(id, inspectionNotPossiblePostModel, token, offlineMoment)
    }

    fun requestSessionParams(): Observable<SessionDataResponse> {
        // Takes no token and uses the 15-second client.
        return shortTimeoutApiService.requestSessionParams()
    }

    fun inspectionPanoramaPhotoFixing(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        attempt: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        return uploadApiService.inspectionPanoramaPhotoFixing(
            processHash, instructionHash, stepIndex, subStepIndex, attempt, params, token
        )
    }

    fun requestSms(session: String, agreementPageUrl: String): Observable<BaseResponse> {
        // Uses apiService rather than a credentials client, so if this is sent as POST its request
        // body is recorded.
        return apiService.requestSms(session, agreementPageUrl)
    }

    fun result(processHash: String, token: String): Observable<CompactStepsResponse> {
        return apiService.result(processHash, token)
    }

    fun resetProcess(
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        processHash: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.resetProcess(chargeLevel, disk, memory, phoneId, processHash, token)
    }

    fun inspectionScanPhotoFixing(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        attempt: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        return uploadApiService.inspectionScanPhotoFixing(
            processHash, instructionHash, stepIndex, subStepIndex, attempt, params, token
        )
    }

    fun restoreAccount(token: String): Single<BaseResponse> {
        return apiService.restoreAccount(token)
    }

    open fun inspections(filter: String?, token: String): Observable<ServiceDataResponse> {
        // A null filter is sent as an empty string, so ApiService always receives a non-null
        // value; the 15-second client handles this call.
        return shortTimeoutApiService.inspections(filter ?: "", token)
    }

    fun resumeProcess(
        inspectionId: Long,
        processId: Long,
        reason: String?,
        comment: String?,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        // reason and comment may be null and are passed on unchanged.
        return apiService.resumeProcess(inspectionId, processId, reason, comment, offlineMoment, token)
    }

    fun instructionMeta(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        json: String,
        ghostJson: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        // token and offlineMoment move ahead of json and ghostJson in the ApiService call; the
        // order here does not match this method's parameter order.
        return apiService.instructionMeta(
            id, processHash, instructionHash, stepIndex, token, offlineMoment, json, ghostJson
        )
    }

    fun sensorGpsMetaBulk(metaBulkPostModel: InspectionBulkRequest, token: String): Observable<BaseResponse> {
        return apiService.sensorGpsMetaBulk(metaBulkPostModel, token)
    }

    fun instructionMetaV3(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        json: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.instructionMetaV3(id, processHash, instructionHash, stepIndex, token, offlineMoment, json)
    }

    fun offlineServices(
        type: String?,
        query: String?,
        lastStamp: String,
        progressStamp: String,
        id: Long,
        token: String
    ): Observable<OfflineServicesResponse> {
        // A null type or query is sent as an empty string. lastStamp and progressStamp are passed
        // unchanged.
        return apiService.offlineServices(type ?: "", query ?: "", lastStamp, progressStamp, id, token)
    }

    fun insured(id: Long, token: String): Observable<InsuredResponse> {
        return apiService.insured(id, token)
    }

    fun setUserPhone(phoneNumber: String, session: String): Observable<SessionResponse> {
        // Identified by session rather than token, on the 15-second client.
        return shortTimeoutApiService.setUserPhone(phoneNumber, session)
    }

    fun language(languageModel: LanguageRequestModel, token: String, offlineMoment: String): Observable<BaseResponse> {
        return apiService.language(languageModel, token, offlineMoment)
    }

    fun shareInspection(
        id: Long,
        shareInspectionPostModel: ShareInspectionPostModel,
        token: String,
        offlineMoment: String
    ): Observable<ErrorsResponse> {
        // The post model moves to the end of the ApiService call. The result type is
        // ErrorsResponse, unlike the other posts here.
        return apiService.shareInspection(id, token, offlineMoment, shareInspectionPostModel)
    }

    open fun login(
        loginPhone: String,
        password: String,
        offlineMoment: String,
        language: String
    ): Observable<TokenResponse> {
        // language is passed before offlineMoment, the reverse of this signature. The credentials
        // client leaves the password in the request body out of the record.
        return credentialsApiService.login(loginPhone, password, language, offlineMoment)
    }

    open fun signUpVerify(session: String, agreementPageUrl: String, code: String): Observable<TokenResponse> {
        // Goes through the credentials client, so the code in the request body is not recorded.
        return credentialsApiService.signUpVerify(session, agreementPageUrl, code)
    }

    fun logout(token: String): Observable<BaseResponse> {
        return apiService.logout(token)
    }

    open fun signUp(
        phone: String,
        passwordHash: String,
        firstName: String,
        lastName: String,
        middleName: String,
        language: String
    ): Observable<SessionResponse> {
        // The credentials client keeps passwordHash and the names in the request body out of
        // NetworkQueryLog.
        return credentialsApiService.signUp(phone, passwordHash, firstName, lastName, middleName, language)
    }

    fun newInspectionInstruction(id: Long, json: String, token: String): Observable<InstructionResponse> {
        return apiService.newInspectionInstruction(id, json, token)
    }

    open fun signin(phone: String, offlineMoment: String): Observable<SessionResponse> {
        // Uses apiService, not a credentials client, so if this is sent as POST its request body
        // is recorded.
        return apiService.signin(phone, offlineMoment)
    }

    fun me(
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        token: String,
        platform: AppPlatform,
        pushToken: String?,
        offlineMoment: String
    ): Observable<MeDataResponse> {
        // pushToken may be null and is passed on unchanged, together with the device fields.
        return apiService.me(chargeLevel, disk, memory, phoneId, token, platform, pushToken, offlineMoment)
    }

    fun newInspection(
        insureJson: String,
        offlineMoment: String,
        token: String,
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String
    ): Observable<UserIdResponse> {
        // The four device fields move to the front of the ApiService call, ahead of insureJson,
        // offlineMoment and token.
        return apiService.newInspection(chargeLevel, disk, memory, phoneId, insureJson, offlineMoment, token)
    }

    open fun signinVerify(session: String, code: String, offlineMoment: String): Observable<TokenResponse> {
        // The credentials client keeps the verification code in the request body out of the
        // record.
        return credentialsApiService.signinVerify(session, code, offlineMoment)
    }

    fun newInspectionV2(insureJson: String, token: String): Observable<UserIdResponse> {
        return apiService.newInspectionV2(insureJson, token)
    }

    fun startInspection(
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        id: Long,
        lat: String?,
        lon: String?,
        processType: String,
        offlineMoment: String,
        token: String
    ): Observable<StepCountResponse> {
        // lat and lon may be null and are forwarded unchanged after the device fields.
        return apiService.startInspection(
            chargeLevel, disk, memory, phoneId, id, lat, lon, processType, offlineMoment, token
        )
    }

    fun newInspectionV3(insureJson: String, offlineMoment: String, token: String): Observable<UserIdResponse> {
        return apiService.newInspectionV3(insureJson, offlineMoment, token)
    }

    fun startInspectionV4(
        id: Long,
        lat: String?,
        lon: String?,
        processType: String,
        offlineMoment: String,
        token: String
    ): Observable<StepCountResponse> {
        return apiService.startInspectionV4(id, lat, lon, processType, offlineMoment, token)
    }

    fun newInspectionV4(insureJson: String, offlineMoment: String, token: String): Observable<UserIdResponse> {
        return apiService.newInspectionV4(insureJson, offlineMoment, token)
    }

    fun startInspectionV6(
        id: Long,
        lat: String?,
        lon: String?,
        processType: String,
        offlineMoment: String,
        token: String
    ): Observable<StepCountResponse> {
        return apiService.startInspectionV6(id, lat, lon, processType, offlineMoment, token)
    }

    fun getAgreement(): Observable<PageUrlResponse> {
        return apiService.getAgreement()
    }

    fun newInspectionV5(insureJson: String, offlineMoment: String, token: String): Observable<UserIdResponse> {
        return apiService.newInspectionV5(insureJson, offlineMoment, token)
    }

    fun stepHintsToggle(
        stepHintsToggleRequestModel: StepHintsToggleRequestModel,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.stepHintsToggle(stepHintsToggleRequestModel, offlineMoment, token)
    }

    fun notificationNewState(
        uuid: String,
        newState: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.notificationNewState(uuid, newState, offlineMoment, token)
    }

    fun steps(inspectionId: Long, processId: Long, token: String): Observable<StepsResponse> {
        return shortTimeoutApiService.steps(inspectionId, processId, token)
    }

    fun approvalCommit(
        inspectionId: Long,
        processId: Long,
        approvalCommitPostModel: ApprovalCommitPostModel,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        return apiService.approvalCommit(inspectionId, processId, approvalCommitPostModel, token, offlineMoment)
    }

    open fun passwordReset(phone: String, language: String): Observable<SessionResponse> {
        // Uses apiService, so if this is sent as POST its request body is recorded, unlike
        // passwordResetVerify.
        return apiService.passwordReset(phone, language)
    }

    fun suspendProcess(
        inspectionId: Long,
        processId: Long,
        dataJson: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        // Forwards to ApiService.suspend with the same argument order.
        return apiService.suspend(inspectionId, processId, dataJson, offlineMoment, token)
    }

    fun archive(id: Long, token: String): Observable<BaseResponse> {
        return apiService.archive(id, token)
    }

    open fun passwordResetVerify(smcCode: String, password: String, session: String): Observable<TokenResponse> {
        // session moves to the front, followed by smcCode and then password, on the credentials
        // client.
        return credentialsApiService.passwordResetVerify(session, smcCode, password)
    }

    fun verifySberIdPhone(session: String, code: String): Observable<SberIdPerDataResponse> {
        // Uses the 15-second credentials client, which does not record request bodies.
        return shortTimeoutCredentialsApiService.verifySberIdPhone(session, code)
    }

    open fun codeResend(session: String): Observable<SessionResponse> {
        return apiService.codeResend(session)
    }

    fun personData(session: String, codeVerifier: String, authCode: String): Observable<SberIdPerDataResponse> {
        // Same 15-second credentials client as verifySberIdPhone.
        return shortTimeoutCredentialsApiService.personData(session, codeVerifier, authCode)
    }

    fun companies(token: String): Observable<DataResponse<CompaniesData>> {
        return apiService.companies(token)
    }

    fun personalAgreementVerify(session: String, agreementPageUrl: String, code: String): Observable<TokenResponse> {
        // code is passed before agreementPageUrl, the reverse of this signature.
        return credentialsApiService.personalAgreementVerify(session, code, agreementPageUrl)
    }

    fun completeByUser(
        id: Long,
        processType: String,
        completeByUserPostModel: CompleteByUserPostModel,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        // Uses the 15-second client.
        return shortTimeoutApiService.completeByUser(id, processType, completeByUserPostModel, token, offlineMoment)
    }

    fun postBackgroundVideo(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        partIndex: Int,
        partCount: Int,
        params: Map<String, RequestBody>,
        token: String
    ): Observable<BaseResponse> {
        // token moves ahead of partIndex and partCount, as in postStepVideo, on the 100-second
        // upload client.
        return uploadApiService.postBackgroundVideo(
            processHash, instructionHash, stepIndex, subStepIndex, token, partIndex, partCount, params
        )
    }

    fun completeInspection(id: Long, token: String, offlineMoment: String): Observable<BaseResponse> {
        return apiService.completeInspection(id, token, offlineMoment)
    }

    fun postBackgroundVideoMeta(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        ghostJson: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.postBackgroundVideoMeta(
            processHash, instructionHash, stepIndex, subStepIndex, json, ghostJson, offlineMoment, token
        )
    }

    fun completeMultiStepInstruction(
        id: Long,
        processHash: String,
        instructionHash: String,
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        token: String
    ): Observable<InstructionResponse> {
        return apiService.completeMultiStepInstruction(
            id, processHash, instructionHash, chargeLevel, disk, memory, phoneId, token
        )
    }

    fun postBackgroundVideoMetaV2(
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        subStepIndex: Int,
        json: String,
        offlineMoment: String,
        token: String
    ): Observable<BaseResponse> {
        return apiService.postBackgroundVideoMetaV2(
            processHash, instructionHash, stepIndex, subStepIndex, json, offlineMoment, token
        )
    }

    fun contract(id: Long, token: String): Observable<ContractDataResponse> {
        return apiService.contract(id, token)
    }

    fun postContract(id: Long, contractJson: String, token: String): Observable<BaseResponse> {
        return apiService.postContract(id, contractJson, token)
    }

    fun postFeedback(
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        token: String?,
        feedbackPostModel: FeedbackPostModel
    ): Observable<IdResponse> {
        // token may be null, and feedbackPostModel moves ahead of it. The unlogged client keeps
        // feedback out of NetworkQueryLog.
        return unloggedApiService.postFeedback(chargeLevel, disk, memory, phoneId, feedbackPostModel, token)
    }

    fun postGroupFields(
        id: Long,
        groupId: String,
        fieldsJson: String,
        token: String,
        offlineMoment: String
    ): Observable<BaseResponse> {
        // Uses the 15-second client.
        return shortTimeoutApiService.postGroupFields(id, groupId, fieldsJson, token, offlineMoment)
    }

    fun postInspectionByExternalLink(
        parametersMap: Map<String, String>,
        token: String
    ): Observable<IdDataResponse> {
        // parametersMap is forwarded unchanged.
        return apiService.postInspectionByExternalLink(parametersMap, token)
    }

    fun postInspectionInstruction(
        id: Long,
        processHash: String,
        instructionHash: String,
        stepIndex: Int,
        json: String,
        ghostJson: String,
        chargeLevel: String,
        disk: String,
        memory: String,
        phoneId: String,
        offlineMoment: String,
        token: String
    ): Observable<InstructionResponse> {
        // Arguments keep this method's order, including the device fields placed after ghostJson.
        return apiService.postInspectionInstruction(
            id, processHash, instructionHash, stepIndex, json, ghostJson, chargeLevel, disk, memory, phoneId,
            offlineMoment, token
        )
    }
}
