import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The panel of the plugin maker's dependency list; enabling it enables its add and remove buttons.
 */
class DepsPanel extends JPanel
{
    private final JButton addButton;
    private final JButton removeButton;

    DepsPanel(JButton addButton, JButton removeButton)
    {
        this.addButton = addButton;
        this.removeButton = removeButton;
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }
}
