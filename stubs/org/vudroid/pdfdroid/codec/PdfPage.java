// Stand-in for the VuDroid PDF codec's PdfPage: a(width, height, slice) renders the part of the
// page given by slice (0..1 of the page on each axis) into a width x height bitmap, with
// Android's android.graphics.pdf.PdfRenderer.
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

public class PdfPage {
    private final PdfDocument document;
    private final int index;

    PdfPage(PdfDocument document, int index) {
        this.document = document;
        this.index = index;
    }

    public Bitmap a(int width, int height, RectF slice) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // PdfRenderer allows one open page at a time.
        synchronized (document.renderer) {
            PdfRenderer.Page page = document.renderer.openPage(index);
            try {
                float pageWidth = page.getWidth();
                float pageHeight = page.getHeight();
                Matrix matrix = new Matrix();
                matrix.setTranslate(-slice.left * pageWidth, -slice.top * pageHeight);
                matrix.postScale(width / (pageWidth * slice.width()), height / (pageHeight * slice.height()));
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
        }
        return bitmap;
    }
}
