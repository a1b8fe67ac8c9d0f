package com.vallaria.freetubi.flimbox.modules.mine.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.bean.UpdateBean
import com.vallaria.freetubi.flimbox.ext.ListDataUiState
import com.vallaria.freetubi.flimbox.modules.mine.repo.MineRepo
import com.vallaria.freetubi.flimbox.utils.DbUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The My page's data: the signed-in account (from the device, then as the server knows it), the
 * recently watched films and where the current version of the app is found.
 */
class MyViewModel : ViewModel() {
    private val _accountId = MutableLiveData<String>()
    val accountId: LiveData<String> = _accountId
    private val _userId = MutableLiveData<String>()
    val mUserId: LiveData<String> = _userId
    private val _movieRecentList = MutableLiveData<ListDataUiState<NewsInfo>>()
    val mMovieRecentList: LiveData<ListDataUiState<NewsInfo>> = _movieRecentList
    private var mUpdate = UpdateBean()

    /** The stored account, empty for a visitor; and the update info for getUpdateUrl. */
    fun initData() {
        viewModelScope.launch {
            _accountId.value = withContext(Dispatchers.IO) { signedInUserId() }
            mUpdate = MineRepo.getUpdateInfo()
        }
    }

    /** The server's view of the signed-in account; nothing for a visitor. */
    fun getUserInfo() {
        viewModelScope.launch {
            val user = MineRepo.getUserInfo()
            val signedIn = withContext(Dispatchers.IO) { signedInUserId() }
            if (!TextUtils.isEmpty(signedIn) && !TextUtils.isEmpty(user.id)) {
                DbUtils.saveUserInfo(user)
                _userId.value = user.id
            }
        }
    }

    fun getRecentFilmList() {
        viewModelScope.launch {
            val films = withContext(Dispatchers.IO) { DbUtils.findAllHistoryNews(0, 20, "FILM") }
            _movieRecentList.value = ListDataUiState(listData = films)
        }
    }

    /** The download page of the latest version, else the app's store page. */
    fun getUpdateUrl(): String = mUpdate.appUrl?.takeIf { it.isNotEmpty() }
        ?: "https://play.google.com/store/apps/details?id=" + APP.getAppContext().packageName

    private fun signedInUserId(): String {
        val user = DbUtils.getUserInfo4Db()
        return if (TextUtils.isEmpty(user.userName)) "" else user.userId ?: ""
    }
}
