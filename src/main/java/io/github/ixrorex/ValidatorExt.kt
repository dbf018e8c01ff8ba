/*
 * String checks for form input: scanning characters, matching email addresses with Android's
 * pattern, and comparing lengths, where range checks include their boundary values.
 */
package io.github.ixrorex

import android.util.Patterns
import java.util.regex.Pattern

/*Validate Password Start*/
fun String.isNoValidPassword(confirmPass: String): Boolean {
    // True when either string is empty; the two are not compared.
    return isEmpty() || confirmPass.isEmpty()
}

fun String?.checkDigit(): Boolean {
    var numberFlag = false
    this?.forEach {
        if (it.isDigit()) {
            numberFlag = true
        }
    }
    return numberFlag
}

fun String?.checkOneDigitAndOneLatter(): Boolean {
    var numberFlag = false
    var letterFlag = false
    // Letters include non-ASCII ones: "abc1" gives true, "abc" false.
    this?.forEach {
        if (it.isDigit()) {
            numberFlag = true
        } else if (it.isLetter()) {
            letterFlag = true
        }
    }
    return numberFlag and letterFlag
}

fun String?.isValidEmail(): Boolean {
    return !this.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.digitsOnly(): String {
    // Strips everything but ASCII digits: "(555) 12-3" becomes "555123".
    return this.replace("[^0-9]".toRegex(), "")
}

fun String.isDigitsOnly(): Boolean {
    // Empty strings give false.
    return this.all { it.isDigit() }
            .and(this.isNotEmpty())
}

fun String.containsSpecialCharacter(): Boolean {
    // Spaces count too: "ab c" gives true, "a-b" false.
    val pattern = Pattern.compile("[^A-Za-z0-9\\-]") //Regular Expression
    val matcher = pattern.matcher(this)
    return matcher.find()
}


fun String.twoSpaceTogether(): Boolean {
    return this.contains("  ")
}

fun String.shortOrVeryLong(): Boolean {
    // Length 2 gives true, length 3 false.
    return this.length <= 2 || this.length >= 30
}


fun String.isValidPhoneLength(): Boolean {
    return this.length == 10
}


fun String.minOrMaxLength(min: Int = 1, max: Int = 31): Boolean {
    // With defaults, true at length 1 or less, or 31 or more.
    return this.length <= min || this.length >= max
}


fun String.maxLength(max: Int): Boolean {
    return this.length >= max
}

fun String.fixLength(fixLength: Int): Boolean {
    return this.length == fixLength
}
