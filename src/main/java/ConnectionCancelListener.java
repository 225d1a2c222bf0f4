import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leaves the mode in which a wire is being drawn between two ports.
 */
class ConnectionCancelListener implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        Port.cancelConnectionMode();
    }
}
