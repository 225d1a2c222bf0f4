import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The main window's panel while no project is open; it collects the keys
 * typed into it in keyBuffer and shows them.
 */
public class KeyBufferPanel extends JPanel
{
    String keyBuffer = "";

    public KeyBufferPanel()
    {
        setFocusable(true);
        addKeyListener(new CodeKeyListener(this));
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.drawString(keyBuffer, 10, getHeight() - 10);
    }
}
