package com.evsatro.util

import android.Manifest

object Global {
    /** The location permission group asked before a location fix. */
    val localPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
