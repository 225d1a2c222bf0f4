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

    public MyFileFilter(String s)
    {
        this(s, null);
    }

    public MyFileFilter(String s, String s1)
    {
        this();
        if(s != null)
            addExtension(s);
        if(s1 != null)
            setDescription(s1);
    }

    public MyFileFilter(String extensionList[])
    {
        this(extensionList, null);
    }

    public MyFileFilter(String extensionList[], String s)
    {
        this();
        for(int i = 0; i < extensionList.length; i++)
            addExtension(extensionList[i]);

        if(s != null)
            setDescription(s);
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
            String s = file.getName();
            int i = s.lastIndexOf('.');
            if(i > 0 && i < s.length() - 1)
                return s.substring(i + 1).toLowerCase();
        }
        return null;
    }

    public void addExtension(String s)
    {
        if(extensions == null)
            extensions = new Hashtable(5);
        extensions.put(s.toLowerCase(), this);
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

    public void setDescription(String s)
    {
        description = s;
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
