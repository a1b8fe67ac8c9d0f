/*
 * Declares the subscription and family-plan endpoints as suspend Retrofit calls, plus a companion
 * that builds the shared service and a map of device and app fields. Every method takes its
 * parameters as a @QueryMap, so even POST calls send them in the URL query rather than in a body.
 * The companion, and with it the service and the common map, is created on first access to either
 * member.
 */
package com.evnovex.network.retrofit

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import com.evnovex.Utils
import com.evnovex.bean.AccountBean
import com.evnovex.bean.FamilyAccountBean
import com.evnovex.bean.FamilySubBean
import com.evnovex.bean.OrderResult
import com.evnovex.bean.ResultInfo
import com.evnovex.bean.ResultInfos
import com.evnovex.bean.VipOrderBean
import com.evnovex.bean.VipTaskBean
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SubscriptionApi {

    /**
     * Paths starting with a slash resolve from the host root, and those without resolve against
     * the base URL; this base URL has no path, so both reach the same place.
     */
    @POST("/v1/remove/user")
    suspend fun getRemoveUser(@QueryMap parameters: MutableMap<String, String>): ResultInfo<Any>

    /**
     * 订阅任务
     * taskType = SUBSCRIPTION
     */
    @POST("/v1/integral/task/SUBSCRIPTION")
    suspend fun getSubscriptionList(@QueryMap parameters: MutableMap<String, String>): ResultInfo<FamilySubBean>

    /**
     * 任务列表
     * taskType = INTEGRAL_VIP_RECHARGE
     */
    @POST("/v1/integral/task/INTEGRAL_VIP_RECHARGE")
    suspend fun getVipTaskList(@QueryMap parameters: MutableMap<String, String>): ResultInfos<VipTaskBean>

    /**
     * 住订单列表
     */
    @GET("v1/orderList")
    suspend fun getOrderList(@QueryMap parameters: MutableMap<String, String>): ResultInfos<VipOrderBean>

    /**
     * Unlike most calls here, the response is parsed straight into OrderResult with no ResultInfo
     * or ResultInfos wrapper.
     */
    @POST("v1/googleSubOrder")
    suspend fun postGoogleSubOrder(@QueryMap parameters: MutableMap<String, String>): OrderResult

    /**
     * 创建账户
     */
    @POST("/v1/family/create")
    suspend fun getCreateAccount(@QueryMap parameters: MutableMap<String, String>): ResultInfo<AccountBean>

    /**
     * 更新账户
     */
    @POST("/v1/family/account")
    suspend fun getFamilyAccount(@QueryMap parameters: MutableMap<String, String>): ResultInfo<AccountBean>

    /**
     * 添加账户
     */
    @POST("/v1/add/member")
    suspend fun getAddFamilyMember(@QueryMap parameters: MutableMap<String, String>): ResultInfos<FamilyAccountBean>

    /**
     * 获取和刷新 成员列表
     */
    @POST("/v1/family/members")
    suspend fun getFamilyMembers(@QueryMap parameters: MutableMap<String, String>): ResultInfos<FamilyAccountBean>

    /**
     * Answers with the member list in the same ResultInfos shape as the add and list calls.
     */
    @POST("/v1/remove/member")
    suspend fun getRemoveMember(@QueryMap parameters: MutableMap<String, String>): ResultInfos<FamilyAccountBean>

    companion object {
        private const val SUB_URL = "https://api.subscription.example"

        val subService: SubscriptionApi =
            RetrofitClient(SUB_URL, SubscriptionApi::class.java).service

        // Values are read once when the companion initializes, so a later change of system
        // language is not reflected; locale joins language and country, for example "en_US".
        val common: HashMap<String, String> = HashMap<String, String>().apply {
            put("platform", "ANDROID")
            put("udid", Utils.cryptMd5(DeviceUtils.getAndroidID()))
            put("locale", LanguageUtils.getSystemLanguage().language + "_" + LanguageUtils.getSystemLanguage().country)
            put("pkgName", AppUtils.getAppPackageName())
            put("version", AppUtils.getAppVersionName())
        }
    }
}
