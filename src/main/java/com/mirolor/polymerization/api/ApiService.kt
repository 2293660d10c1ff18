/*
 * Declares the server's endpoints as Retrofit methods, and every method returns an RxJava
 * Observable that emits the reply parsed into its bean type. Each method taking JSON text also
 * declares a Content-Type: application/json header, so the string goes out unchanged as a JSON
 * body. The methods taking a RequestBody send that body's own media type, and the GET methods
 * carry no body at all. The calls are grouped by the path segment that follows pets/.
 */
package com.mirolor.polymerization.api

import com.mirolor.petstracebackto.bean.AppVersionInfoBean
import com.mirolor.petstracebackto.bean.BaseDataBean
import com.mirolor.petstracebackto.bean.DiaryInfoBean
import com.mirolor.petstracebackto.bean.DiaryListBean
import com.mirolor.petstracebackto.bean.FileListBean
import com.mirolor.petstracebackto.bean.FilesBean
import com.mirolor.petstracebackto.bean.MessagelistBean
import com.mirolor.petstracebackto.bean.MobileLoginBean
import com.mirolor.petstracebackto.bean.PetsInfoBean
import com.mirolor.petstracebackto.bean.PetsListBean
import com.mirolor.petstracebackto.bean.RealInfoBean
import com.mirolor.petstracebackto.bean.RealTimeInfoBean
import com.mirolor.petstracebackto.bean.SeeDoctorListBean
import com.mirolor.petstracebackto.bean.TemperatureInfoBean
import com.mirolor.petstracebackto.bean.UserInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The server's REST API. Paths are relative to ApiUrl.BASE_URL. A String argument is JSON text sent
 * as the body unchanged; a RequestBody argument is a multipart body built by the caller.
 */
interface ApiService {

    // ---- user ----
    @Headers("Content-Type: application/json")
    @POST("pets/user/sms")
    fun postSms(@Body json: String): Observable<BaseDataBean>

    /**
     * Parsed into the same reply bean as password login, so both ways of logging in are handled
     * alike.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/user/mobileLogin")
    fun postMobileLogin(@Body json: String): Observable<MobileLoginBean>

    /**
     * The tests post {"username", "password"} here and read the session token out of the reply's
     * token field.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/user/passwordLogin")
    fun postPasswordLogin(@Body json: String): Observable<MobileLoginBean>

    @Headers("Content-Type: application/json")
    @POST("pets/user/passwordModify")
    fun passwordModify(@Body json: String): Observable<BaseDataBean>

    /**
     * Takes no body or parameters: the tests choose the user only through a token request header.
     */
    @GET("pets/user/getInfo")
    fun getUserInfo(): Observable<UserInfoBean>

    @Headers("Content-Type: application/json")
    @POST("pets/user/modify")
    fun modifyUserInfo(@Body json: String): Observable<BaseDataBean>

    /**
     * No Content-Type annotation here, because the RequestBody carries its own media type and
     * Retrofit sends it as it is.
     */
    @POST("pets/user/uploadBanner")
    fun postBannerFile(@Body body: RequestBody): Observable<BaseDataBean>

    // ---- files ----
    @POST("pets/file/upload")
    fun postFile(@Body body: RequestBody): Observable<FilesBean>

    /**
     * The plural path returns a list bean, where pets/file/upload returns a single-file bean.
     */
    @POST("pets/file/uploads")
    fun postFiles(@Body body: RequestBody): Observable<FileListBean>

    // ---- pets ----
    @GET("pets/pets/list")
    fun getPetsList(): Observable<PetsListBean>

    @Headers("Content-Type: application/json")
    @POST("pets/pets/getInfo")
    fun petsInfo(@Body json: String): Observable<PetsInfoBean>

    // ---- diaries ----
    @GET("pets/diary/list")
    fun diaryList(): Observable<DiaryListBean>

    @Headers("Content-Type: application/json")
    @POST("pets/diary/getInfo")
    fun getDiaryInfo(@Body json: String): Observable<DiaryInfoBean>

    /**
     * The tests' bodies use petsId and content, with optional title and banners; banners is one
     * comma-separated string of file URLs.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/diary/add")
    fun postDiaryNew(@Body json: String): Observable<BaseDataBean>

    /**
     * The tests send {"keyword": diary id} as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/diary/delete")
    fun deleteDiary(@Body json: String): Observable<BaseDataBean>

    // ---- news and notices ----
    @Headers("Content-Type: application/json")
    @POST("pets/news/list")
    fun realTimeInfo(@Body json: String): Observable<RealTimeInfoBean>

    /**
     * The news detail screen posts {"keyword": id} here.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/news/getInfo")
    fun postRealInfo(@Body json: String): Observable<RealInfoBean>

    @Headers("Content-Type: application/json")
    @POST("pets/notice/pageNotice")
    fun messageList(@Body json: String): Observable<MessagelistBean>

    // ---- health ----
    @Headers("Content-Type: application/json")
    @POST("pets/seeDoctor/getInfo")
    fun getSeeDoctorList(@Body json: String): Observable<SeeDoctorListBean>

    /**
     * Shares its reply bean with the next call, whose path is keyed by chip number, as a scan
     * supplies it.
     */
    @Headers("Content-Type: application/json")
    @POST("pets/temperature/pageTemperature")
    fun getPetsTem(@Body json: String): Observable<TemperatureInfoBean>

    @Headers("Content-Type: application/json")
    @POST("pets/temperature/pageTemperatureByChipNum")
    fun getPetsTemperature(@Body json: String): Observable<TemperatureInfoBean>

    // ---- app ----
    @GET("pets/app/version")
    fun getAppVersionInfo(@QueryMap map: Map<String, String>): Observable<AppVersionInfoBean>
}
