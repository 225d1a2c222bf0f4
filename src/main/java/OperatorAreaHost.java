/**
 * What an OperatorAreaView asks of the view that holds its canvas.
 */
public interface OperatorAreaHost
{
    public abstract boolean isBorderAnimated();

    public abstract void requestFocus();
}
