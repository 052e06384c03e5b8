// Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer, served by no registry):
// told the shown page (1-based) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
