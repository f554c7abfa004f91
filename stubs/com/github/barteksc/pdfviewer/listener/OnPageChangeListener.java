// Stand-in for android-pdf-viewer's page change listener (a renderer, not rebuilt here).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** The shown page, zero-based, of pageCount pages. */
    void onPageChanged(int page, int pageCount);
}
