package com.evnovex.ui

import com.evnovex.bean.FamilyAccountBean

/** A tap on a family member's delete icon. */
interface OnFamilyDeleteClickListener {
    fun onDeleteClick(item: FamilyAccountBean)
}
