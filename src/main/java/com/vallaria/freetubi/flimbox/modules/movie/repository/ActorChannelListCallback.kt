/*
 * Bridges Retrofit's callback for the actor channel request to a suspended coroutine, resuming it
 * once with a list of channels. A network failure, an unsuccessful HTTP status, a missing body or
 * model, and a null or empty channel list all resume with an empty list, so the waiting coroutine
 * always gets a value and never an exception.
 */
package com.vallaria.freetubi.flimbox.modules.movie.repository

import com.vallaria.freetubi.flimbox.bean.ActorChannelList
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.ResultInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActorChannelListCallback(
    private val continuation: Continuation<List<ChannelInfo>>
) : Callback<ResultInfo<ActorChannelList>> {
    override fun onResponse(
        call: Call<ResultInfo<ActorChannelList>>,
        response: Response<ResultInfo<ActorChannelList>>
    ) {
        if (response.isSuccessful && response.body() != null && response.body()?.model != null)
            if (response.body()?.model?.channels != null &&
                response.body()?.model?.channels?.size!! > 0
            ) continuation.resume(response.body()?.model?.channels!!)
            else continuation.resume(emptyList())
        else continuation.resume(emptyList())
    }

    override fun onFailure(call: Call<ResultInfo<ActorChannelList>>, t: Throwable) {
        continuation.resume(emptyList())
    }
}
