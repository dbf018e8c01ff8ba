/*
 * Checks the pure data helpers: chainable Bundle puts, a caller-written Mapper, the Result
 * handlers, and the string validators with their length bounds. Each test feeds fixed inputs and
 * asserts the outcomes, pinning edge cases such as null receivers, empty strings and lengths just
 * inside or just outside each bound.
 */
package io.github.ixrorex

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bundles, mapping, Result handling and the validators. */
@RunWith(RobolectricTestRunner::class)
class DataExtTest {

    @Test
    fun chainedPutsReadBackFromTheSameBundle() {
        val bundle = Bundle()
        // Each put returns its receiver, so the chain writes into bundle and ends on that same
        // instance.
        val chained = bundle.putStringBuild("name", "Ann").putIntBuild("age", 30)
            .putFloatBuild("score", 1.5f).putBooleanBuild("admin", true)
            .putParcelableBuild("extra", Bundle())

        assertSame(bundle, chained)
        assertEquals("Ann", bundle.getString("name"))
        assertEquals(30, bundle.getInt("age"))
        assertEquals(1.5f, bundle.getFloat("score"), 0f)
        assertTrue(bundle.getBoolean("admin"))
        assertTrue(bundle.containsKey("extra"))
        // A null receiver stays null through the whole chain instead of throwing.
        assertNull((null as Bundle?).putStringBuild("name", "Ann").putIntBuild("age", 30))
    }

    @Test
    fun callersMapperMapsSourceToTarget() {
        val mapper = object : Mapper<Int, String> {
            override fun map(data: Int) = "#$data"
        }
        assertEquals("#7", mapper.map(7))
    }

    @Test
    fun resultHandlersRunOnlyTheMatchingBlock() {
        val seen = mutableListOf<Any>()
        val error = IllegalStateException("boom")
        Result.success(5).handleResults({ seen += "failure" }, { seen += it })
        Result.failure<Int>(error).handleResults({ seen += it }, { seen += "success" })
        Result.success(6).handleSuccessResult { seen += it }
        Result.failure<Int>(error).handleSuccessResult { seen += "success" }
        Result.failure<Int>(error).handleFailureResult { seen += it.message!! }
        Result.success(7).handleFailureResult { seen += "failure" }
        // Each handler runs only for its own outcome: handleResults passes the value or the
        // throwable, and the one-sided handlers skip the other case, so exactly four entries are
        // recorded.
        assertEquals(listOf(5, error, 6, "boom"), seen)
    }

    @Test
    fun passwordAndCharacterChecks() {
        // True when either string is empty; two different non-empty strings give false.
        assertTrue(EMPTY_STRING.isNoValidPassword("secret"))
        assertTrue("secret".isNoValidPassword(EMPTY_STRING))
        assertFalse("secret".isNoValidPassword("other"))

        // The escaped character counts as a digit for checkDigit and isDigitsOnly, yet digitsOnly
        // drops it and keeps only 1 and 2.
        assertTrue("ab\u0663".checkDigit())
        assertFalse("abc".checkDigit())
        assertFalse((null as String?).checkDigit())
        assertTrue("a1".checkOneDigitAndOneLatter())
        assertFalse("12".checkOneDigitAndOneLatter())
        assertFalse((null as String?).checkOneDigitAndOneLatter())

        assertEquals("12", "a1\u0663-2".digitsOnly())
        assertTrue("1\u0663".isDigitsOnly())
        assertFalse("12a".isDigitsOnly())
        assertFalse(EMPTY_STRING.isDigitsOnly())

        assertTrue("user@example.com".isValidEmail())
        assertFalse("user@".isValidEmail())
        assertFalse((null as String?).isValidEmail())

        // A hyphen is not a special character, while a space or an exclamation mark is.
        assertFalse("Ann-2".containsSpecialCharacter())
        assertTrue("Ann 2".containsSpecialCharacter())
        assertTrue("Ann!".containsSpecialCharacter())
        assertTrue("a  b".twoSpaceTogether())
        assertFalse("a b".twoSpaceTogether())
    }

    @Test
    fun lengthChecksCountTheirBoundsAsTheCommentsSay() {
        // shortOrVeryLong is true below 3 or from 30 up; minOrMaxLength is true below 2 or above
        // 30.
        assertTrue("ab".shortOrVeryLong())
        assertFalse("abc".shortOrVeryLong())
        assertFalse("a".repeat(29).shortOrVeryLong())
        assertTrue("a".repeat(30).shortOrVeryLong())

        assertTrue("a".minOrMaxLength())
        assertFalse("ab".minOrMaxLength())
        assertFalse("a".repeat(30).minOrMaxLength())
        assertTrue("a".repeat(31).minOrMaxLength())

        // maxLength(3) accepts length 3 and rejects 2, the phone check accepts 10 and rejects 9,
        // and fixLength(3) accepts 3 and rejects 4.
        assertTrue("abc".maxLength(3))
        assertFalse("ab".maxLength(3))
        assertTrue("0123456789".isValidPhoneLength())
        assertFalse("012345678".isValidPhoneLength())
        assertTrue("abc".fixLength(3))
        assertFalse("abcd".fixLength(3))
    }
}
