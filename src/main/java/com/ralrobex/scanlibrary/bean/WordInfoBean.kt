package com.ralrobex.scanlibrary.bean

/** A text recognition answer: one entry a line of words. */
class WordInfoBean(val words_result: List<Words>?) {
    class Words(val words: String?)
}
