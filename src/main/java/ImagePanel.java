import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;

import javax.swing.JComponent;

public class ImagePanel extends JComponent
{
    static final long serialVersionUID = 5065439499721100166L;
    private String fileName;
    private Image image;
    private int pixels[];
    private int width;
    private int height;
    private Dimension preferredSize;
    boolean flippedVertically;
    boolean flippedHorizontally;

    public Image getImage()
    {
        return image;
    }

    public boolean isImageLoaded()
    {
        return image != null;
    }

    public void flipV(boolean flipped)
    {
        flippedVertically = flipped;
    }

    public void flipH(boolean flipped)
    {
        flippedHorizontally = flipped;
    }

    public ImagePanel(File file)
    {
        fileName = "";
        flippedVertically = false;
        flippedHorizontally = false;
        setImageFile(file);
    }

    public ImagePanel()
    {
        fileName = "";
        flippedVertically = false;
        flippedHorizontally = false;
    }

    public void setToBlueMask(boolean blueMask)
    {
        int maskPixels[] = pixels;
        if(blueMask)
        {
            // Opaque pixels become blue, all others black.
            maskPixels = new int[width * height];
            for(int i = 0; i < pixels.length; i++)
                if((pixels[i] & 0xff000000) == 0xff000000)
                    maskPixels[i] = 0xff0000ff;
                else
                    maskPixels[i] = 0xff000000;

        }
        image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, maskPixels, 0, width));
        repaint();
    }

    public boolean containsTransparency()
    {
        for(int i = 0; i < pixels.length; i++)
            if((pixels[i] & 0xff000000) != 0xff000000)
                return true;

        return false;
    }

    public void setImageFile(File file)
    {
        try
        {
            image = Toolkit.getDefaultToolkit().createImage(file.toURL());
            MediaTracker mediatracker = new MediaTracker(WF.mainFrame);
            mediatracker.addImage(image, 0);
            mediatracker.waitForID(0);
            width = image.getWidth(WF.mainFrame);
            height = image.getHeight(WF.mainFrame);
            pixels = new int[width * height];
            PixelGrabber pixelgrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
            pixelgrabber.grabPixels();
            image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pixels, 0, width));
            fileName = file.getName();
        }
        catch(Exception exception)
        {
            System.out.println(":" + exception);
        }
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void setPreferredSize(Dimension dim)
    {
        preferredSize = dim.getSize();
    }

    public Dimension getPreferredSize()
    {
        if(preferredSize == null)
            return getImageDimension();
        else
            return preferredSize;
    }

    public Dimension getImageDimension()
    {
        Dimension dimension;
        if(image != null)
            dimension = new Dimension(image.getWidth(WF.mainFrame), image.getHeight(WF.mainFrame));
        else
            dimension = new Dimension(0, 0);
        return dimension;
    }

    public void paint(Graphics g)
    {
        if(image != null)
        {
            int panelWidth = getSize().width;
            int panelHeight = getSize().height;
            double scaleX = (double)panelWidth / image.getWidth(this);
            double scaleY = (double)panelHeight / image.getHeight(this);
            double scale = Math.min(scaleX, scaleY);
            if(scale > 1D)
                scale = 1.0D;
            int scaledWidth = (int)(scale * image.getWidth(this));
            int scaledHeight = (int)(scale * image.getHeight(this));
            int offsetX = (panelWidth - scaledWidth) / 2;
            int offsetY = (panelHeight - scaledHeight) / 2;
            Point sourceStart = new Point(0, 0);
            Point sourceEnd = new Point(image.getWidth(this), image.getHeight(this));
            Point targetStart = new Point(offsetX, offsetY);
            Point targetEnd = new Point(offsetX + scaledWidth, offsetY + scaledHeight);
            if(flippedVertically)
            {
                targetStart.translate(0, scaledHeight);
                targetEnd.translate(0, -scaledHeight);
            }
            if(flippedHorizontally)
            {
                targetStart.translate(scaledWidth, 0);
                targetEnd.translate(-scaledWidth, 0);
            }
            g.drawImage(image, targetStart.x, targetStart.y, targetEnd.x, targetEnd.y, sourceStart.x, sourceStart.y, sourceEnd.x, sourceEnd.y, this);
        }
        super.paint(g);
    }
}
