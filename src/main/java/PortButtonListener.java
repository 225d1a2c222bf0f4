import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The insert and delete buttons of a PortInputPanel.
 */
class PortButtonListener implements ActionListener
{
    private final PortInputPanel owner;

    PortButtonListener(PortInputPanel portInputPanel)
    {
        owner = portInputPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        JPanel portPanel = PortInputPanel.getPortPanel(owner);
        // the commands are the panel's hidden strings, so they are blank
        if(e.getActionCommand().equals(""))
        {
            portPanel.add(new PortRow(owner));
        }
        else if(e.getActionCommand().equals("") && PortInputPanel.getLastFocus() != null)
        {
            portPanel.remove(PortInputPanel.getLastFocus());
            PortInputPanel.setLastFocus(null);
        }
        owner.validate();
        owner.repaint();
        owner.notifyOwner();
    }
}
