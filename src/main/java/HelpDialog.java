import javax.swing.JDialog;

/**
 * The dialog that shows a wob's help in front of the wob's own dialog.
 */
public class HelpDialog extends JDialog
{
    public HelpDialog(JDialog parent, String title)
    {
        super(parent, title, true);
        setSize(640, 480);
    }
}
