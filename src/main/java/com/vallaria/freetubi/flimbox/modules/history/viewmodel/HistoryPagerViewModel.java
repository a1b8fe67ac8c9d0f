/*
 * Holds update events shared by the history pager's pages; setUpdateEvent posts them and the pages
 * observe mUpdateEvent.
 */
package com.vallaria.freetubi.flimbox.modules.history.viewmodel;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.vallaria.freetubi.flimbox.modules.download.viewmodel.UpdateEvent;

public class HistoryPagerViewModel extends ViewModel {
    private UnPeekLiveData<UpdateEvent> _updateEvent =new UnPeekLiveData<>();
    public ProtectedUnPeekLiveData<UpdateEvent> mUpdateEvent = _updateEvent;
    public void setUpdateEvent(UpdateEvent event){
        // postValue may be called off the main thread, but events posted before it runs are
        // merged, so only the last is delivered.
        _updateEvent.postValue(event);
    }

}
