/*
 * Turns callback-based network requests and local database page queries into suspend functions
 * that never throw to their callers. On any failure they return false, a default-constructed bean
 * or an empty list. Each network method bridges a Retrofit Callback into a coroutine with
 * suspendCoroutine and resumes from whichever of onResponse or onFailure runs. The database
 * methods read stored news items by offset and limit. The object holds no state, so its methods
 * can be called in any order.
 */
package com.vallaria.freetubi.flimbox.modules.mine.repo

import com.blankj.utilcode.util.GsonUtils
import com.evnovex.bean.AccountBean
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import com.vallaria.freetubi.flimbox.bean.UpdateBean
import com.vallaria.freetubi.flimbox.bean.UserBean
import com.vallaria.freetubi.flimbox.datasource.DataSource
import com.vallaria.freetubi.flimbox.utils.DbUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object MineRepo {

    /**
     * Returns true only for an HTTP 200 response; any other status, a transport failure or an
     * exception thrown while starting the request gives false.
     */
    suspend fun sendFeedback(feedback: String): Boolean {
        return try {
            suspendCoroutine {
                DataSource.postFeedback(feedback, object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // isSuccessful already accepts any 2xx code, so the added check narrows
                        // success to exactly 200; a 204, for example, resumes with false.
                        if (response.isSuccessful && response.code() == 200) {
                            it.resume(true)
                        } else {
                            it.resume(false)
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {

                        it.resume(false)
                    }
                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Every failure path gives a freshly built UpdateBean, including a 200 response whose body or
     * model is null, so callers must judge the returned fields rather than expect an exception.
     */
    suspend fun getUpdateInfo(): UpdateBean {
        return try {
            suspendCoroutine {
                DataSource.getUpdateInfo(object : Callback<ResultInfo<UpdateBean>> {
                    override fun onResponse(
                        call: Call<ResultInfo<UpdateBean>>,
                        response: Response<ResultInfo<UpdateBean>>
                    ) {
                        if (response.isSuccessful && response.code() == 200) {
                            val model = response.body()?.model
                            it.resume(model ?: UpdateBean())
                        } else {
                            it.resume(UpdateBean())
                        }
                    }

                    override fun onFailure(call: Call<ResultInfo<UpdateBean>>, t: Throwable) {
                        it.resume(UpdateBean())
                    }
                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            UpdateBean()
        }
    }

    /**
     * Unlike the other requests, the response body is a UserBean itself, and its model field is
     * read directly; failures give an empty UserBean.User.
     */
    suspend fun getUserInfo(): UserBean.User {
        return try {
            suspendCoroutine {
                DataSource.getUserInfo(object : Callback<UserBean> {
                    override fun onResponse(call: Call<UserBean>, response: Response<UserBean>) {
                        if (response.isSuccessful && response.code() == 200) {
                            val model = response.body()?.model
                            it.resume(model ?: UserBean.User())
                        } else {
                            it.resume(UserBean.User())
                        }
                    }

                    override fun onFailure(call: Call<UserBean>, t: Throwable) {
                        it.resume(UserBean.User())
                    }

                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            UserBean.User()
        }
    }

    /**
     * Both an empty query result and an exception from DbUtils give an empty list, so callers
     * cannot tell a database error from having no rows at this offset.
     */
    suspend fun getAllComingSoon(
        offset: Int,
        limit: Int
    ): List<NewsInfo> = try {
        val newsInfos = DbUtils.findAllReserveNews(offset, limit)
        if (newsInfos.isNotEmpty()) newsInfos else arrayListOf()
    } catch (e: Throwable) {
        arrayListOf<NewsInfo>()
    }

    /**
     * Follows the same paging and fallback rules as getAllComingSoon, but queries the cam-remind
     * records.
     */
    suspend fun getAllCamRemind(offset: Int, limit: Int): List<NewsInfo> = try {
        val newsInfos = DbUtils.findAllCamRemindNews(offset, limit)
        if (newsInfos.isNotEmpty()) newsInfos else arrayListOf()
    } catch (e: Throwable) {
        arrayListOf<NewsInfo>()
    }

    /**
     * Returns the server's AccountBean only when the response is a 200 with a non-null model;
     * otherwise it returns an AccountBean built with default values.
     */
    suspend fun getCreateAccount(): AccountBean {
        return try {
            suspendCoroutine {
                DataSource.getCreateAccount(object : Callback<ResultInfo<AccountBean>> {
                    override fun onResponse(
                        call: Call<ResultInfo<AccountBean>>,
                        response: Response<ResultInfo<AccountBean>>
                    ) {
                        // Logs the body as JSON before any status check, so failed responses are
                        // logged too.
                        Timber.i("getCreateAccount ${GsonUtils.toJson(response.body())}")
                        // The null test on model here is what lets the !! on the next lines go
                        // through without throwing.
                        if (response.isSuccessful && response.code() == 200 && response.body()?.model != null) {
                            val model = response.body()?.model
                            it.resume(model!!)
                        } else {
                            it.resume(AccountBean())
                        }
                    }

                    override fun onFailure(call: Call<ResultInfo<AccountBean>>, t: Throwable) {
                        it.resume(AccountBean())
                    }

                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            AccountBean()
        }
    }
}
