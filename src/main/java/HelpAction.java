/*
 * An action labelled "Help contents" that, when performed, makes WobHandler's shared help broker
 * display the help.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the program's help.
 */
public class HelpAction extends AbstractAction
{
    public HelpAction()
    {
        super("Help contents");
    }

    public void actionPerformed(ActionEvent e)
    {
        WobHandler.helpBroker.setDisplayed(true);
    }
}
