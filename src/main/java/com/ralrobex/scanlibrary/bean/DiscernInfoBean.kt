package com.ralrobex.scanlibrary.bean

/** One image classification result: what the picture shows and how sure the service is (0..1). */
class DiscernInfoBean(val keyword: String?, val score: Double)
