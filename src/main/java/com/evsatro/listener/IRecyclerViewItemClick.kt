/*
 * Callback that receives the position of a clicked list item.
 */
package com.evsatro.listener

interface IRecyclerViewItemClick {
    fun onItemClick(position: Int)
}
