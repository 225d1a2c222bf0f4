import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public class FastAccessData
    implements Externalizable
{
    static final long serialVersionUID = -3900129791802360756L;
    private String birthName;
    private String group;
    private String shortDesc;
    private HashSet pluginDependencies;
    private int portSet[];
    private boolean isSceneOperator;

    public int[] getPortSet()
    {
        return portSet;
    }

    public boolean isSceneOperator()
    {
        return isSceneOperator;
    }

    public HashSet getPluginDependencies()
    {
        return pluginDependencies;
    }

    public String getShortDesc()
    {
        return shortDesc;
    }

    public String getBirthName()
    {
        return birthName;
    }

    public String getGroup()
    {
        return group;
    }

    public FastAccessData()
    {
    }

    public FastAccessData(String birthName, String group, String shortDesc, HashSet pluginDependencies, int portSet[], boolean isSceneOperator)
    {
        this.birthName = birthName;
        this.group = group;
        this.shortDesc = shortDesc;
        this.pluginDependencies = pluginDependencies;
        this.portSet = portSet;
        this.isSceneOperator = isSceneOperator;
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException
    {
        try
        {
            ObjectOutputStream objectoutputstream = (ObjectOutputStream)objectoutput;
            objectoutputstream.writeUTF(birthName);
            objectoutputstream.writeUTF(group);
            objectoutputstream.writeUTF(shortDesc);
            objectoutputstream.writeObject(pluginDependencies);
            objectoutputstream.writeObject(portSet);
            objectoutputstream.writeBoolean(isSceneOperator);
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
            birthName = objectinputstream.readUTF();
            group = objectinputstream.readUTF();
            shortDesc = objectinputstream.readUTF();
            pluginDependencies = (HashSet)objectinputstream.readObject();
            portSet = (int[])objectinputstream.readObject();
            isSceneOperator = objectinputstream.readBoolean();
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
                key = 76;
                break;

            case 1:
                key = 8;
                break;

            case 2:
                key = 117;
                break;

            case 3:
                key = 124;
                break;

            default:
                key = 100;
                break;
            }
            chars[k] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
