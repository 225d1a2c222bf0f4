import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The OK, Cancel and Help buttons of a primary wob's dialog.
 */
class WobButtonListener implements ActionListener
{
    private final WobModel owner;

    WobButtonListener(WobModel wobModel)
    {
        owner = wobModel;
    }

    public void actionPerformed(ActionEvent e)
    {
        PrimaryGUI gui = WobModel.getPrimaryGUIOf(owner);
        // the commands are the dialog's hidden strings, so they are blank
        if(e.getActionCommand().equals(""))
        {
            if(gui.okPressed())
                gui.destroyGUI();
        }
        else if(e.getActionCommand().equals(""))
        {
            gui.cancelPressed();
            gui.destroyGUI();
        }
        else if(e.getActionCommand().equals(""))
        {
            gui.helpPressed();
        }
    }
}
