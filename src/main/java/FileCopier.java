import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file to another file, or into a directory under its own name.
 */
public class FileCopier
{
    public static void copy(File from, File to) throws IOException
    {
        if(to.isDirectory())
            to = new File(to, from.getName());
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
