/*
 * Parses and formats dates and builds day-by-day lists for a calendar strip. Each formatter
 * creates a new SimpleDateFormat per call, mostly fixed to Locale.US, and returns text. getDates
 * joins the private past and future generators, which step one day at a time from the current
 * moment, into an ordered list of CalendarItemUi entries.
 */
package io.github.ixrorex.extensionPack

import android.text.format.DateFormat
import io.github.ixrorex.CalendarItemUi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun String.dateByFormat(format: String): Date? = dateByFormat(format, Locale.getDefault())

fun String.dateByFormat(format: String, locale: Locale): Date? =
    SimpleDateFormat(format, locale).parse(this)

fun Date.toDateFormatString(pattern: String): String =
    DateFormat.format(pattern, this).toString()

/**
 * Parses oldFormat with timePattern and reformats it with outputFormat, both in Locale.US; parse
 * throws ParseException when the text does not match timePattern.
 */
fun timeConverter(
    oldFormat: String,
    outputFormat:String = "EEEE, dd MMMM",
    timePattern: String = "yyyy-MM-dd'T'HH:mm:ss",
    capitalized: Boolean = false

) : String {
    val utcFormat = SimpleDateFormat(timePattern, Locale.US)
    val displayedFormat = SimpleDateFormat(outputFormat, Locale.US)
    val date = utcFormat.parse(oldFormat)
    return if (capitalized) capitalizeData(displayedFormat.format(date))
    else displayedFormat.format(date)
}

/**
 * Uppercases only the first character; an empty string makes substring throw.
 */
fun capitalizeData(string: String): String {
    val firstCapital: String = string.substring(0, 1).uppercase(Locale.ROOT)
    return firstCapital + string.substring(1)
}

fun Date.getDayName(locale: Locale = Locale.US): String =
    SimpleDateFormat("EEEE", locale).format(this)

/**
 * True only when the day name in the given locale equals Sunday, ignoring case, as it does with
 * the Locale.US default.
 */
fun Date.thisDayIsSunday(locale: Locale = Locale.US): Boolean =
    SimpleDateFormat("EEEE", locale).format(this)
        .equals("Sunday", true)

fun Date.getDay3LettersName(locale: Locale = Locale.US): String =
    SimpleDateFormat("EE", locale).format(this)

fun Date.getDay1LetterName(locale: Locale = Locale.US): String =
    SimpleDateFormat("EEEEE", locale).format(this)

fun Date.getMonthNumber(locale: Locale = Locale.US): String =
    SimpleDateFormat("MM", locale).format(this)

fun Date.getMonthName(): String =
    SimpleDateFormat("MMMM", Locale.US).format(this).capitalize(Locale.ROOT)

fun Date.getMonth3LettersName(): String =
    SimpleDateFormat("MMM", Locale.US).format(this)

fun Date.getCurrentYear(): String = SimpleDateFormat("yyyy", Locale.US).format(this)

fun Date.getDayNumber(): String = SimpleDateFormat("dd", Locale.US).format(this)

/**
 * The number comes from a default-locale Calendar, so that locale's first day of the week decides
 * the week number.
 */
fun Date.getNumberOfWeek(): String = Calendar.getInstance().apply {
    time = this@getNumberOfWeek
}.get(Calendar.WEEK_OF_YEAR).toString()

private fun getFutureDates(count: Int): List<Date> {
    val futureDateList = ArrayList<Date>()
    val cal = Calendar.getInstance(Locale.US)

    for (i in 0 until count) {
        // Advancing before reading makes the first entry tomorrow, not today; each cal.time is a
        // new Date that keeps the current time of day.
        cal.add(Calendar.DATE, 1)
        val dateTime = cal.time
        futureDateList.add(dateTime)
    }
    return futureDateList
}

private fun getPastDates(count: Int): List<Date> {
    val pastDateList = ArrayList<Date>()
    val cal = Calendar.getInstance(Locale.US)
    for (i in 0 until count) {
        cal.add(Calendar.DATE, -1)
        val dateTime: Date = cal.time
        pastDateList.add(dateTime)
    }
    return pastDateList
}

fun getDates(
    pastDays: Int = 0,
    futureDays: Int = 60,
    includeCurrentDate: Boolean = false
): List<CalendarItemUi> {

    val futureList = getFutureDates(futureDays)
    val cal = Calendar.getInstance(Locale.US)
    // Reversing turns the yesterday-first list into oldest-first order, so the result runs in date
    // order.
    val pastList = getPastDates(pastDays).reversed()


    // Example: pastDays 2, futureDays 3 and includeCurrentDate true give six dates, from two days
    // ago to three days ahead, with ids 0 to 5 matching their list positions.
    val dateList = if (includeCurrentDate)
        pastList + cal.time + futureList
    else
        pastList + futureList

    val calendarList = ArrayList<CalendarItemUi>()

    for (i in dateList.indices) {
        val item = CalendarItemUi(id = i, date = dateList[i], isItemSelected = false)
        calendarList.add(item)
    }
    return calendarList
}
