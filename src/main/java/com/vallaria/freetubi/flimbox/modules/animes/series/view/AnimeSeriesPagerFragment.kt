package com.vallaria.freetubi.flimbox.modules.animes.series.view

/**
 * Private to this file, so the same names in sibling fragments don't clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
