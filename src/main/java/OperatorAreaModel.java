import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.MemoryImageSource;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.swing.event.EventListenerList;

public class OperatorAreaModel implements Externalizable, ActionListener
{
    static final long serialVersionUID = -3502586494954035687L;
    public static int ALWAYS_SHOW=1;
    public static int ACTIVE_SHOW=2;
    public static int NEVER_SHOW=3;
    private Rectangle operatorArea;
    private boolean snap=false;
    private int displayMode=ALWAYS_SHOW;
    private int layer=1;
    private WobModel wobModel;
    private boolean activeAtStartup=true;
    private boolean stampAtStartup=false;
    private double opacity = 100;
    NamedChangeEvent namedChangeEvent;
    EventListenerList listenerList = new EventListenerList();
    private static Image transparentImg;
    private static Image transparentSelectedImg;
    
    private boolean isPixelChanger;
    private int fixPoint;
    private int cursorType = 0;
    
    public int getCursorIndex()
    {
        return cursorType;
    }
    
    public int getCursorType()
    {
        if(cursorType == 0) return Cursor.DEFAULT_CURSOR;
        if(cursorType == 1) return Cursor.HAND_CURSOR;
        if(cursorType == 2) return Cursor.MOVE_CURSOR;
        return cursorType-2;
    }

    public boolean isPixelChanger()
    {
        return isPixelChanger;
    }

    public void setToPixelChanger(boolean newIsPixelChanger)
    {
        isPixelChanger = newIsPixelChanger;
    }

    public double getOpacity()
    {
        if (!isPixelChanger) return 0;
        return opacity;
    }

    public void setOpacity(double d)
    {
        opacity = d;
    }

    public boolean isActiveAtStartup()
    {
        return activeAtStartup;
    }
    
    public boolean isStampAtStartup()
    {
        return stampAtStartup;
    }

    public void setActiveAtStartup(boolean b)
    {
        activeAtStartup = b;
    }
    
    public void setStampAtStartup(boolean b)
    {
        stampAtStartup = b;
    }
    
    public Dimension getDefaultDimension()
    {
        return new Dimension(120,90);
    }

    public void actionPerformed(ActionEvent e)
    {

    }
    
    public void setOperatorArea( Rectangle r )
    {
        operatorArea = r;
        fireChange( decode("") );
    }
    
    public void setWobModel(WobModel wob) { wobModel = wob; }
    public WobModel getWobModel() { return wobModel; }
    public OperatorAreaModel(WobModel wob) { wobModel = wob; }
    public OperatorAreaModel() {}

    
    public void delete()
    {
        fireChange( decode("") );
    }
    
    public int getLayer()
    {
        return layer;
    }
    
    public int getFixPoint()
    {
        return fixPoint;
    }
    
    public Rectangle getOperatorArea()
    {
        if (operatorArea == null) {
            int x = ((getWobModel().getParent().getDisplayDimension().width - getDefaultDimension().width) / 2);
            int y = ((getWobModel().getParent().getDisplayDimension().height - getDefaultDimension().height) / 2);
            operatorArea = new Rectangle(x, y, getDefaultDimension().width,
                                         getDefaultDimension().height);
        }
        return operatorArea;
    }
    
    public boolean isSnapToGrid()
    {
        return snap;
    }
    
    public void translate( int x, int y )
    {
        operatorArea.translate( x, y );
        fireChange( decode("") );
    }

    public int getDisplayMode()
    {
        return displayMode;
    }
    
    public void updateDisplayBounds()
    {
        fireChange( decode("") );
    }

    public void addNamedChangeListener(NamedChangeListener listener) {
        listenerList.add( namedChangeListenerClass==null?(namedChangeListenerClass=loadClass(decode(""))):namedChangeListenerClass, listener);
    }

    public void removeNamedChangeListener(NamedChangeListener listener) {
        listenerList.remove (namedChangeListenerClass==null?(namedChangeListenerClass=loadClass(decode(""))):namedChangeListenerClass, listener);
    }

