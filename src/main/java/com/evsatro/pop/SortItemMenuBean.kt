package com.evsatro.pop

import androidx.annotation.ColorRes

/**
 * One entry of a sort menu: id sent to the server, its label and the label's colour.
 */
class SortItemMenuBean(val id: String?, val text: String, @ColorRes val textColor: Int)
