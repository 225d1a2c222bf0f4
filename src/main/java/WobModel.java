import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

public class WobModel implements Externalizable, ActionListener {

    static final long serialVersionUID = -4244942093950084060L;
    public static final int FOLDER = 4;
    public static final int SCENE = 3;
    public static final int COMPLEX = 2;
    public static final int PRIMARY = 1;
    public static final int WIDTH = 32;
    public static final int HEIGHT = 41;
    private Project project;
    private String name;
    private int id = 1;
    private int dataNr = -1;
    private int orderNr;
    private int nrOfWires = 0;
    private WireModel wires[];
    private PortBundle outPorts;
    private PortBundle inPorts;
    private OperatorAreaModel operatorAreaModel;
    private int displayGridSize = 10;
    private boolean showDisplayGrid = true;
    private Dimension displayDimension;
    private Vector children;
    private WobModel parent;
    private Point position;
    private HashSet dynamicFileDependencies;
    private PrimaryGUI primaryGUI;
    NamedChangeEvent namedChangeEvent;
    EventListenerList listenerList;
    private boolean activatedAtStart;
    public DefaultMutableTreeNode treeNode;
    private int type;
    static Class namedChangeListenerClass;
    
    public void editProperties()
    {
        if(getType() != SCENE)
            return;
        WobPropertiesDialog wobpropertiesdialog = new WobPropertiesDialog(this, getDisplayDimension(), getDisplayGridSize(), isShowDisplayGrid(),
                                                                          getProject().getFrameRate(), WF.mainFrame);
        WF.showDialog(wobpropertiesdialog);
        if(!wobpropertiesdialog.isCancelled())
        {
            setDisplayGridSize(wobpropertiesdialog.getGridSize());
            setDisplayDimension(wobpropertiesdialog.getDisplayDimension());
            setShowDisplayGrid(wobpropertiesdialog.isShowGrid());
            getProject().setFrameRate(wobpropertiesdialog.getFrameRate());
            fireNamedChange(xorDecode(""));
        }
    }

    public WobModel getDataWob(int i)
    {
        for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
        {
            WobModel wobmodel = (WobModel)enumeration.nextElement();
            if(wobmodel.getDataNr() == i)
                return wobmodel;
        }

        return null;
    }

    public void setType(int i)
    {
        type = i;
    }

    public void setId(int i)
    {
        id = i;
    }

    public void setPrimaryGUI(PrimaryGUI primarygui)
    {
        primaryGUI = primarygui;
        primarygui.setWobModel(this);
    }

    public void setParent(WobModel wobmodel)
    {
        parent = wobmodel;
    }

    public DefaultMutableTreeNode getTreeNode()
    {
        return treeNode;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(actionevent.getID() == ActionEvent.ACTION_PERFORMED)
            confirmAndDelete();
    }

    public boolean isActivatedAtStart()
    {
        return activatedAtStart;
    }

    public void setDisplayDimension(Dimension dimension)
    {
        if(getType() == SCENE)
        {
            displayDimension = dimension;
            fireNamedChange(xorDecode(""));
            Enumeration enumeration = getChildren().elements();
            while(enumeration.hasMoreElements()) 
            {
                WobModel wobmodel = (WobModel)enumeration.nextElement();
                if(wobmodel.hasOperatorArea())
                    wobmodel.getOperatorAreaModel().updateDisplayBounds();
            }
        }
    }

    public Dimension getDisplayDimension()
    {
        return displayDimension;
    }

    public void showInfo()
    {
        String s;
        if(getType() == PRIMARY)
            s = xorDecode("");
        else
        if(getType() == COMPLEX)
            s = xorDecode("");
        else
        if(getType() == SCENE)
            s = xorDecode("");
        else
            s = xorDecode("");
        JOptionPane.showMessageDialog(WF.mainFrame, xorDecode("")
            + WobHandler.getName(getId()) + xorDecode("") + getId() + xorDecode("")
            + (hasOperatorArea() ? xorDecode("") : xorDecode("")) + xorDecode("")
            + s, xorDecode(""), JOptionPane.INFORMATION_MESSAGE);
        WF.mainFrame.repaint();
    }