    protected void fireChange(String message) {
        Object[] listeners = listenerList.getListenerList();
        if (namedChangeEvent == null) {
            namedChangeEvent = new NamedChangeEvent(this);
        }
        namedChangeEvent.setMessage(message);

        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==(namedChangeListenerClass==null?(namedChangeListenerClass=loadClass(decode(""))):namedChangeListenerClass)) {
                if (namedChangeEvent == null) {
                    namedChangeEvent = new NamedChangeEvent(this);
                }
                ((NamedChangeListener)listeners[i+1]).stateChanged(namedChangeEvent);
            }
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            ObjectOutputStream oos = (ObjectOutputStream) out;
            oos.writeObject(operatorArea);
            oos.writeInt(displayMode);
            oos.writeInt( layer );
            oos.writeBoolean( snap );
            oos.writeObject( wobModel );
            oos.writeBoolean( activeAtStartup );
            oos.writeBoolean (stampAtStartup);
            oos.writeDouble (opacity);
            oos.writeBoolean(isPixelChanger);
            oos.writeInt(fixPoint);
            oos.writeInt(cursorType);
        } catch(Exception e) {
            System.out.println(decode("")+e);
            throw e;
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            ObjectInputStream ois = (ObjectInputStream)in;
            operatorArea = (Rectangle) ois.readObject();
            displayMode = ois.readInt();
            layer = ois.readInt();
            if( layer==0 ) layer = 1;
            if( Project.loadingBuild < 14 ) ois.readBoolean();
            snap = ois.readBoolean();
            wobModel = (WobModel) ois.readObject();
            activeAtStartup = ois.readBoolean();
            if( Project.loadingBuild >= 18 ) stampAtStartup = ois.readBoolean();
            opacity = ois.readDouble();
            isPixelChanger = ois.readBoolean();
            fixPoint = ois.readInt();
            if (Project.loadingBuild >= 13 )
            {
                cursorType = ois.readInt();
            }
        } catch(Exception e) {
            System.out.println(decode("") + e);
            e.printStackTrace();
            throw e;
        }
    }

    public void paint( Graphics g, OperatorAreaView view )
    {
        // paint area image
        if( transparentImg==null )
        {
            int[] pix = new int[1];
            pix[0] = 0x20000000;
            transparentImg = WF.mainFrame.createImage(new MemoryImageSource(1,1,pix,0,1));
            int[] selectedPix = new int[1];
            selectedPix[0] = 0x200000ff;
            transparentSelectedImg = WF.mainFrame.createImage(new MemoryImageSource(1,1,selectedPix,0,1));
        }

        if (view.isSelected())
        {
            g.drawImage(transparentSelectedImg, 0, 0, view.getBounds().width, view.getBounds().height, view);
        }
        else
        {
            g.drawImage(transparentImg, 0, 0, view.getBounds().width, view.getBounds().height, view);
        }

        // paint title
        if( view.isSelected() )
        {
            g.drawString( getWobModel().getName(), 4, 14 );
        }
    }
    
    public void setLayer( int l)
    {
        if( l!=layer )
        {
            layer = l;
            fireChange( decode("") );
        }
    }
    
    public void openConfigDialog()
    {
        ConfigDialog dlg = new ConfigDialog( this, this );
        displayMode = ALWAYS_SHOW;
        WF.showDialog( dlg );
    }
    
    public void setConfiguration(int layer, Rectangle r, boolean snap, int displayMode,
                                  boolean activeAtStartup, boolean stampAtStartup, double opacity, int fixPoint, int cursorType )
    {
        setOperatorArea( r );
        this.snap = snap;
        this.displayMode = displayMode;
        setLayer( layer );
        setActiveAtStartup( activeAtStartup );
        setStampAtStartup(stampAtStartup);
        setOpacity( opacity );
        updateDisplayBounds();
        this.fixPoint = fixPoint;
        this.cursorType = cursorType;
    }

    static Class namedChangeListenerClass;
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static boolean pixelChangerOf(OperatorAreaModel oper)
    {
        return oper.isPixelChanger;
    }

    static boolean snapOf(OperatorAreaModel oper)
    {
        return oper.snap;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String S)
    {
        char[] A = S.toCharArray();
        int N = A.length;
        for(int i = 0; i < N; i++)
        {
            int n;
            switch(i % 5)
            {
            case 0:
                n = 54;
                break;

            default:
                n = 1;
                break;

            case 1:
                n = 64;
                break;

            case 2:
                n = 94;
                break;

            case 3:
                n = 16;
                break;
            }
            A[i] ^= n;
        }

        return new String(A);
    }
}
