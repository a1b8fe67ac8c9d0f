package com.evnovex

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnovex.bean.FamilySubBean
import com.evnovex.network.retrofit.SubscriptionApi
import kotlinx.coroutines.launch

/** The plans on offer, from the subscription API's tasks. */
class TaskViewModel : ViewModel() {
    private val _subSkuList = MutableLiveData<List<String>>()
    val subSkuList: LiveData<List<String>> = _subSkuList
    private val _familySub = MutableLiveData<FamilySubBean?>()
    val familySub: LiveData<FamilySubBean?> = _familySub

    /** The product ids of the VIP recharge tasks; an empty list when the call fails. */
    fun getOrderList() {
        viewModelScope.launch {
            _subSkuList.value = try {
                SubscriptionApi.subService.getVipTaskList(HashMap(SubscriptionApi.common)).model
                    ?.mapNotNull { it.taskCode } ?: emptyList()
            } catch (e: Throwable) {
                Log.e("BillingDataSource", "plans failed", e)
                emptyList()
            }
        }
    }

    /** The family plans and the caller's family; null when the call fails. */
    fun getFamilySub() {
        viewModelScope.launch {
            _familySub.value = try {
                SubscriptionApi.subService.getSubscriptionList(HashMap(SubscriptionApi.common)).model
            } catch (e: Throwable) {
                Log.e("BillingDataSource", "family plans failed", e)
                null
            }
        }
    }
}
