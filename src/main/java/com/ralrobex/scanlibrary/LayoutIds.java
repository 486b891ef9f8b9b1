package com.ralrobex.scanlibrary;

/** The layouts that the library inflates; each value is the id that aapt gives the resource. */
public final class LayoutIds {
    /**
     * Library R ids are not final, so this is no compile-time constant.
     */
    public static final int discerntips_dialog_layout = R.layout.discerntips_dialog_layout;
}
