/*
 * Turns the callback-based DataSource.getCamAndReserve request into a suspending call that returns
 * a CamAndReserveBean. An unsuccessful, empty or failed response gives the caller a
 * default-constructed bean instead of an error.
 */
package com.vallaria.freetubi.flimbox.modules.main.repository

import com.vallaria.freetubi.flimbox.bean.CamAndReserveBean
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import com.vallaria.freetubi.flimbox.datasource.DataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object MainRepo {
    suspend fun getCamReserve(newsIds: String) =
        try {
            // The continuation must be resumed exactly once, so each callback branch below calls
            // resume a single time; a second resume would throw.
            suspendCoroutine<CamAndReserveBean> {
                DataSource.getCamAndReserve(object : Callback<ResultInfo<CamAndReserveBean>> {
                    override fun onResponse(
                        call: Call<ResultInfo<CamAndReserveBean>>,
                        response: Response<ResultInfo<CamAndReserveBean>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            // A successful response whose body has a null model still resumes,
                            // with an empty bean.
                            response.body()?.model?.let { bean ->
                                it.resume(bean)
                            } ?: it.resume(CamAndReserveBean())
                        } else {
                            it.resume(CamAndReserveBean())
                        }
                    }

                    override fun onFailure(
                        call: Call<ResultInfo<CamAndReserveBean>>,
                        t: Throwable
                    ) {
                        // The failure is swallowed here rather than rethrown to the caller.
                        it.resume(CamAndReserveBean())
                    }

                }, newsIds)
            }
        } catch (t: Throwable) {
            // An exception thrown while the block runs is printed and ends in the same empty
            // default.
            t.printStackTrace()
            CamAndReserveBean()
        }
}
