// Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer, served by no registry). It
// renders nothing: load() reads the file, counts its pages and reports the shown page; a tap on
// the right or left half of the view turns to the next or previous page. A file that is not a
// PDF makes load() throw.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /** A page object; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int page;
    private int pageCount;
    private OnPageChangeListener listener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pageCount > 0) {
            int next = event.getX() > getWidth() / 2f ? page + 1 : page - 1;
            if (next >= 1 && next <= pageCount) {
                showPage(next);
            }
        }
        return true;
    }

    private void showPage(int newPage) {
        page = newPage;
        if (listener != null) {
            listener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChange;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        public void load() {
            String content;
            try {
                content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (!content.startsWith("%PDF-")) {
                throw new IllegalArgumentException("Not a PDF file: " + file);
            }
            int count = 0;
            Matcher matcher = PAGE.matcher(content);
            while (matcher.find()) {
                count++;
            }
            if (count == 0) {
                throw new IllegalArgumentException("No pages in " + file);
            }
            pageCount = count;
            listener = onPageChange;
            showPage(defaultPage);
        }
    }
}
