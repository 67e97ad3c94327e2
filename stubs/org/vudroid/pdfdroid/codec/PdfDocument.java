// Stand-in for the VuDroid PDF codec's PdfDocument (a(): page count, a(index): a page), over
// Android's android.graphics.pdf.PdfRenderer. A file that can't be opened throws RuntimeException.
package org.vudroid.pdfdroid.codec;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class PdfDocument {
    final PdfRenderer renderer;

    private PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }

    static PdfDocument open(String fileName) {
        try {
            return new PdfDocument(new PdfRenderer(
                    ParcelFileDescriptor.open(new File(fileName), ParcelFileDescriptor.MODE_READ_ONLY)));
        } catch (IOException | LinkageError e) {   // LinkageError: a host without Android's file descriptors
            throw new RuntimeException("Can't open PDF " + fileName, e);
        }
    }

    public int a() {
        return renderer.getPageCount();
    }

    public PdfPage a(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= renderer.getPageCount()) {
            throw new IndexOutOfBoundsException("page " + pageIndex);
        }
        return new PdfPage(this, pageIndex);
    }
}
