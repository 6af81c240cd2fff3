/*
 * Extension functions on EditText read its text as a string and check it. Each check that fails
 * puts a message from the string resources into the field's error and returns null or false, so a
 * caller can run several checks and then test the results.
 */
package com.mp.apptools.views

import android.util.Patterns
import android.widget.EditText
import com.base.resources.R

fun EditText.getText() = text.toString()

fun EditText.textString(): String = text.toString()

fun EditText.getNonBlankText(): String = text.toString().trim()

fun EditText.clearText() {
    setText("")
}


fun EditText.parseMinDouble(min: Double): Double? = try {
    val d = text.toString()
    if (d.isBlank()) {
        error = context.getString(R.string.no_value)
        null
    } else {
        val parse = d.toDouble()
        if (parse < min) {
            error = context.getString(R.string.wrong_value)
            null
        } else {
            parse
        }
    }
} catch (e: Exception) {
    error = context.getString(R.string.wrong_value)
    null
}

fun EditText.isBlank(): Boolean {
    return text.isBlank().also { bl ->
        if (bl) error = context.getString(R.string.no_value)
    }
}

fun EditText.isValidEmail(): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(text.toString())
        .matches().also {
            if (it.not()) error = context.getString(R.string.invalid_email)
        }

fun EditText.isLongerThan5(): Boolean {
    // False when text is blank or at most five characters long.
    return (text.isBlank() or (text.length <= 5))
        .not().also {
            if (it.not()) error = context.getString(R.string.check_data)
        }
}

/**
 * Returns true only for more than three characters, so "abcd" passes and "abc" fails with
 * check_data.
 */
fun EditText.isLongerThan3(): Boolean {
    return (text.isBlank() or (text.length <= 3))
        .not().also {
            if (it.not()) error = context.getString(R.string.check_data)
        }
}

/**
 * At least six characters, as the sign-in service requires.
 */
fun EditText.isValidPassword(): Boolean = isLongerThan5()
