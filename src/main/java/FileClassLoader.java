/**
 * A DirClassLoader for the directory of the given name.
 */
public class FileClassLoader extends DirClassLoader
{
    public FileClassLoader(String dir)
    {
        setDirectory(new java.io.File(dir));
    }
}
