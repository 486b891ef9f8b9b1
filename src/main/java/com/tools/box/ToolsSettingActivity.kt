package com.tools.box

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.tools.box.utils.StatusBarHelper
import com.tools.box.utils.button
import com.tools.box.utils.column
import com.tools.box.utils.toast

/** 提示设置: the text that floats up from the wooden fish on each tap. */
class ToolsSettingActivity : Activity() {
    /**
     * Kept under AudioSelectTxt in the "tools" preferences. It is empty until the first save.
     */
    private var floatLabel by StatusBarHelper("AudioSelectTxt", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val field = EditText(this).apply { hint = "提示文字"; setText(floatLabel) }
        setContentView(column(field, button("保存") {
            val label = field.text.toString()
            // An empty label is refused and the screen stays open.
            if (label.isEmpty()) {
                toast("提示文字不能为空")
            } else {
                floatLabel = label
                finish()
            }
        }))
    }
}
