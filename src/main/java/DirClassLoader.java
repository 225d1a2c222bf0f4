/*
 * Finds a class first on the system class path, and only then reads name + ".class" from the set
 * directory and defines it from the raw bytes. Classes defined this way are cached by name in a
 * static table that every instance shares, so a later lookup from any loader returns the cached
 * class. reload replaces the table, so the next lookup defines the class afresh.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Loads classes from the class files of a directory. The classes loaded are
 * kept for all instances until reload(), which is called when plugins change.
 */
public class DirClassLoader extends ClassLoader
{
    private static Hashtable loadedClasses = new Hashtable();
    private File directory;

    public void setDirectory(File dir)
    {
        directory = dir;
    }

    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        Class c = (Class) loadedClasses.get(name);
        if(c == null)
        {
            try
            {
                c = findSystemClass(name);
            }
            catch(ClassNotFoundException e)
            {
                try
                {
                    // The name is used as is, so the class "a.B" is looked for in the file
                    // "a.B.class" inside the directory.
                    byte[] data = Files.readAllBytes(new File(directory, name + ".class").toPath());
                    c = defineClass(name, data, 0, data.length);
                    loadedClasses.put(name, c);
                }
                catch(IOException ioe)
                {
                    // A missing or unreadable file becomes ClassNotFoundException, with the IO
                    // error kept as its cause.
                    throw new ClassNotFoundException(name, ioe);
                }
            }
        }
        if(resolve)
            resolveClass(c);
        return c;
    }

    public static void reload()
    {
        loadedClasses = new Hashtable();
    }
}
