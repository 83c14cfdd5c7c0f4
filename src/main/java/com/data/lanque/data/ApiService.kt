/*
 * Retrofit declaration of the app's backend calls. Each suspend method posts to a relative path
 * and sends its arguments as form fields, or as multipart parts for the two uploads. The body is
 * parsed into a BaseResponse that wraps a response bean, a list or a plain string. The calls cover
 * login and user data, courses, classes and exams, addresses, goods, orders and payment, and the
 * list endpoints share a page and num pair. Because each method is suspend, it is called from a
 * coroutine and returns the parsed body directly.
 */
package com.data.lanque.data

import com.data.lanque.data.bean.response.CreateOrderResponseBean
import com.data.lanque.data.bean.response.EditOrderResponseBean
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.data.bean.response.GetAreaDataResponseBean
import com.data.lanque.data.bean.response.GetCoinRechargeResponseBean
import com.data.lanque.data.bean.response.GetCourseCatalogResponseBean
import com.data.lanque.data.bean.response.GetCourseCategoryResponseBean
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.data.bean.response.GetCourseDetailResponseBean
import com.data.lanque.data.bean.response.GetCourseSchoolDataResponseBean
import com.data.lanque.data.bean.response.GetExamListResponseBean
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.data.bean.response.GetGoodsDetailResponseBean
import com.data.lanque.data.bean.response.GetLecClassResponseBean
import com.data.lanque.data.bean.response.GetLecStudentResponseBean
import com.data.lanque.data.bean.response.GetOrderDataResponseBean
import com.data.lanque.data.bean.response.GetOutTradeNoResponseBean
import com.data.lanque.data.bean.response.GetPayMethodResponseBean
import com.data.lanque.data.bean.response.GetResultListResponseBean
import com.data.lanque.data.bean.response.GetStudentScoreResponseBean
import com.data.lanque.data.bean.response.GetUserCatalogBean
import com.data.lanque.data.bean.response.GetUserDataResponseBean
import com.data.lanque.data.bean.response.GetUserExerciseResponseBean
import com.data.lanque.data.bean.response.GetUserPurCoursesResponseBean
import com.data.lanque.data.bean.response.GetUserSurveyBean
import com.data.lanque.data.bean.response.GetVideoParamsResponseBean
import com.data.lanque.data.bean.response.MobileLoginResponseBean
import com.data.lanque.data.bean.response.OrderWxPayResponseBean
import com.wukangjie.baselib.model.BaseResponse
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {
    /**
     *验证码登录
     */
    @FormUrlEncoded
    @POST("Login/userLogin")
    suspend fun userLogin(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): BaseResponse<MobileLoginResponseBean>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("User/getUserData")
    suspend fun getUserData(@Field("uid") uid: String): BaseResponse<GetUserDataResponseBean>

    /**
     *验证码下发
     */
    @FormUrlEncoded
    @POST("Login/verifyCode")
    suspend fun verifyCode(@Field("phone") phone: String): BaseResponse<String>

    /**
     * 保存用户信息
     */
    @FormUrlEncoded
    @POST("Save/saveUser")
    suspend fun saveUserData(
        @Field("name") name: String,
        @Field("icon") icon: String?
    ): BaseResponse<String>

    /**
     * 获取课程分类
     */
    @FormUrlEncoded
    @POST("Data/getGoodsCategory")
    suspend fun getCourseCategory(@Field("test") test: String? = null): BaseResponse<GetCourseCategoryResponseBean>

    /**
     * 获取分类中的课程列表
     */
    @FormUrlEncoded
    @POST("Data/getCourseData")
    suspend fun getCourseData(
        @Field("page") page: Int, @Field("num") num: Int,@Field("type") type: Int
    ): BaseResponse<List<GetCourseDataResponseBean>>

    /**
     * 用户购买的课程列表
     */
    @FormUrlEncoded
    @POST("Data/getUserPurCourses")
    suspend fun getUserPurCourses(@Field("type") type:String? = ""): BaseResponse<GetUserPurCoursesResponseBean>
    /**
     * 获取学习课程详情
     */
    @FormUrlEncoded
    @POST("Detail/getCourseDetail")
    suspend fun getCourseDetail(@Field("course_id") courseId:String?) : BaseResponse<GetCourseDetailResponseBean>

    /**
     * 获取课程目录
     */
    @FormUrlEncoded
    @POST("Detail/getCourseCatalog")
    suspend fun getCourseCatalog(@Field("course_id") courseId: String?): BaseResponse<GetCourseCatalogResponseBean>

    /**
     * 获取学习课堂信息
     */
    @FormUrlEncoded
    @POST("Data/getLecClass")
    suspend fun getLecClass(@Field("page") page: Int,
                            @Field("num") num: Int,
                            @Field("status") status:String? = null,
                            @Field("type") type: Int? = null,
                            @Field("time_type") timeType: Int? = null
    ): BaseResponse<GetLecClassResponseBean>


    /**
     * 用户端获取教程
     */
    @FormUrlEncoded
    @POST("Detail/getUserCatalog")
    suspend fun getUserCatalog(@Field("course_id") courseId: String,@Field("class_id") classId:String) : BaseResponse<GetUserCatalogBean>

    /**
     * 获取教程
     */
    @FormUrlEncoded
    @POST("Detail/getLecCatalog")
    suspend fun getLecCatalog(@Field("course_id") courseId: String,@Field("class_id") classId:String) : BaseResponse<GetUserCatalogBean>

    /**
     * 获取视频参数
     */
@FormUrlEncoded
@POST("User/getVideoParams")
    suspend fun getVideoParams(@Field("channel_id") channelId: String) : BaseResponse<GetVideoParamsResponseBean>

    /**
     * 教师端获取学生列表
     */
    @FormUrlEncoded
    @POST("Detail/getLecStudent")
    suspend fun getLecStudent(@Field("class_id") classId: String):BaseResponse<GetLecStudentResponseBean>

    @FormUrlEncoded
    @POST("Save/saveClockIn")
    suspend fun saveClockIn(@Field("map_id") mapId: String):BaseResponse<String>

    /**
     * 试卷列表接口
     */
    @FormUrlEncoded
    @POST("Detail/getExamList")
    suspend fun getExamList(@Field("group_id") groupId: String):BaseResponse<GetExamListResponseBean>


    /**
     * 服务记录
     */
    @FormUrlEncoded
    @POST("User/getOrderData")
    suspend fun getOrderData(
        @Field("goods_type") goodsType: Int,
        @Field("page") page: Int,
        @Field("num") num: Int
    ): BaseResponse<GetOrderDataResponseBean>

    /**
     * 保存课堂
     */
    @FormUrlEncoded
    @POST("Save/saveClassroom")
    suspend fun saveClassroom(@FieldMap map:@JvmSuppressWildcards Map<String,String>): BaseResponse<String>

    /**
     * 获取图册
     */
    @FormUrlEncoded
    @POST("Data/getCourseSchoolData")
    suspend fun getCourseSchoolData(@Field("course_id") courseId: String):BaseResponse<GetCourseSchoolDataResponseBean>

    /**
     * 图片上传
     */
    @Multipart
    @POST("Upload/uploadImage")
    suspend  fun uploadImage(@Part image: MultipartBody.Part):BaseResponse<String>

    /**
     * 视频上传
     */

    @Multipart
    @POST("Upload/uploadVideo")
    suspend  fun uploadVideo(@Part video: MultipartBody.Part):BaseResponse<String>



    /**
     * 获取结果列表
     */
    @FormUrlEncoded
    @POST("Detail/getResultList")
    suspend fun getResultList(@Field("map_id") mapId:String) : BaseResponse<GetResultListResponseBean>



    /**
     * 获取成绩信息
     */
    @FormUrlEncoded
    @POST("Detail/getStudentScore")
    suspend fun getStudentScore(@Field("map_id") mapId:String,@Field("user_uid") userId:String) : BaseResponse<GetStudentScoreResponseBean>

    /**
     * 获取问卷详情
     */
    @FormUrlEncoded
    @POST("Detail/getUserSurvey")
    suspend fun getUserSurvey(@Field("class_id") classId:String) : BaseResponse<GetUserSurveyBean>

    /**
     * 获取练习详情
     */
    @FormUrlEncoded
    @POST("Detail/getUserExercise")
    suspend fun getUserExercise(@Field("map_id") mapId:String) : BaseResponse<GetUserExerciseResponseBean>

    /**
     * 保存用户答案
     */
    @FormUrlEncoded
    @POST("Save/saveAnswer")
    suspend fun saveAnswer(@Field("answer_id") answerId:String,@Field("question_id") questionId:String) : BaseResponse<String>

    /**
     * Posts a single order_id, which is also the only argument of orderWxPay, orderAliPay,
     * queryOrder, cancelOrder and deleteOrder; editOrder adds address_id. Further down,
     * saveOrder's addressId and classId are nullable but have no defaults, so every caller must
     * pass them, and a null drops that field from the form. saveAddress sends address_id and
     * default only when given, so leaving both out sends just name, mobile, region and address.
     */
    @FormUrlEncoded
    @POST("Save/saveCloseData")
    suspend fun saveCloseData(@Field("order_id") orderId:String) : BaseResponse<String>

    /**
     *  获取用户地址列表
     */
    @FormUrlEncoded
    @POST("User/getAddressData")
    suspend fun getAddressData( @Field("page") page: Int,
                                @Field("num") num: Int): BaseResponse<GetAddressDataResponseBean>

    /**
     * 获取地区数据
     */
    @FormUrlEncoded
    @POST("User/getAreaData")
    suspend fun getAreaData(@Field("test") test: String? = null): BaseResponse<List<GetAreaDataResponseBean>>


    /**
     *  根据分类id获取商品列表
     */
    @FormUrlEncoded
    @POST("Data/getCategoryGoodsList")
    suspend fun getCategoryGoodsList( @Field("ticket") ticket: String,  @Field("page") page: Int,
                                      @Field("num") num: Int): BaseResponse<GetGoodsDataResponseBean>

    /**
     *  获取商品列表
     */
    @FormUrlEncoded
    @POST("Data/getGoodsData")
    suspend fun getGoodsData( @Field("page") page: Int,
                              @Field("num") num: Int,
                              @Field("keywords") keywords: String? = null): BaseResponse<GetGoodsDataResponseBean>

    /**
     *  获取用户钱包数据
     */
    @FormUrlEncoded
    @POST("User/getCoinRecharge")
    suspend fun getCoinRecharge(@Field("uid") uid: String): BaseResponse<GetCoinRechargeResponseBean>

    /**
     *  获取商品详情
     */
    @FormUrlEncoded
    @POST("Detail/getGoodsDetail")
    suspend fun getGoodsDetail(@Field("goods_id") goodsId: String): BaseResponse<GetGoodsDetailResponseBean>


    /**
     *  获取支付方式
     */
    @FormUrlEncoded
    @POST("User/getPayMethod")
    suspend fun getPayMethod(@Field("test") test: String? = null): BaseResponse<ArrayList<GetPayMethodResponseBean>>

    /**
     *  获取微信支付订单号
     */
    @FormUrlEncoded
    @POST("WxPay/getOutTradeNo")
    suspend fun getOutTradeNo(@Field("sale_id") saleId: String): BaseResponse<GetOutTradeNoResponseBean>

    /**
     *  删除用户地址
     */
    @FormUrlEncoded
    @POST("Save/deleteAddress")
    suspend fun deleteAddress(@Field("address_id") addressId: String): BaseResponse<String>

    /**
     *  保存地址
     */
    @FormUrlEncoded
    @POST("Save/saveAddress")
    suspend fun saveAddress(@Field("name") name: String, @Field("mobile") mobile: String, @Field("region") region: String,
                            @Field("address") address: String, @Field("address_id") addressId: String? = null,@Field("default") default: Int? = null): BaseResponse<String>
    /**
     *  商品下单
     */
    @FormUrlEncoded
    @POST("Save/saveOrder")
    suspend fun saveOrder(
        @Field("goods_id") goodsId: String,
        @Field("total_fee") fee: String,
        @Field("goods_type") type: Int,
        @Field("address_id") addressId: String?,
        @Field("class_id") classId: String?
    ): BaseResponse<CreateOrderResponseBean>


    /**
     *  微信支付
     */
    @FormUrlEncoded
    @POST("WxPay/orderWxPay")
    suspend fun orderWxPay(@Field("order_id") orderId: String): BaseResponse<OrderWxPayResponseBean>

    /**
     *  阿里支付
     */
    @FormUrlEncoded
    @POST("AliPay/orderAliPay")
    suspend fun orderAliPay(@Field("order_id") orderId: String): BaseResponse<String>

    /**
     *  阿里查询订单结果
     */
    @FormUrlEncoded
    @POST("AliPay/queryOrder")
    suspend fun queryOrder(@Field("order_id") orderId: String):BaseResponse<String>

    /**
     *  编辑商品订单
     */
    @FormUrlEncoded
    @POST("Save/editOrder")
    suspend fun editOrder(@Field("order_id") orderId: String, @Field("address_id") addressId: String): BaseResponse<EditOrderResponseBean>

    /**
     *  取消商品订单
     */
    @FormUrlEncoded
    @POST("Save/cancelOrder")
    suspend fun cancelOrder(@Field("order_id") orderId: String):BaseResponse<String>

    /**
     *  删除商品订单
     */
    @FormUrlEncoded
    @POST("Save/deleteOrder")
    suspend fun deleteOrder(@Field("order_id") orderId: String):BaseResponse<String>
}
