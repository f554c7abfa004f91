// Stand-in for android-pdf-viewer's load listener (a renderer, not rebuilt here).
package com.github.barteksc.pdfviewer.b;

public interface c {

    /** The document has loaded with this many pages. */
    void a_(int nbPages);
}
