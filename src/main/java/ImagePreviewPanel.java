import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Shows the image of the file selected in a file chooser.
 */
public class ImagePreviewPanel extends ImagePanel
{
    private final JFileChooser chooser;

    public ImagePreviewPanel(JFileChooser chooser)
    {
        this.chooser = chooser;
        setPreferredSize(new Dimension(150, 150));
    }

    void showSelectedFile()
    {
        File file = chooser.getSelectedFile();
        if(file != null && file.isFile())
            setImageFile(file);
        repaint();
    }
}
