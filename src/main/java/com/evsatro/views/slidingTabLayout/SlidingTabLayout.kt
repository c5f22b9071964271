package com.evsatro.views.slidingTabLayout

import android.content.Context
import android.util.AttributeSet

/**
 * The app's tab strip (KD home, appeals): FlycoTabLayout's SlidingTabLayout under the app's own name.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) :
    com.flyco.tablayout.SlidingTabLayout(context, attrs)
