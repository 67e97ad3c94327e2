// Stand-in for the VuDroid PDF codec's PdfContext under its obfuscated name: a(path) opens a
// document. Rendering is done by Android's own android.graphics.pdf.PdfRenderer.
package org.vudroid.pdfdroid.codec;

public class a_2 {
    public PdfDocument a(String fileName) {
        return PdfDocument.open(fileName);
    }
}
