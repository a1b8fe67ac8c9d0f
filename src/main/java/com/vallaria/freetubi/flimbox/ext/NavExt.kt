package com.vallaria.freetubi.flimbox.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The NavController of the graph that hosts this fragment (MainPageActivity's mobile_navigation).
 */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)
