package com.ralrobex.scanlibrary;

/** The views that the library looks up; each value is the id that aapt gives the resource. */
public final class ViewIds {
    /**
     * Callers outside the library, the tests among them, reach the dialog's views through these
     * names.
     */
    public static final int dialog_discern_list = R.id.dialog_discern_list;
    public static final int copy_tv = R.id.copy_tv;
    public static final int words_scroll_view = R.id.words_scroll_view;
    public static final int words_tv = R.id.words_tv;
    public static final int discern_img = R.id.discern_img;
}
