import java.util.EventListener;

public interface NamedChangeListener
    extends EventListener
{
    public abstract void stateChanged(NamedChangeEvent namedchangeevent);
}
