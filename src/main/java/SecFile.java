/*
 * A File made from a path string, adding nothing to File.
 */
import java.io.File;

class SecFile extends File {

    SecFile(String path) {
        super(path);
    }
}
