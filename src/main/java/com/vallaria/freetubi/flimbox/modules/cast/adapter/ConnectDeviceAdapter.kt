/*
 * Shows discovered cast devices in a RecyclerView list and hands a tapped device to the listener
 * given at construction. Lists are diffed by device id, and a row is rebound only when its
 * friendly name, model name or service id changed.
 */
package com.vallaria.freetubi.flimbox.modules.cast.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ConnectDeviceInfo
import com.vallaria.freetubi.flimbox.databinding.ItemConnectDeviceBinding
import com.vallaria.freetubi.flimbox.utils.ViewBindingAdapter

/** The cast devices found by discovery: name, then "model (service)"; a tap connects. */
class ConnectDeviceAdapter(private val listener: OnConnectClickListener) :
    ListAdapter<ConnectDeviceInfo, ConnectDeviceAdapter.DeviceHolder>(object : DiffUtil.ItemCallback<ConnectDeviceInfo>() {
        /**
         * Identity is the id alone, so a device that is renamed keeps its row and is rebound
         * rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: ConnectDeviceInfo, newItem: ConnectDeviceInfo) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ConnectDeviceInfo, newItem: ConnectDeviceInfo) =
            oldItem.friendlyName == newItem.friendlyName && oldItem.modelName == newItem.modelName && oldItem.serviceId == newItem.serviceId
    }) {

    class DeviceHolder(val binding: ItemConnectDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceHolder(ItemConnectDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val info = getItem(position)
        holder.binding.root.findViewById<TextView>(R.id.tv_device_name)!!.text = info.friendlyName
        ViewBindingAdapter.connectDeviceType(holder.binding.root.findViewById(R.id.tv_device_type), info)
        /**
         * Each bind replaces the holder's click listener, so a tap reports the device bound to
         * that row now, not one it showed before being recycled.
         */
        holder.binding.root.setOnClickListener { listener.onConnectClick(info) }
    }
}