    public void refreshProject()
    {
        Project previousProject = project;
        project = new Project(this);
        project.saveAs();
        project = previousProject;
    }

    public void setActivatedAtStart(boolean flag)
    {
        activatedAtStart = flag;
    }

    public int getDisplayGridSize()
    {
        return displayGridSize;
    }

    public void setDisplayGridSize(int i)
    {
        displayGridSize = i;
    }

    public boolean isShowDisplayGrid()
    {
        return showDisplayGrid;
    }

    public void setShowDisplayGrid(boolean flag)
    {
        showDisplayGrid = flag;
    }

    public void setProject(Project project)
    {
        this.project = project;
    }


public WobModel() {
        activatedAtStart = true;
        listenerList = new EventListenerList();
        children = new Vector();
        wires = new WireModel[200];
        treeNode = new DefaultMutableTreeNode(this);
        position = new Point();
    }

    public boolean hasOperatorArea()
    {
        return operatorAreaModel != null;
    }

    public PortBundle getOutPorts()
    {
        return outPorts;
    }

    public void setOutPorts(PortBundle portbundle)
    {
        outPorts = portbundle;
    }

    public PortBundle getInPorts()
    {
        return inPorts;
    }

    public void setInPorts(PortBundle portbundle)
    {
        inPorts = portbundle;
    }

    public int getOrderNr()
    {
        return orderNr;
    }

    public int getType()
    {
        return type;
    }

    public Vector getChildren()
    {
        return children;
    }

    public WobModel getParent()
    {
        return parent;
    }

    public Project getProject()
    {
        if(isRoot())
            return project;
        else
            return getParent().getProject();
    }

    public boolean isRoot()
    {
        return parent == null;
    }

    public boolean hasChild(WobModel wobmodel)
    {
        return children.contains(wobmodel);
    }

    public Vector getConnectedWires()
    {
        Vector vector = new Vector();
        for(int i = 0; i < nrOfWires; i++)
            if(wires[i].isAtPort1(this))
                vector.addElement(wires[i]);
        return vector;
    }

    public Vector getAllWires()
    {
        if(children == null)
            return null;
        Vector vector = new Vector();
        for(Enumeration enumeration = children.elements(); enumeration.hasMoreElements();)
        {
            WobModel wobmodel = (WobModel)enumeration.nextElement();
            vector.addAll(wobmodel.getConnectedWires());
        }

        return vector;
    }

    public void addChild(WobModel wobmodel)
    {
        children.addElement(wobmodel);
        wobmodel.setParent(this);
        treeNode.add(wobmodel.getTreeNode());
        getProject().getExplorer().addWob(wobmodel);
        fireNamedChange(xorDecode(""));
    }

    public void removeChild(WobModel wobmodel)
    {
        children.removeElement(wobmodel);
        getProject().getExplorer().removeWob(wobmodel);
        fireNamedChange(xorDecode(""));
    }

    public int assignOrderNr(int i)
    {
        if(getType() == PRIMARY)
        {
            orderNr = i;
            return i + 1;
        }
        if(getType() != FOLDER)
        {
            orderNr = i;
            i++;
        }
        for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
        {
            WobModel wobmodel = (WobModel)enumeration.nextElement();
            i = wobmodel.assignOrderNr(i);
        }
        return i;
    }

    public void removeWireModel(WireModel wiremodel)
    {
        int i = 0;
        for(i = 0; wires[i] != wiremodel; i++);
        wires[i] = null;
        System.arraycopy(wires, i + 1, wires, i, nrOfWires - i - 1);
        nrOfWires--;
        fireNamedChange(xorDecode(""));
        layoutWires();
    }

