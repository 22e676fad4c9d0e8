package brinevan.camps.mulims.workers.output;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes a header and lines of items to a text file, one text line each.
 */
public class TextFileOutput implements ITextOutput, Closeable {

    private final BufferedWriter writer;
    private String itemSeparator = ",";

    /**
     * Opens the file for writing.
     *
     * @param file the output file.
     * @throws IOException when the file cannot be opened.
     */
    public TextFileOutput(File file) throws IOException {
        writer = new BufferedWriter(new FileWriter(file));
    }

    @Override
    public void setItemSeparator(String itemSeparator) {
        this.itemSeparator = itemSeparator;
    }

    @Override
    public void writeHeader(List<String> header) throws IOException {
        writeLine(header);
    }

    @Override
    public void writeLine(List<String> line) throws IOException {
        writer.write(String.join(itemSeparator, line));
        writer.newLine();
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }
}
