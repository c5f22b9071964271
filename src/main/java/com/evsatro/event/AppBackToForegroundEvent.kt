package com.evsatro.event

/** Posted on the Rx bus when the app comes back to the foreground. */
class AppBackToForegroundEvent
