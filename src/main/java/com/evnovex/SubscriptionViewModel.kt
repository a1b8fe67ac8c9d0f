/*
 * Exposes subscription billing state from a SubscriptionRepo to the UI as LiveData by wrapping the
 * repo's flows with asLiveData, and forwards purchase and posting actions to the repo. Screens
 * read per-sku values through the nested SkuDetails holder. getAccountId asks the subscription
 * service for an account and reports the outcome through mAccountId. The nested factory is how the
 * repo reaches the constructor.
 */
package com.evnovex

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.GsonUtils
import com.evnovex.network.retrofit.SubscriptionApi
import kotlinx.coroutines.launch

class SubscriptionViewModel (private val repo: SubscriptionRepo): ViewModel() {

     private val _accountId = MutableLiveData<String>()
     val mAccountId: LiveData<String> = _accountId

     /**
      * Each call returns a new LiveData over repo.purchase, so observers of separate calls do not
      * share an instance.
      */
     fun getPurchase(): LiveData<Purchase> = repo.purchase.asLiveData()

     fun getSkuDetails(sku:String) = SkuDetails(sku,repo)

     fun canBuySku(sku: String) = repo.canPurchase(sku).asLiveData()
     /**
      * 确保是在主线程调用,否则不知出现一系列麻烦事
      */
     fun isPurchased(sku: String): LiveData<Boolean>? {
          // Returns null when the repo gives no flow for this sku.
          return repo.isPurchased(sku)?.asLiveData()
     }
     fun buySku(activity:Activity, sku: String){
          repo.buySku(activity,sku)
     }
     fun getBillingFlowInProcess() = repo.billingFlowInProcess.asLiveData()

     fun postSub(purchase: Purchase){
          // The post runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
          viewModelScope.launch {
               repo.postSubscription(purchase)
          }
     }

     /**
      * A sku is kept only when its LiveData already holds true. A null LiveData or an unset value
      * leaves the sku out.
      */
     fun getPurchased(skuList:Array<String>):List<String>{
          var purchases = arrayListOf<String>()
          skuList.map {
               val t =  isPurchased(it)?.value
               if(t == true){
                    purchases.add(it)
               }
          }
          return purchases
     }

     /**
      * Each field is read once when the object is built, and is null wherever the repo returns
      * null for this sku.
      */
     class SkuDetails(val sku:String,repo:SubscriptionRepo){
           val title = repo.getSkuTitle(sku)?.asLiveData()
           val description = repo.getSkuDescription(sku)?.asLiveData()
           val price = repo.getSkuPrice(sku)?.asLiveData()
           val discount = repo.getSkuDiscount(sku)?.asLiveData()
           val discountRate = repo.getSkuDiscountRate(sku)?.asLiveData()
           val havDiscount = repo.havDiscount(sku)?.asLiveData()
           val haveTrial = repo.haveTrial(sku)?.asLiveData()
           val trialStart = repo.trialStart(sku)?.asLiveData()
           val trialEnd = repo.trialEnd(sku)?.asLiveData()
           val trialPrice = repo.trialPrice(sku)?.asLiveData()
           val subPeriod = repo.getSkuPeriod(sku)?.asLiveData()

     }


     fun getAccountId(){
          viewModelScope.launch {
               try {
                    val params = hashMapOf<String, String>()
                    // The shared common parameters are copied into a new map for each request.
                    params.putAll(SubscriptionApi.common)
                    val accountResult = SubscriptionApi.subService.getCreateAccount(params)
                    Log.i("BillingDataSource", "getCreateAccount ${GsonUtils.toJson(accountResult)}")
                    val accountBean = accountResult.model
                    // TextUtils.isEmpty also rejects null, so the account is known to be non-null
                    // inside this branch.
                    if (accountBean != null && !TextUtils.isEmpty(accountBean.account))
                    {
                         Utils.saveUserAccount(accountBean.account)
                         Utils.saveMaxMember(accountBean.maxMember.toString())
                         _accountId.postValue(accountBean.account!!)
                    }
                    else
                    {
                         // An empty string tells observers that no account was obtained.
                         _accountId.postValue("")
                    }
               } catch (e: Throwable) {
                    e.printStackTrace()
                    _accountId.postValue("")
               }

          }

     }



     class SubscriptionViewModelFactory constructor(private val repo: SubscriptionRepo): ViewModelProvider.Factory{
          override fun <T : ViewModel> create(modelClass: Class<T>): T {
               // Requests for SubscriptionViewModel or any of its supertypes get a new instance,
               // and every other class throws.
               if (modelClass.isAssignableFrom(SubscriptionViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return SubscriptionViewModel(repo) as T
               }
               throw IllegalArgumentException("Unknown ViewModel class")
          }

     }

}
