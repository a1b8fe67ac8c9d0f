package com.vallaria.freetubi.flimbox.modules.main.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.connectsdk.discovery.DiscoveryManager;
import com.google.android.gms.cast.framework.CastSession;
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.APP;
import com.vallaria.freetubi.flimbox.bean.ResultInfo;
import com.vallaria.freetubi.flimbox.bean.ShareConfigBean;
import com.vallaria.freetubi.flimbox.datasource.DataSource;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * State shared by the main page and the screens it hosts, scoped to MainPageActivity: which bottom
 * tab to show, the red-point count of the "me" tab, the cast device discovery and the Chromecast
 * session.
 */
public class MainPageViewModel extends ViewModel {

    public final DiscoveryManager mDiscoveryManager;

    private final UnPeekLiveData<Integer> _showPageTag = new UnPeekLiveData<>();
    public final ProtectedUnPeekLiveData<Integer> mShowPageTag = _showPageTag;

    public final MutableLiveData<Integer> mRedPoint = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> mChromecastDeviceIsConnect = new MutableLiveData<>(false);
    public final MutableLiveData<CastSession> mCastSessionLiveData = new MutableLiveData<>();

    public MainPageViewModel() {
        DiscoveryManager.init(APP.getAppContext());
        mDiscoveryManager = DiscoveryManager.getInstance();
        loadShareConfig();
    }

    /** The share text, link and guide page from the server, kept for the share guide and share buttons. */
    private static void loadShareConfig() {
        DataSource.getShareConfig(new Callback<ResultInfo<ShareConfigBean>>() {
            @Override
            public void onResponse(Call<ResultInfo<ShareConfigBean>> call, Response<ResultInfo<ShareConfigBean>> response) {
                if (response.body() != null && response.body().model != null) {
                    AppConfig.saveShareConfig(response.body().model);
                }
            }

            @Override
            public void onFailure(Call<ResultInfo<ShareConfigBean>> call, Throwable t) {
                Timber.w(t, "share config");
            }
        });
    }

    /**
     * Asks the main page to show the bottom tab with this tag, e.g. 111 for the adult tab once it
     * is unlocked.
     */
    public void setShowPageTag(int tag) {
        _showPageTag.postValue(tag);
    }
}
