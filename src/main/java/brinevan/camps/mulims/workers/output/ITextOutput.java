package brinevan.camps.mulims.workers.output;

import java.io.IOException;
import java.util.List;

/**
 * public interface ITextOutput
 * <p>
 * Interface for writing a header and lines of text items joined by a separator.
 */

public interface ITextOutput {

    /**
     * Sets the text placed between items when a header or line is written.
     */
    void setItemSeparator(String itemSeparator);

    /**
     * Column names, joined with the item separator like a data line.
     */
    void writeHeader(List<String> header) throws IOException;

    void writeLine(List<String> line) throws IOException;

}
