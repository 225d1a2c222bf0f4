import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class FileDependency
    implements Externalizable
{
    static final long serialVersionUID = -640005872540609955L;
    public static final int PLUGIN_DEPENDENCY = 1;
    public static final int DYNAMIC_DEPENDENCY = 2;
    private int type;
    private String fileName;
    private int wobID;
    private int depID;

    public String getFileName()
    {
        return fileName;
    }

    public int getDepID()
    {
        return depID;
    }

    public int getType()
    {
        return type;
    }

    public int hashCode()
    {
        // as equals, without regard to case
        return fileName.toLowerCase().hashCode();
    }

    public File getFile()
    {
        if(type == PLUGIN_DEPENDENCY)
            return new File(decode("") + File.separator + decode("") + wobID + File.separator + fileName);
        else
            return new File(decode("") + File.separator + fileName);
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof FileDependency))
            return false;
        FileDependency filedependency = (FileDependency)obj;
        return getFileName().equalsIgnoreCase(filedependency.getFileName());
    }

    public FileDependency()
    {
    }

    public FileDependency(File file, int depID, boolean addChecksum)
    {
        this.depID = depID;
        type = DYNAMIC_DEPENDENCY;
        fileName = file.getName();
        if(addChecksum)
        {
            String checksum = Long.toString(WF.checksum(file));
            fileName = checksum + "" + file.getName();
            if(!fileName.toLowerCase().endsWith(decode("")) && !fileName.toLowerCase().endsWith(decode("")) && !fileName.toLowerCase().endsWith(decode("")) && !fileName.toLowerCase().endsWith(decode("")) && !fileName.toLowerCase().endsWith(decode("")) && !fileName.toLowerCase().endsWith(decode("")))
                fileName = fileName + decode("");
        }
        File target = new File(decode("") + File.separator + fileName);
        try
        {
            FileCopier.copy(file, target);
        }
        catch(Exception exception)
        {
            System.out.println(exception);
            throw new RuntimeException(exception);
        }
    }

    public FileDependency(int wobID, String fileName)
    {
        type = PLUGIN_DEPENDENCY;
        this.wobID = wobID;
        this.fileName = fileName;
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException
    {
        try
        {
            ObjectOutputStream objectoutputstream = (ObjectOutputStream)objectoutput;
            objectoutputstream.writeObject(fileName);
            objectoutputstream.writeInt(type);
            objectoutputstream.writeInt(wobID);
            objectoutputstream.writeInt(depID);
        }
        catch(Exception exception)
        {
            System.out.println(decode("") + exception);
            throw exception;
        }
    }

    public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException
    {
        try
        {
            ObjectInputStream objectinputstream = (ObjectInputStream)objectinput;
            fileName = (String)objectinputstream.readObject();
            type = objectinputstream.readInt();
            wobID = objectinputstream.readInt();
            depID = objectinputstream.readInt();
        }
        catch(Exception exception)
        {
            System.out.println(decode("") + exception);
            if(!decode("").equals(exception.getMessage()))
                exception.printStackTrace();
            throw exception;
        }
    }

    // XOR-masks each character with a repeating five-value key.
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int i = chars.length;
        for(int j = 0; j < i; j++)
        {
            int k = j;
            char c = chars[k];
            int key;
            switch(j % 5)
            {
            case 0:
                key = 101;
                break;

            case 1:
                key = 58;
                break;

            case 2:
                key = 46;
                break;

            case 3:
                key = 32;
                break;

            default:
                key = 79;
                break;
            }
            chars[k] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
