/*
 * Immutable UI model for a calendar entry, with an id and a selection flag.
 */
package io.github.ixrorex

import java.util.Date

data class CalendarItemUi(
    val id: Int,
    val date: Date,
    val isItemSelected: Boolean
)
