package com.tools.box.tools

import android.app.Activity
import android.os.Bundle
import android.widget.GridLayout
import android.widget.TextView
import com.tools.box.utils.button
import com.tools.box.utils.column

/** A relatives calculator: a chain of steps such as 父 then 母, and the title it names (奶奶). */
class RelativeActivity : Activity() {
    private val chain = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chainText = TextView(this)
        val title = TextView(this).apply { textSize = 24f }
        val show = {
            chainText.text = "我" + chain.map { "的" + TITLES[it.toString()] }.joinToString("")
            title.text = if (chain.isEmpty()) "" else TITLES[chain.toString()] ?: "关系太远"
        }
        val steps = GridLayout(this).apply { columnCount = 5 }
        for (step in "父母夫妻兄弟姐妹儿女") steps.addView(button(step.toString()) { chain.append(step); show() })
        setContentView(column(chainText, title, steps,
            button("回退") { if (chain.isNotEmpty()) chain.setLength(chain.length - 1); show() },
            button("清空") { chain.clear(); show() }))
        show()
    }

    companion object {
        /** The title of each chain of one or two steps that the table knows. */
        private val TITLES = ("父=父亲,母=母亲,夫=丈夫,妻=妻子,兄=哥哥,弟=弟弟,姐=姐姐,妹=妹妹,儿=儿子,女=女儿," +
            "父父=爷爷,父母=奶奶,父妻=母亲,父兄=伯父,父弟=叔叔,父姐=姑妈,父妹=姑妈," +
            "母父=外公,母母=外婆,母夫=父亲,母兄=舅舅,母弟=舅舅,母姐=姨妈,母妹=姨妈," +
            "夫父=公公,夫母=婆婆,夫兄=大伯子,夫弟=小叔子,夫姐=大姑子,夫妹=小姑子,夫儿=儿子,夫女=女儿," +
            "妻父=岳父,妻母=岳母,妻兄=大舅子,妻弟=小舅子,妻姐=大姨子,妻妹=小姨子,妻儿=儿子,妻女=女儿," +
            "兄父=父亲,兄母=母亲,兄妻=嫂子,兄兄=哥哥,兄姐=姐姐,兄儿=侄子,兄女=侄女," +
            "弟父=父亲,弟母=母亲,弟妻=弟媳,弟弟=弟弟,弟妹=妹妹,弟儿=侄子,弟女=侄女," +
            "姐父=父亲,姐母=母亲,姐夫=姐夫,姐兄=哥哥,姐姐=姐姐,姐儿=外甥,姐女=外甥女," +
            "妹父=父亲,妹母=母亲,妹夫=妹夫,妹弟=弟弟,妹妹=妹妹,妹儿=外甥,妹女=外甥女," +
            "儿妻=儿媳,儿儿=孙子,儿女=孙女,女夫=女婿,女儿=外孙,女女=外孙女")
            .split(",").associate { it.substringBefore("=") to it.substringAfter("=") }
    }
}
