// Stand-in for the PDF viewer library (com.github.barteksc.pdfviewer, served by no registry). It
// renders nothing: load() reads the file, counts its pages and reports the shown page. A file that
// is not a PDF makes load() throw.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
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

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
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
            if (onPageChange != null) {
                onPageChange.onPageChanged(defaultPage, count);
            }
        }
    }
}
