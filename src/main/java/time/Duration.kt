package time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * A span of time kept in [rawValue]: the amount shifted left by one, with the lowest bit set when it
 * counts milliseconds and clear when it counts nanoseconds.
 */
@JvmInline
value class Duration(
  val rawValue: Long,
) : Comparable<Duration> {

  companion object {
    /** Raw value of a positive infinite duration. */
    const val INFINITE: Long = Long.MAX_VALUE

    /** Raw value of a negative infinite duration. */
    const val NEG_INFINITE: Long = -9223372036854775805L
  }

  override fun compareTo(other: Duration): Int {
    val otherValue = other.rawValue
    val xor = rawValue xor otherValue
    // Same sign but different units: order by the unit bit
    if (xor >= 0 && (xor.toInt() and 1) != 0) {
      val unitDifference = (rawValue.toInt() and 1) - (otherValue.toInt() and 1)
      return if (rawValue < 0) -unitDifference else unitDifference
    }
    return rawValue.compareTo(otherValue)
  }

  override fun toString(): String {
    var rawValueLocal = rawValue
    if (rawValueLocal == 0L) {
      return ""
    } else if (rawValueLocal == INFINITE) {
      return "Infinity"
    } else if (rawValueLocal == NEG_INFINITE) {
      return "-Infinity"
    }
    val isNegative = rawValueLocal < 0

    return buildString {
      if (isNegative) {
        append('-')
      }
      if (rawValueLocal < 0) {
        // Negate the amount while keeping the unit bit
        rawValueLocal = (rawValueLocal and 1L) + (-(rawValueLocal shr 1) shl 1)
      }

      val days = rawValueLocal.convert(DurationUnit.DAYS)
      val hours =
        if (rawValueLocal.isInfinite()) {
          0
        } else {
          (rawValueLocal.convert(DurationUnit.HOURS) % 24).toInt()
        }
      val minutes =
        if (rawValueLocal.isInfinite()) {
          0
        } else {
          (rawValueLocal.convert(DurationUnit.MINUTES) % 60).toInt()
        }
      val seconds =
        if (rawValueLocal.isInfinite()) {
          0
        } else {
          (rawValueLocal.convert(DurationUnit.SECONDS) % 60).toInt()
        }
      val nanoseconds =
        if (rawValueLocal.isInfinite()) {
          0
        } else if ((rawValueLocal.toInt() and 1) == 1) {
          ((rawValueLocal shr 1) % 1_000 * 1_000_000).toInt()
        } else {
          ((rawValueLocal shr 1) % 1_000_000_000).toInt()
        }

      // Number of components written so far; every component but the first is preceded by a space
      var componentCount = 0

      val hasDays = days != 0L
      val hasHours = hours != 0
      val hasMinutes = minutes != 0
      val hasSeconds = seconds != 0 || nanoseconds != 0

      if (hasDays) {
        append(days)
        append('d')
        componentCount = 1
      }
      if ((hasHours || (hasDays && (hasMinutes || hasSeconds)))) {
        if (componentCount++ > 0) {
          append(' ')
        }
        append(hours)
        append('h')
      }
      if ((hasMinutes || (hasSeconds && (hasHours || hasDays)))) {
        if (componentCount++ > 0) {
          append(' ')
        }
        append(minutes)
        append('m')
      }
      if (hasSeconds) {
        if (componentCount++ > 0) {
          append(' ')
        }
        when {
          seconds != 0 || hasDays || hasHours || hasMinutes -> {
            appendFraction(seconds, nanoseconds, 9, "")
          }
          nanoseconds >= 1_000_000 -> {
            appendFraction(
              nanoseconds / 1_000_000,
              nanoseconds % 1_000_000,
              6,
              "",
            )
          }
          nanoseconds >= 1_000 -> {
            appendFraction(nanoseconds / 1_000, nanoseconds % 1_000, 3, "")
          }
          else -> {
            append(nanoseconds)
            append("")
          }
        }
      }

      // Explicitly wrap negative numbers with parentheses if there's more than one component
      if (isNegative && componentCount > 1) {
        insert(1, '(').append(')')
      }
    }
  }
}

/** Whether this raw value is one of the infinite durations. */
fun Long.isInfinite(): Boolean = this == Duration.INFINITE || this == Duration.NEG_INFINITE

/**
 * Converts this raw duration value to a whole count of [unit]; infinite values map to the bounds of
 * [Long].
 */
fun Long.convert(unit: DurationUnit): Long {
  return when {
    this == Duration.INFINITE -> Long.MAX_VALUE
    this == Duration.NEG_INFINITE -> Long.MIN_VALUE
    else -> {
      val value = this shr 1
      val sourceUnit =
        if ((this.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
      unit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
    }
  }
}

fun StringBuilder.appendFraction(
  wholeNumber: Int,
  fractional: Int,
  fractionalDigits: Int,
  unit: String,
) {
  append(wholeNumber)
  if (fractional != 0) {
    append('.')
    val fracString = fractional.toString().padStart(fractionalDigits, '0')
    val nonZeroDigit = fracString.indexOfLast { it != '0' }
    if (nonZeroDigit + 1 < 3) {
      append(fracString, 0, nonZeroDigit + 1)
    } else {
      // Keep the significant digits rounded up to a multiple of three
      append(fracString, 0, (nonZeroDigit + 3) / 3 * 3)
    }
  }
  append(unit)
}
