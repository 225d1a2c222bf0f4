import java.util.EventObject;

/**
 * Tells a NamedChangeListener what changed on a model: a name, a message or a detail.
 */
public class NamedChangeEvent extends EventObject
{
    private String name;
    private String message;
    private String detail;

    public NamedChangeEvent(Object source)
    {
        super(source);
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setMessage(String s)
    {
        message = s;
    }

    public String getMessage()
    {
        return message;
    }

    public void setDetail(String s)
    {
        detail = s;
    }
}
