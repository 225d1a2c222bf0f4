import javax.swing.JFrame;

/**
 * The window that shows a wob's help.
 */
public class HelpFrame extends JFrame
{
    public HelpFrame(String title)
    {
        super(title);
        setSize(640, 480);
    }
}
