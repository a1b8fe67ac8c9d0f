package com.vallaria.freetubi.flimbox.modules.cast.adapter

import com.vallaria.freetubi.flimbox.bean.ConnectDeviceInfo

/** A tap on a device of the cast screen's list. */
interface OnConnectClickListener {
    fun onConnectClick(connectDeviceInfo: ConnectDeviceInfo)
}
