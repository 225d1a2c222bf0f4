import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads a project; classes of plugins that are not on the class path come
 * from the plugin class loader.
 */
public class ProjectObjectInputStream extends ObjectInputStream
{
    public ProjectObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        try
        {
            return super.resolveClass(desc);
        }
        catch(ClassNotFoundException e)
        {
            return new DirClassLoader().loadClass(desc.getName(), false);
        }
    }
}
