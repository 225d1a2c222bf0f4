import javax.swing.JButton;

/**
 * The DepsPanel of the plugin maker's applet dependencies.
 */
class AppletDepsPanel extends DepsPanel
{
    AppletDepsPanel(JButton addButton, JButton removeButton)
    {
        super(addButton, removeButton);
    }
}
