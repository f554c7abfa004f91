// Stand-in for android-pdf-viewer's scroll handle (a renderer, not rebuilt here): nothing to draw.
package com.github.barteksc.pdfviewer.d;

import android.content.Context;

public class a {

    public a(Context context) {
    }
}
