// Stand-in for android-pdf-viewer's load listener (a renderer, not rebuilt here).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /** The document has loaded with this many pages. */
    void loadComplete(int nbPages);
}
