import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class ImageFileChooser extends JFileChooser
{
    ImagePreviewPanel accessory;

    public ImageFileChooser()
    {
        init();
    }

    public ImageFileChooser(File file)
    {
        super(file);
        init();
    }

    public ImageFileChooser(File file, FileSystemView filesystemview)
    {
        super(file, filesystemview);
        init();
    }

    public ImageFileChooser(FileSystemView filesystemview)
    {
        super(filesystemview);
        init();
    }

    public ImageFileChooser(String s)
    {
        super(s);
        init();
    }

    public ImageFileChooser(String s, FileSystemView filesystemview)
    {
        super(s, filesystemview);
        init();
    }

    private void init()
    {
        accessory = new ImagePreviewPanel(this);
        setAccessory(accessory);
        addPropertyChangeListener(new ChooserChangeListener(this));
    }
}
