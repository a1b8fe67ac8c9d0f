/*
 * Relays an UpdateEvent to observers through an UnPeekLiveData, exposing only the protected
 * read-only view as mUpdateEvent; postValue lets callers send it from any thread.
 */
package com.vallaria.freetubi.flimbox.modules.download.viewmodel;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class DownloadPagerViewModel extends ViewModel {
    private UnPeekLiveData<UpdateEvent> _updateEvent = new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<UpdateEvent> mUpdateEvent = _updateEvent;

    public void setUpdateEvent(UpdateEvent updateEvent) {
        _updateEvent.postValue(updateEvent);
    }
}
