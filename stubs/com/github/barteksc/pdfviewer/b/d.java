// Stand-in for android-pdf-viewer's page change listener (a renderer, not rebuilt here).
package com.github.barteksc.pdfviewer.b;

public interface d {

    /** The shown page, zero-based, of pageCount pages. */
    void a(int page, int pageCount);
}