    public void addWireModel(WireModel wiremodel)
    {
        wires[nrOfWires] = wiremodel;
        nrOfWires++;
        fireNamedChange(xorDecode(""));
        getParent().notifyChanged();
        layoutWires();
    }

    public boolean hasDataNr()
    {
        return dataNr != -1;
    }

    public void delete()
    {
        while(nrOfWires > 0)
            wires[0].disconnect();
        getParent().removeChild(this);
        if(hasOperatorArea())
            getOperatorAreaModel().delete();
        fireNamedChange(xorDecode(""));
    }

    public void confirmAndDelete()
    {
        if(dataNr == -1)
        {
            if(inPorts.hasExportingPorts() || outPorts.hasExportingPorts())
                JOptionPane.showMessageDialog(WF.mainFrame, xorDecode(""),
                                  xorDecode(""), JOptionPane.ERROR_MESSAGE);
            else
            if(JOptionPane.showConfirmDialog(WF.mainFrame, xorDecode("")
                + getName() + xorDecode(""), xorDecode(""), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                delete();
        } else
        {
            JOptionPane.showMessageDialog(WF.mainFrame, xorDecode(""),
                                  xorDecode(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    public OperatorAreaModel getOperatorAreaModel()
    {
        return operatorAreaModel;
    }

    public void setOperatorAreaModel(OperatorAreaModel operatorareamodel)
    {
        operatorAreaModel = operatorareamodel;
        operatorareamodel.setWobModel(this);
    }

    public PrimaryGUI getPrimaryGUI()
    {
        return primaryGUI;
    }

    public void notifyChanged()
    {
        fireNamedChange(xorDecode(""));
    }

    // Sorts the wires by angle and spreads their end points along the four sides of the wob.
    public void layoutWires()
    {
        for(int i = nrOfWires - 1; i > 0; i--)
        {
            for(int j = 0; j < i; j++)
                if(wires[j].getAngle(this) > wires[j + 1].getAngle(this))
                {
                    WireModel wiremodel = wires[j];
                    wires[j] = wires[j + 1];
                    wires[j + 1] = wiremodel;
                }

        }

        int angleLimit = 25;
        int wiresOnSide[] = new int[4];
        int counted = 0;
        for(int side = 0; side < 4; side++)
        {
            wiresOnSide[side] = 0;
            for(; counted < nrOfWires && wires[counted].getAngle(this) < angleLimit; counted++)
                wiresOnSide[side]++;

            angleLimit += 20;
        }

        int next = 0;
        for(int j = 0; j < wiresOnSide[0]; j++)
        {
            wires[next].setPoint(getPosition().x + WIDTH, getPosition().y + ((j + 1) * HEIGHT) / (wiresOnSide[0] + 1), this);
            next++;
        }

        for(int j = 0; j < wiresOnSide[1]; j++)
        {
            wires[next].setPoint(getPosition().x + ((j + 1) * WIDTH) / (wiresOnSide[1] + 1), getPosition().y, this);
            next++;
        }

        for(int j = 0; j < wiresOnSide[2]; j++)
        {
            wires[next].setPoint(getPosition().x, getPosition().y + ((j + 1) * HEIGHT) / (wiresOnSide[2] + 1), this);
            next++;
        }

        for(int j = 0; j < wiresOnSide[3]; j++)
        {
            wires[next].setPoint(getPosition().x + ((j + 1) * WIDTH) / (wiresOnSide[3] + 1), getPosition().y + HEIGHT + 12, this);
            next++;
        }

    }

    public void openWindow()
    {
        if(getType() != PRIMARY)
        {
            getProject().getExplorer().showWob(this);
            return;
        }
        getProject().getExplorer().selectWob(getParent());
        JDialog jdialog = new JDialog(WF.mainFrame, true);
        primaryGUI.setDialog(jdialog);
        jdialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        jdialog.addWindowListener(new WobWindowListener(this));
        jdialog.getContentPane().setLayout(new BorderLayout());
        if(primaryGUI.showControlBar())
        {
            WobButtonListener wobbuttonlistener = new WobButtonListener(this);
            Container container = new JPanel();
            JButton okButton = new JButton(xorDecode(""));
            SwingUtilities.getRootPane(jdialog).setDefaultButton(okButton);
            okButton.setActionCommand(xorDecode(""));
            okButton.addActionListener(wobbuttonlistener);
            container.add(okButton);
            JButton cancelButton = new JButton(xorDecode(""));
            cancelButton.setActionCommand(xorDecode(""));
            cancelButton.addActionListener(wobbuttonlistener);
            container.add(cancelButton);
            JButton helpButton = new JButton(xorDecode(""));
            helpButton.setActionCommand(xorDecode(""));
            helpButton.addActionListener(wobbuttonlistener);
            container.add(helpButton);
            JPanel jpanel = new JPanel();
            jpanel.setLayout(new BorderLayout());
            jpanel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(5, 5, 5, 5)));
            jpanel.add(xorDecode(""), primaryGUI.createGUI());
            jdialog.getContentPane().add(xorDecode(""), jpanel);
            jdialog.getContentPane().add(xorDecode(""), container);
        } else
        {
            jdialog.getContentPane().add(xorDecode(""), primaryGUI.createGUI());
        }
        jdialog.pack();
        jdialog.setSize(jdialog.getPreferredSize());
        jdialog.setTitle(getName());
        WF.showDialog(jdialog);
    }

    public void setName(String s)
    {
        name = s;
        if(treeNode != null && getProject() != null && getProject().hasExplorer())
            getProject().getExplorer().refreshNode(treeNode);
        fireNamedChange(xorDecode(""));
    }

    public String getName()
    {
        return name;
    }

    public int getDataNr()
    {
        return dataNr;
    }

    public void setDataNr(int i)
    {
        dataNr = i;
    }

    public int getId()
    {
        return id;
    }

    public String toString()
    {
        return getName();
    }

    public void setPosition(Point point)
    {
        if(Preferences.getAskOnExit())
        {
            // snap to a grid of 10, rounding to the nearest point
            int i = 10;
            int j = point.x >= 0 ? i / 2 : (-i) / 2;
            int k = point.y >= 0 ? i / 2 : (-i) / 2;
            position.setLocation(((point.x + j) / i) * i, ((point.y + k) / i) * i);
        } else
        {
            position.setLocation(point);
        }
        layoutWires();
        Vector vector = new Vector();
        for(int i1 = 0; i1 < nrOfWires; i1++)
        {
            WobModel wobmodel = wires[i1].getOppositeWobModel(this);
            if(!vector.contains(wobmodel))
                vector.addElement(wobmodel);
        }

        for(Enumeration enumeration = vector.elements(); enumeration.hasMoreElements();)
            ((WobModel)enumeration.nextElement()).layoutWires();
        fireNamedChange(xorDecode(""));
    }

    public Point getPosition()
    {
        return position;
    }

    public void showHelp()
    {
        WobHandler.showWobHelp(getId());
    }

    public File addFileDependency(File file, int depID, boolean addChecksum)
    {
        if(dynamicFileDependencies == null)
            dynamicFileDependencies = new HashSet();
        FileDependency fileDependency;
        for(Iterator iterator = dynamicFileDependencies.iterator(); iterator.hasNext();)
        {
            fileDependency = (FileDependency)iterator.next();
            if(fileDependency.getDepID() == depID)
                iterator.remove();
        }

        fileDependency = new FileDependency(file, depID, addChecksum);
        dynamicFileDependencies.add(fileDependency);
        return fileDependency.getFile();
    }

    public void removeFileDependencies(int depID)
    {
        if(dynamicFileDependencies == null)
            return;
        for(Iterator iterator = dynamicFileDependencies.iterator(); iterator.hasNext();)
        {
            FileDependency fileDependency = (FileDependency)iterator.next();
            if(fileDependency.getDepID() == depID)
                iterator.remove();
        }

    }

    public void collectFileDependencies(HashSet dependencies, boolean withPluginDependencies)
    {
        if(dynamicFileDependencies != null)
            dependencies.addAll(dynamicFileDependencies);
        if(withPluginDependencies)
            dependencies.addAll(WobHandler.getPluginDependencies(getId()));
        if(getType() != PRIMARY)
        {
            for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                ((WobModel)enumeration.nextElement()).collectFileDependencies(dependencies, withPluginDependencies);
        }
    }

    public void startBackgroundTask()
    {
        new WobStartThread(this).start();
    }

    public void writeNode(DataOutputStream dataoutputstream) throws IOException
    {
        try
        {
            if(getType() != FOLDER)
            {
                dataoutputstream.writeInt(getId());
                dataoutputstream.writeShort(getType());
                if(getType() == SCENE)
                {
                    dataoutputstream.writeShort(displayDimension.width);
                    dataoutputstream.writeShort(displayDimension.height);
                    int depth = 0;
                    WobModel ancestor;
                    for(ancestor = this; ancestor.getParent() != null; ancestor = ancestor.getParent())
                        depth++;

                    dataoutputstream.writeShort(depth);
                }
                dataoutputstream.writeBoolean(hasOperatorArea());
                if(hasOperatorArea())
                {
                    Rectangle rectangle = getOperatorAreaModel().getOperatorArea();
                    dataoutputstream.writeShort(rectangle.x);
                    dataoutputstream.writeShort(rectangle.y);
                    dataoutputstream.writeShort(rectangle.width);
                    dataoutputstream.writeShort(rectangle.height);
                    dataoutputstream.writeFloat((float)getOperatorAreaModel().getOpacity());
                    dataoutputstream.writeBoolean(getOperatorAreaModel().isActiveAtStartup());
                    dataoutputstream.writeBoolean(getOperatorAreaModel().isStampAtStartup());
                    dataoutputstream.writeShort(getOperatorAreaModel().getLayer());
                    dataoutputstream.writeShort(getParent().getOrderNr());
                    dataoutputstream.writeShort(getOperatorAreaModel().getFixPoint());
                    dataoutputstream.writeShort(getOperatorAreaModel().getCursorType());
                }
                if(getType() == COMPLEX || getType() == SCENE)
                {
                    if(getType() == COMPLEX)
                    {
                        for(int i = 0; i < getChildren().size(); i++)
                        {
                            for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                            {
                                WobModel wobmodel = (WobModel)enumeration.nextElement();
                                if(wobmodel.getDataNr() == i)
                                    dataoutputstream.writeShort(wobmodel.getOrderNr());
                            }

                        }

                        for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                        {
                            WobModel wobmodel = (WobModel)enumeration.nextElement();
                            if(wobmodel.dataNr == -1)
                                dataoutputstream.writeShort(wobmodel.getOrderNr());
                        }

                    } else
                    {
                        for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                        {
                            WobModel wobmodel = (WobModel)enumeration.nextElement();
                            dataoutputstream.writeShort(wobmodel.getOrderNr());
                        }

                    }
                    dataoutputstream.writeShort(-1);
                }
            }
            if(getType() == PRIMARY)
                getPrimaryGUI().writeData(dataoutputstream);
            else
            {
                for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                    ((WobModel)enumeration.nextElement()).writeNode(dataoutputstream);
            }
        }
        catch(IOException ioexception)
        {
            System.out.println(ioexception);
            throw ioexception;
        }
    }

    public void save()
    {
        exportPackage();
    }

    public void saveToFile(File file, boolean flag) throws IOException
    {
        assignOrderNr(0);
        DataOutputStream dataoutputstream = null;
        try
        {
            dataoutputstream = new DataOutputStream(new FileOutputStream(file));
        }
        catch(IOException e)
        {
            System.out.println(e);
            throw e;
        }
        try
        {
            dataoutputstream.writeLong(Long.parseLong(WF.getSerialKey(), 18));
            dataoutputstream.writeBoolean(flag);
            dataoutputstream.writeLong((long)(1000L / getProject().getFrameRate()));
        }
        catch(Exception exception)
        {
            System.out.println(exception);
            dataoutputstream.close();
            throw exception;
        }
        try
        {
            writeNode(dataoutputstream);
            dataoutputstream.writeInt(0);
            writeWiresAndChildren(dataoutputstream);
        }
        catch(IOException e)
        {
            System.out.println(e);
            dataoutputstream.close();
            throw e;
        }
        try
        {
            dataoutputstream.flush();
            dataoutputstream.close();
        }
        catch(IOException e)
        {
            System.out.println(e);
            throw e;
        }
    }

    public void writeWiresAndChildren(DataOutputStream dataoutputstream) throws IOException
    {
        if(getAllWires() != null)
        {
            for(Enumeration enumeration = getAllWires().elements(); enumeration.hasMoreElements();)
                ((WireModel)enumeration.nextElement()).writeWireData(dataoutputstream);
        }
        if(getChildren() != null)
        {
            for(Enumeration enumeration = getChildren().elements(); enumeration.hasMoreElements();)
                ((WobModel)enumeration.nextElement()).writeWiresAndChildren(dataoutputstream);
        }
    }

    public void exportArchive(File dir, String projectName, int archiveType) throws IOException
    {
        File wobFile = new File(xorDecode("") + File.separator + projectName + xorDecode(""));
        WobHandler.resetPredefDeps();
        saveToFile(wobFile, false);
        HashSet hashset = new HashSet();
        hashset.add(new FileDependency(wobFile, 0, false));
        hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode("") + File.separator + xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode("") + File.separator + xorDecode(""), xorDecode("")), 0, false));
        hashset.add(new FileDependency(new File(xorDecode("") + File.separator + xorDecode(""), xorDecode("")), 0, false));
        if (WF.bundleExtraFile)
            hashset.add(new FileDependency(new File(xorDecode(""), xorDecode("")), 0, false));
        collectFileDependencies(hashset, true);
        if(archiveType > 0)
        {
            File file3 = new File(dir, projectName + xorDecode(""));
            File file4 = new File(dir, xorDecode(""));
            ZipOutputStream zipoutputstream2 = null;
            ZipOutputStream zipoutputstream3 = null;
            try
            {
                zipoutputstream2 = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file3)));
                zipoutputstream3 = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file4)));
            }
            catch(Exception e)
            {
                if(zipoutputstream2 != null)
                    zipoutputstream2.close();
                JOptionPane.showMessageDialog(null, xorDecode(""),
                      xorDecode(""), JOptionPane.ERROR_MESSAGE);
                return;
            }
            for(Iterator iterator = hashset.iterator(); iterator.hasNext();)
            {
                FileDependency filedependency = (FileDependency)iterator.next();
                File file5 = filedependency.getFile();
                if(file5.getName().endsWith(xorDecode("")) || file5.getName().endsWith(xorDecode(""))
                  || archiveType == 2)
                {
                    if(file5.getName().endsWith(xorDecode("")))
                        ZipUtil.addFile(file5, zipoutputstream3);
                    else
                        ZipUtil.addFile(file5, zipoutputstream2);
                }
            }

            try
            {
                zipoutputstream2.flush();
                zipoutputstream2.close();
                zipoutputstream3.flush();
                zipoutputstream3.close();
            }
            catch(Exception e)
            {
                System.out.println(e);
            }
        }
        for(Iterator iterator1 = hashset.iterator(); iterator1.hasNext();)
        {
            FileDependency filedependency1 = (FileDependency)iterator1.next();
            try
            {
                FileCopier.copy(filedependency1.getFile(), dir);
            }
            catch(Exception exception)
            {
                System.out.println(exception);
            }
        }

    }

    public void exportPackage()
    {
        File dir = new File(xorDecode(""));
        String projectName = xorDecode("");
        String s = projectName + xorDecode("");
        try
        {
            exportArchive(dir, projectName, 0);
        }
        catch(IOException ioexception)
        {
            WF.showMessage(WF.mainFrame, String.valueOf(ioexception));
            return;
        }
        String content = "" + xorDecode("") + xorDecode("")
            + xorDecode("") + getDisplayDimension().width + xorDecode("") + getDisplayDimension().height + ""
            + xorDecode("") + xorDecode("")
            + xorDecode("") + s + xorDecode("")
            + xorDecode("")
            + xorDecode("") + WF.getSerialKey() + xorDecode("")
            + xorDecode("") + xorDecode("");
        StringTokenizer stringtokenizer = new StringTokenizer(s, String.valueOf(""));
        File file2 = new File(dir, stringtokenizer.nextToken() + xorDecode(""));
        try(DataOutputStream dataoutputstream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file2))))
        {
            dataoutputstream.writeBytes(content);
            dataoutputstream.flush();
        }
        catch(IOException ioexception)
        {
            System.out.println(ioexception);
        }
        if(Preferences.getShowSplash())
        {
            try
            {
                Preferences.openUrl(new File(xorDecode("") + File.separator + xorDecode("")).toURL());
            }
            catch(Exception e)
            {
               System.out.println(e);
            }
        } else
        {
            try
            {
                int width = getDisplayDimension().width;
                int height = getDisplayDimension().height;
                ExternalRunDialog externalrundialog = new ExternalRunDialog(WF.mainFrame);
                externalrundialog.run(xorDecode(""), width, height, new String[] {
                  xorDecode(""), "" + width, xorDecode(""), "" + height, xorDecode(""), s, xorDecode(""), xorDecode(""), xorDecode(""), WF.getSerialKey(), xorDecode(""), xorDecode("")
                }, 0, true);

                externalrundialog.validate();
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
    }

    public void addNamedChangeListener(NamedChangeListener namedchangelistener)
    {
        listenerList.add(namedChangeListenerClass == null ? (namedChangeListenerClass = loadClass(xorDecode(""))) : namedChangeListenerClass, namedchangelistener);
    }

    public void removeNamedChangeListener(NamedChangeListener namedchangelistener)
    {
        listenerList.remove(namedChangeListenerClass == null ? (namedChangeListenerClass = loadClass(xorDecode(""))) : namedChangeListenerClass, namedchangelistener);
    }

    protected void fireNamedChange(String s)
    {
        Object listeners[] = listenerList.getListenerList();
        if(namedChangeEvent == null)
            namedChangeEvent = new NamedChangeEvent(this);
        namedChangeEvent.setName(s);
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == (namedChangeListenerClass == null ? (namedChangeListenerClass = loadClass(xorDecode(""))) : namedChangeListenerClass))
            {
                if(namedChangeEvent == null)
                    namedChangeEvent = new NamedChangeEvent(this);
                ((NamedChangeListener)listeners[i + 1]).stateChanged(namedChangeEvent);
            }

    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException
    {
        int savedWireCount = 0;
        int savedDataNr = 0;
        // the root is written without its wires and data number, which are restored afterwards
        if(isRoot())
        {
            savedWireCount = nrOfWires;
            nrOfWires = 0;
            savedDataNr = dataNr;
            dataNr = -1;
        }
        try
        {
            ObjectOutputStream objectoutputstream = (ObjectOutputStream) objectoutput;
            objectoutputstream.writeObject(project);
            objectoutputstream.writeUTF(name);
            objectoutputstream.writeInt(id);
            objectoutputstream.writeInt(type);
            objectoutputstream.writeInt(dataNr);
            objectoutputstream.writeInt(position.x);
            objectoutputstream.writeInt(position.y);
            objectoutputstream.writeObject(operatorAreaModel);
            objectoutputstream.writeBoolean(activatedAtStart);
            if(getType() == SCENE)
            {
                objectoutputstream.writeInt(displayGridSize);
                objectoutputstream.writeBoolean(showDisplayGrid);
                objectoutputstream.writeObject(displayDimension);
            }
            objectoutputstream.writeObject(parent);
            objectoutputstream.writeObject(children);
            objectoutputstream.writeInt(nrOfWires);
            for(int k = 0; k < nrOfWires; k++)
                objectoutputstream.writeObject(wires[k]);

            objectoutputstream.writeObject(outPorts);
            objectoutputstream.writeObject(inPorts);
            objectoutputstream.writeObject(dynamicFileDependencies);
            objectoutputstream.writeObject(primaryGUI);
        }
        
        catch(Exception exception)
        {
            System.out.println(xorDecode("") + exception);
            exception.printStackTrace();
            throw exception;
        }
        finally
        {
            if(isRoot())
            {
                dataNr = savedDataNr;
                nrOfWires = savedWireCount;
            }
        }
    }

    public void readExternal(ObjectInput objectinput) throws IOException
    {
        try
        {
            Thread.sleep(4L);
            ObjectInputStream objectinputstream = (ObjectInputStream) objectinput;
            project = (Project) objectinputstream.readObject();
            name = objectinputstream.readUTF();
            id = objectinputstream.readInt();
            type = objectinputstream.readInt();
            dataNr = objectinputstream.readInt();
            position = new Point(objectinputstream.readInt(), objectinputstream.readInt());
            operatorAreaModel = (OperatorAreaModel) objectinputstream.readObject();
            activatedAtStart = objectinputstream.readBoolean();
            if(getType() == SCENE)
            {
                displayGridSize = objectinputstream.readInt();
                showDisplayGrid = objectinputstream.readBoolean();
                displayDimension = (Dimension) objectinputstream.readObject();
            }
            parent = (WobModel) objectinputstream.readObject();
            children = (Vector) objectinputstream.readObject();
            int wireCount = objectinputstream.readInt();
            if(wireCount < 0 || wireCount > wires.length)
                throw new InvalidObjectException(String.valueOf(wireCount));
            nrOfWires = wireCount;
            for(int i = 0; i < nrOfWires; i++)
                wires[i] = (WireModel) objectinputstream.readObject();

            outPorts = (PortBundle) objectinputstream.readObject();
            inPorts = (PortBundle) objectinputstream.readObject();
            dynamicFileDependencies = (HashSet) objectinputstream.readObject();
            primaryGUI = (PrimaryGUI) objectinputstream.readObject();
            for(Enumeration enumeration = children.elements(); enumeration.hasMoreElements();)
                treeNode.add(((WobModel) enumeration.nextElement()).getTreeNode());
        }
        catch(Exception exception)
        {
            System.out.println(xorDecode("") + exception);
            if(!xorDecode("").equals(exception.getMessage()))
                exception.printStackTrace();
            throw new IOException(exception);
        }
    }

    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static PrimaryGUI getPrimaryGUIOf(WobModel wobmodel)
    {
        return wobmodel.primaryGUI;
    }

    static WobModel setParentOf(WobModel wobmodel, WobModel wobmodel1)
    {
        return wobmodel.parent = wobmodel1;
    }

    static WobModel getParentOf(WobModel wobmodel)
    {
        return wobmodel.parent;
    }

    static Project setProjectOf(WobModel wobmodel, Project project1)
    {
        return wobmodel.project = project1;
    }

    static Project getProjectOf(WobModel wobmodel)
    {
        return wobmodel.project;
    }
private static String xorDecode(String s) { char[] carr = s.toCharArray(); int lc = carr.length; for(int i=0; i<lc; i++) { int x=0; switch(i%5) { case 0: x = 19; break; case 1: x = 7; break; case 2: x = 77; break; case 3: x = 100; break; case 4: x = 106; break;}; carr[i] = (char)( ((int)carr[i])^x); } return new String(carr); }
}
