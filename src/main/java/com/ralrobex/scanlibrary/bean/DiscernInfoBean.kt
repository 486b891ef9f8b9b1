package com.ralrobex.scanlibrary.bean

/** An image classification result; score is 0..1. */
class DiscernInfoBean(val keyword: String?, val score: Double)
