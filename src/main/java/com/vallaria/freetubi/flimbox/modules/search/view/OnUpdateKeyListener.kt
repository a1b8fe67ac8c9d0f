package com.vallaria.freetubi.flimbox.modules.search.view

/** A word picked on a search screen (hot word, ranking item, history), with its search type. */
interface OnUpdateKeyListener {
    fun onUpdateKey(key: String, type: String)
}
