/*
 * Treats closing the owner wob's dialog like Cancel: the GUI's cancel handler runs, then the GUI
 * is destroyed.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing a primary wob's dialog cancels it.
 */
class WobWindowListener extends WindowAdapter
{
    private final WobModel owner;

    WobWindowListener(WobModel wobModel)
    {
        owner = wobModel;
    }

    public void windowClosing(WindowEvent e)
    {
        PrimaryGUI gui = WobModel.getPrimaryGUIOf(owner);
        gui.cancelPressed();
        gui.destroyGUI();
    }
}
