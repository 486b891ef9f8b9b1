package com.tools.box.tools

import android.app.Activity
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import com.tools.box.utils.column
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/** Two dates, and the number of days between them. */
class DateCalculatorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = DatePicker(this)
        val end = DatePicker(this)
        val result = TextView(this).apply { text = "相差 0 天" }
        val update = DatePicker.OnDateChangedListener { _, _, _, _ ->
            result.text = "相差 ${abs(ChronoUnit.DAYS.between(start.date(), end.date()))} 天"
        }
        for (picker in listOf(start, end)) picker.init(picker.year, picker.month, picker.dayOfMonth, update)
        setContentView(column(start, end, result))
    }

    private fun DatePicker.date() = LocalDate.of(year, month + 1, dayOfMonth)
}
