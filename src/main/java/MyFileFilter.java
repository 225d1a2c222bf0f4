import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class MyFileFilter extends FileFilter
{
    private static String hiddenLabel = decode("");
    private static String hiddenTag = decode("");
    private Hashtable extensions;
    private String description;
    private String cachedDescription;
    private boolean extensionListInDescription;

    public MyFileFilter()
    {
        extensions = null;
        description = null;
        cachedDescription = null;
        extensionListInDescription = true;
        extensions = new Hashtable();
    }

    public MyFileFilter(String extension)
    {
        this(extension, null);
    }

    public MyFileFilter(String extension, String description)
    {
        this();
        if(extension != null)
            addExtension(extension);
        if(description != null)
            setDescription(description);
    }

    public MyFileFilter(String extensionList[])
    {
        this(extensionList, null);
    }

    public MyFileFilter(String extensionList[], String description)
    {
        this();
        for(int i = 0; i < extensionList.length; i++)
            addExtension(extensionList[i]);

        if(description != null)
            setDescription(description);
    }

    public boolean accept(File file)
    {
        if(file != null)
        {
            if(file.isDirectory())
                return true;
            if(getExtension(file) != null && extensions.get(getExtension(file)) != null)
                return true;
        }
        return false;
    }

    public String getExtension(File file)
    {
        if(file != null)
        {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if(dot > 0 && dot < name.length() - 1)
                return name.substring(dot + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String extension)
    {
        if(extensions == null)
            extensions = new Hashtable(5);
        extensions.put(extension.toLowerCase(), this);
        cachedDescription = null;
    }

    public String getDescription()
    {
        if(cachedDescription == null)
            if(description != null && !isExtensionListInDescription())
            {
                cachedDescription = description;
            } else
            {
                cachedDescription = description != null ? description + decode("") : "";
                Enumeration enumeration = extensions.keys();
                if(enumeration != null && enumeration.hasMoreElements())
                {
                    cachedDescription += "" + enumeration.nextElement();
                    while(enumeration.hasMoreElements()) 
                        cachedDescription += decode("") + enumeration.nextElement();
                }
                cachedDescription += "";
            }
        return cachedDescription;
    }

    public void setDescription(String description)
    {
        this.description = description;
        cachedDescription = null;
    }

    public void setExtensionListInDescription(boolean flag)
    {
        extensionListInDescription = flag;
        cachedDescription = null;
    }

    public boolean isExtensionListInDescription()
    {
        return extensionListInDescription;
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
                key = 54;
                break;

            case 1:
                key = 56;
                break;

            case 2:
                key = 12;
                break;

            case 3:
                key = 47;
                break;

            default:
                key = 58;
                break;
            }
            chars[k] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
