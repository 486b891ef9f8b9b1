/*
 * Gson fills this from a text-recognition answer: one entry per recognized line.
 */
package com.ralrobex.scanlibrary.bean

class WordInfoBean(val words_result: List<Words>?) {
    class Words(val words: String?)
}
