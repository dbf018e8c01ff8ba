/*
 * Checks the date helpers: the strip of dates around today, parsing and formatting with patterns,
 * ISO time conversion and the parts of a date. The expected strip days are rebuilt from
 * Calendar.getInstance, so those checks hold on whatever day the test runs, while the other tests
 * use fixed dates in 2024.
 */
package io.github.ixrorex.extensionPack

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Calendar strip dates, parsing and formatting, and date parts. */
@RunWith(RobolectricTestRunner::class)
class DateExtTest {

    /**
     * A day-only US pattern, so strip dates compare by calendar day and their time of day is
     * ignored.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @Test
    fun getDatesRunsFromPastThroughTodayToFuture() {
        // Offsets -2 through 2 from today give the five expected days, with today at index 2.
        val expected = (-2..2).map {
            day.format(Calendar.getInstance().apply { add(Calendar.DATE, it) }.time)
        }

        val withToday = getDates(pastDays = 2, futureDays = 2, includeCurrentDate = true)
        assertEquals(expected, withToday.map { day.format(it.date) })
        // Ids run from 0 in order, and no item starts out selected.
        assertEquals(listOf(0, 1, 2, 3, 4), withToday.map { it.id })
        assertTrue(withToday.none { it.isItemSelected })

        val withoutToday = getDates(pastDays = 2, futureDays = 2)
        // Without today the strip drops index 2, and the ids stay consecutive from 0 to 3.
        assertEquals(expected - expected[2], withoutToday.map { day.format(it.date) })
        assertEquals(listOf(0, 1, 2, 3), withoutToday.map { it.id })
    }

    @Test
    fun parsesAndFormatsDates() {
        // Parsing stops once the pattern is matched, so trailing text is ignored; text that does
        // not match the pattern throws ParseException.
        val date = "2024-03-05 trailing text".dateByFormat("yyyy-MM-dd")!!
        assertEquals("05.03.2024", date.toDateFormatString("dd.MM.yyyy"))
        assertThrows(ParseException::class.java) { "5 March".dateByFormat("yyyy-MM-dd") }
    }

    @Test
    fun timeConverterFormatsIsoTimeAndCapitalisesWhenAsked() {
        assertEquals("Tuesday, 05 March", timeConverter("2024-03-05T10:15:00"))
        // The quoted on is literal text in the pattern; capitalized upper-cases only its first
        // letter.
        assertEquals("On Tuesday", timeConverter("2024-03-05T10:15:00", "'on' EEEE", capitalized = true))
        assertEquals("on Tuesday", timeConverter("2024-03-05T10:15:00", "'on' EEEE"))
        assertThrows(ParseException::class.java) { timeConverter("yesterday") }
        assertEquals("March", capitalizeData("march"))
    }

    @Test
    fun datePartsOfAKnownSunday() {
        // 2024-03-03 is a Sunday, so the Sunday check is true for it and false for the Monday
        // after.
        val sunday = day.parse("2024-03-03")!!
        assertEquals("Sunday", sunday.getDayName())
        assertTrue(sunday.thisDayIsSunday())
        assertFalse(day.parse("2024-03-04")!!.thisDayIsSunday())
        assertEquals("Sun", sunday.getDay3LettersName())
        assertTrue(sunday.getDay1LetterName().startsWith("S"))
        assertEquals("03", sunday.getMonthNumber())
        assertEquals("March", sunday.getMonthName())
        assertEquals("Mar", sunday.getMonth3LettersName())
        assertEquals("2024", sunday.getCurrentYear())
        assertEquals("03", sunday.getDayNumber())
        assertEquals("10", sunday.getNumberOfWeek())
    }
}
