/*
 * Produces display text for durations and counts: digit grouping for seconds, and plural words for
 * minutes, seconds and steps. Minutes and seconds pick from string arrays, which need at least
 * three forms, through pluralForm's modulo rule. Steps use Android quantity strings instead.
 */
package app.inspection2

import android.content.Context
import ru.calcul.resoleasing.R

class TimeTextFormatter(private val context: Context) {
    // Picks the plural form index (0: one, 1: few, 2: many) for the given number
    private fun pluralForm(list: List<String>, i: Int): String {
        val forms = listOf(2, 0, 1, 1, 1, 2)
        // Trace: 21 gives forms[1]=0, 3 gives forms[3]=1, and 12 and 7 both give 2. A negative
        // number gives a negative index and throws.
        return list[if (i % 100 >= 20 || i % 100 < 5) { forms[if (i % 10 < 5) { i % 10 } else 5] } else 2]
    }

    fun formatGrouped(seconds: Long): String {
        val text = seconds.toString()
        var newText = ""
        val size = text.length
        // Digits are grouped by length mod 3: 1234567 gives "123 45 67", 12345 gives "123 45",
        // 123456 gives "123 456", and 1234 gives "12 34" because its head is empty.
        val mod = size % 3

        if (text.length > 2) {
            when(mod) {
                1 -> {
                    val head = text.substring(0, size - 4).chunked(3).joinToString(" ")
                    newText = text.substring(size - 4).chunked(2).joinToString(" ")
                    if (head.isNotBlank()) {
                        newText = "$head $newText"
                    }
                }
                2 -> {
                    val head = text.substring(0, size - 2).chunked(3).joinToString(" ")
                    newText = text.substring(size - 2).chunked(2).joinToString(" ")
                    if (head.isNotBlank()) {
                        newText = "$head $newText"
                    }
                }
                else -> {
                    newText = text.chunked(3).joinToString(" ")
                }
            }
        } else {
            return text
        }

        return newText
    }


    fun formatMinutes(minutes: Int) : String {
        val array = context.resources.getStringArray(R.array.minuts)
        return pluralForm(array.toList(), minutes)
    }

    fun formatSeconds(seconds: Int) : String {
        val array = context.resources.getStringArray(R.array.seconds)
        return pluralForm(array.toList(), seconds)
    }

    fun formatSteps(steps: Int) : String {
        return context.resources.getQuantityString(R.plurals.plurals_steps, steps)
    }

    fun formatOfSteps(steps: Int) : String {
        return context.resources.getQuantityString(R.plurals.plurals_of_steps, steps)
    }
}
