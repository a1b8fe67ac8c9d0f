package com.evnovex

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnovex.bean.FamilyAccountBean
import com.evnovex.bean.ResultInfos
import com.evnovex.network.retrofit.SubscriptionApi
import kotlinx.coroutines.launch

/**
 * The caller's family through the subscription API. Every call ends in a familyMembers value: the
 * members, or an empty list when the call failed or was refused.
 */
class FamilyAccountViewModel : ViewModel() {
    private val _familyMembers = MutableLiveData<List<FamilyAccountBean>>()
    val familyMembers: LiveData<List<FamilyAccountBean>> = _familyMembers
    private val _laveFamilyMemberNumber = MutableLiveData<Int>()
    /** How many more members the family may take. */
    val laveFamilyMemberNumber: LiveData<Int> = _laveFamilyMemberNumber
    private val _exitFamilyPlan = MutableLiveData<Boolean>()
    val exitFamilyPlan: LiveData<Boolean> = _exitFamilyPlan

    private fun params(vararg extra: Pair<String, String>) = HashMap(SubscriptionApi.common).apply { putAll(extra) }

    private fun members(call: suspend () -> ResultInfos<FamilyAccountBean>) {
        viewModelScope.launch {
            val list = try {
                call().model
            } catch (e: Throwable) {
                Log.e("BillingDataSource", "family call failed", e)
                null
            }
            if (list != null) _laveFamilyMemberNumber.value = maxOf(0, Utils.getMaxMember() - list.size)
            _familyMembers.value = list ?: emptyList()
        }
    }

    fun getFamilyMembers() = members {
        SubscriptionApi.subService.getFamilyAccount(params()).model?.let { Utils.saveMaxMember(it.maxMember.toString()) }
        SubscriptionApi.subService.getFamilyMembers(params())
    }

    fun removeFamilyMember(userId: String) = members { SubscriptionApi.subService.getRemoveMember(params("userId" to userId)) }

    fun addFamilyMember(userId: String) = members { SubscriptionApi.subService.getAddFamilyMember(params("userId" to userId)) }

    /** Leaves the family plan; true once the server has taken the caller out. */
    fun getRemoveUser() {
        viewModelScope.launch {
            _exitFamilyPlan.value = try {
                SubscriptionApi.subService.getRemoveUser(params()).model != null
            } catch (e: Throwable) {
                Log.e("BillingDataSource", "leave family failed", e)
                false
            }
        }
    }
}
