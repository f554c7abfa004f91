// Stand-in for android-pdf-viewer's scroll handle (a renderer, not rebuilt here): nothing to draw.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
