/*
 * Project holds a root WobModel plus build, registration, Java, OS and frame-rate metadata, and
 * stores it as one zip archive. save gathers the file dependencies of the model tree, zips each
 * file, then appends an entry holding this object serialized through writeExternal. load extracts
 * the archive into a temporary directory and reads that entry back through readExternal, which
 * must read fields in the exact order writeExternal wrote them. saveAs and chooseAndLoad wrap
 * these with file choosers that remember the last directory in slot 0 of Preferences.dirs.
 */
import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.filechooser.FileSystemView;

// <editor-fold defaultstate="collapsed" desc="Ausführliche Beschreibung">
/*
 *  Dies ist der Container fuer Projektdateien. Das Projekt verweist immer auf
 * ein Root-WobModel. Beim Speichern kuemmert sich diese Klasse um die verwendeten
 * Dateien, so dass alle noetigen Dateien mitgezippt werden.
 */
// </editor-fold>
public class Project implements Externalizable {
    /**
     * Because the class is Externalizable, a different value here makes existing archives fail to
     * deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -3772744721763733543L;

    public int wfBuild;
    /**
     * Static and overwritten by every readExternal call, so it reflects the most recently
     * deserialized project, not necessarily this instance.
     */
    public static int loadingBuild; // Build des zuletzt gelesenen Projekts
    public String wfVersion;
    public String regID;
    public String regName;
    public String javaVersion;
    public String osName;
    public double frameRate;
    public WobModel rootWobModel;
    public Explorer explorer;

    /**
     * Also set by saveTo and saveAs and cleared by createFromTemplate; save writes to this file
     * and falls back to saveAs while it is null.
     */
    private File loadedFrom = null; // == null wenn das Projekt neu ist und noch nicht gespeichert wurde

    public void refreshRootModel() {
        // Only SCENE roots have their properties edited; every other type is left untouched.
        if (rootWobModel.getType() != WobModel.SCENE) {
            return;
        }
        rootWobModel.editProperties();
    }

    // Setzt den Namen des Root-Modells aus dem Dateinamen, ohne Endungen
    public void setNameFromFile() {
        if (loadedFrom == null) {
            return;
        }
        String name = loadedFrom.getName();
        // The check runs twice so two stacked endings can be stripped; each match cuts exactly
        // four characters from the end.
        if (name.toLowerCase().endsWith(xorDecode(""))) {
            name = name.substring(0, name.length() - 4);
        }
        if (name.toLowerCase().endsWith(xorDecode(""))) {
            name = name.substring(0, name.length() - 4);
        }
        getRootWobModel().setName(name);
    }

    public boolean hasExplorer() {
        return (explorer != null);
    }

    public double getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(double d) {
        frameRate = d;
    }

    public void setName(String s) {
        getRootWobModel().setName(s);
    }

    public String getName() {
        return getRootWobModel().getName();
    }

    public WobModel getRootWobModel() {
        return rootWobModel;
    }

    public void saveTo(File f) {
        // Setting the target first means save writes straight to f and never opens a chooser.
        loadedFrom = f;
        save();
    }

    // speichert ins file und gibt true bei erfolg zurueck
    public boolean save() {
        if (loadedFrom == null) {
            // saveAs sets loadedFrom and calls save again, so this recursion happens at most once
            // per user confirmation.
            return saveAs();
        }
        // The parent link is cleared while the root is serialized and restored in the finally
        // block on success and failure alike.
        WobModel tmpWob = rootWobModel.getParent();
        WF.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));         // loading cursor
        try (FileOutputStream out = new FileOutputStream(loadedFrom);
             ZipOutputStream out2 = new ZipOutputStream(new BufferedOutputStream(out))) {
            rootWobModel.setParent(null);
            // Jetzt nacheinander alle Dateien eintragen - beim Laden werden sie wieder ausgepackt
            HashSet<FileDependency> h = new HashSet<FileDependency>();
            // Collecting into a HashSet merges dependencies that FileDependency treats as equal,
            // so each is zipped once.
            rootWobModel.collectFileDependencies(h, false);
            for (Iterator<FileDependency> iter = h.iterator(); iter.hasNext();) {
                FileDependency dep = iter.next();
                // A file that cannot be added is only printed and skipped; the save still reports
                // success without it.
                try {
                    ZipUtil.addFileToZip(dep.getFile(), out2);
                } catch (Exception ef) {
                    System.out.println(ef);
                }
            }
            // The project entry is written after all dependency files; load locates it by this
            // same name after extraction.
            out2.putNextEntry(new ZipEntry(xorDecode(""))); // Hauptprojekt hinten draufhaengen
            // This stream is not closed because that would close the zip stream; flushing pushes
            // its buffered bytes into the entry before closeEntry.
            ObjectOutputStream o = new ObjectOutputStream(out2);
            o.writeObject(this);
            o.flush();
            out2.closeEntry();
            out2.flush();
            WF.mainFrame.repaint();
        } catch (Exception e) {
            System.out.println(e);
            WF.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return false;
        } finally {
            rootWobModel.setParent(tmpWob);
        }
        WF.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return true;
    }

    public boolean saveAs() {
        // modelMode selects which extension and filter the dialog uses for SCENE roots versus all
        // others.
        boolean modelMode = false;
        if (getRootWobModel().getType() == WobModel.SCENE) {
            modelMode = true;
        }
        try {
            JFileChooser fc = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
            // Slot 0 holds the last used directory; it is applied only when it still exists,
            // otherwise the home directory stays current.
            if (Preferences.dirs.elementAt(0) != null) {
                File f = (File) Preferences.dirs.elementAt(0);
                if (f.exists()) {
                    fc.setCurrentDirectory(f);
                }
            }

            // The extension is appended only when the name lacks it in any letter case.
            String suggestedName = getName();
            if (modelMode) {
                if (!suggestedName.toLowerCase().endsWith(xorDecode(""))) {
                    suggestedName = suggestedName + xorDecode("");
                }
            } else {
                if (!suggestedName.toLowerCase().endsWith(xorDecode(""))) {
                    suggestedName = suggestedName + xorDecode("");
                }
            }
            fc.setSelectedFile(new File(suggestedName));
            MyFileFilter filter;
            if (modelMode) {
                filter = new MyFileFilter(xorDecode(""),
                        xorDecode(""));
            } else {
                filter = new MyFileFilter(xorDecode(""),
                        xorDecode(""));
            }
            fc.setFileFilter(filter);
            // The preselected name is captured before the dialog opens and handed to the listener,
            // which is registered only when the system property starts with the given prefix.
            String finalFileName = fc.getSelectedFile().getName();
            String propertyValue = System.getProperty(xorDecode(""));
            if (propertyValue.startsWith(xorDecode(""))) {
                fc.addPropertyChangeListener(xorDecode(""), new FileNameChangeListener(finalFileName));
            }

            int returnVal = fc.showSaveDialog(WF.mainFrame);
            // Cancelling leaves loadedFrom unchanged and returns false.
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                WF.mainFrame.repaint();
                return false;
            }
            File suggestedFile = fc.getSelectedFile();

            // The extension is added only if the chosen name lacks it, e.g. typing demo yields the
            // absolute path plus the extension, while a name that already ends with it is kept as
            // typed.
            String ext = "";
            if (modelMode) {
                if (suggestedFile.getName().toLowerCase().endsWith(xorDecode(""))) {
                    ext = "";
                } else {
                    ext = xorDecode("");
                }
            } else {
                if (suggestedFile.getName().toLowerCase().endsWith(xorDecode(""))) {
                    ext = "";
                } else {
                    ext = xorDecode("");
                }
            }
            File file = new File(suggestedFile.getAbsolutePath() + ext);
            // The check runs on the final path including the added extension, so the prompt shows
            // exactly which file would be replaced.
            if (file.exists()) {
                // Falls der Benutzer ueberschreiben will, soll ihm auch gesagt werden,
                // was genau ersetzt werden wird
                int answer = JOptionPane.showConfirmDialog(WF.mainFrame, file.getPath() + xorDecode("") + '\n'
                        + xorDecode(""),
                        xorDecode(""),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (answer != JOptionPane.OK_OPTION) {
                    return false;
                }
            }
            // The remembered directory is the chosen file itself if it is a directory, otherwise
            // its parent.
            if (file.isDirectory()) {
                Preferences.dirs.setElementAt(file, 0);
            } else {
                Preferences.dirs.setElementAt(file.getParentFile(), 0);
            }
            // loadedFrom is set before save so later plain saves reuse this file without asking.
            loadedFrom = file;
            return save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // <editor-fold defaultstate="collapsed" desc="Extra load()-Methoden">
    public static Project createNew() {
        // A new project is template number 1.
        return createFromTemplate(1);
    }

    public static Project createFromTemplate(int which) {
        // The template number is part of the directory name, so each template is a normal archive
        // loaded through load.
        Project p = load(new File(xorDecode("") + File.separator + xorDecode("") + which + File.separator + xorDecode("")));
        p.setName(WobHandler.getName(which));
        // load set loadedFrom to the template archive; clearing it makes the first save go through
        // saveAs instead of overwriting the template.
        p.loadedFrom = null; // damit es immer als neues Projekt gilt
        return p;
    }

    public static Project load(File file) {
        try {
            // Every load extracts into this same fixed directory, so files from an earlier load
            // can be overwritten.
            File tmpDir = new File(xorDecode("") + File.separator);
            ZipUtil.extract(file, tmpDir);

            File projectEntry = new File(tmpDir, xorDecode(""));
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(projectEntry));
            // The monitor shows a progress dialog only if reading the entry takes long enough.
            ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(WF.mainFrame,
                    xorDecode(""), in);
            Project project;
            // Closing the object stream also closes the monitor, buffer and file streams beneath
            // it.
            try (ObjectInputStream zipin2 = new ProjectObjectInputStream(pmis)) {
                project = (Project) zipin2.readObject();
            }

            if (project == null) {
                return null;
            }
            // loadedFrom points at the archive, not the extracted entry, so a later save rewrites
            // the archive; setNameFromFile then replaces the stored name with the file name.
            project.loadedFrom = file;
            project.setNameFromFile();
            return project;
        } catch (Exception e) {
            // Any failure, including a missing entry or a class mismatch, is printed and turned
            // into a null result.
            System.out.println(xorDecode("") + e);
        }
        return null;
    }

    public static Project chooseAndLoad(boolean mustExist) { // laedt ueber den Dateibrowser ein passendes Projekt...
        JFileChooser fc = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        fc.setCurrentDirectory(new File(xorDecode("")));
        if (Preferences.dirs.elementAt(0) != null) {
            File f = (File) Preferences.dirs.elementAt(0);
            if (f.exists()) {
                fc.setCurrentDirectory(f);
            }
        }

        MyFileFilter filter;
        // Choosing an existing file accepts one extension; otherwise an extra extension is added
        // to the filter.
        if (mustExist) {
            filter = new MyFileFilter(xorDecode(""), xorDecode(""));
        } else {
            filter = new MyFileFilter(xorDecode(""), xorDecode(""));
            filter.addExtension(xorDecode("")); // es gibt verschiedene Datei-Endungen
        }
        fc.setFileFilter(filter);

        int returnVal = fc.showOpenDialog(WF.mainFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION) { // falls Datei gewaehlt wurde...
            File projectFile = fc.getSelectedFile();
            // The parent directory is remembered before loading, even if load then fails and
            // returns null.
            Preferences.dirs.setElementAt(projectFile.getParentFile(), 0);
            return Project.load(projectFile);
        }
        WF.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return null;
    }
    // </editor-fold>

    public String toString() {
        // The suffix differs for SCENE roots and all others.
        if (getRootWobModel().getType() == WobModel.SCENE) {
            return getName() + xorDecode("");
        }
        return getName() + xorDecode("");
    }

    public Explorer getExplorer() { // lazy getter
        // Created on first request; hasExplorer checks without creating one.
        if (explorer == null) {
            explorer = new Explorer(this);
        }
        return explorer;
    }

    public Project() {
        this(new WobModel());
    }

    public Project(WobModel rootModel) {
        // Build 20 matches the constant writeExternal writes.
        wfBuild = 20;
        wfVersion = xorDecode("");
        // When fullRegKey is false, regKey must have at least 15 characters, otherwise substring
        // throws StringIndexOutOfBoundsException.
        regID = (WF.fullRegKey) ? WF.regKey : WF.regKey.substring(0, 15);
        regName = WF.regOwner;
        javaVersion = System.getProperty(xorDecode(""));
        osName = System.getProperty(xorDecode(""));
        frameRate = 25.0;

        rootWobModel = rootModel;
        // The root model is given a back-link to this project.
        rootModel.setProject(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Auslagerung der Serialisierung">
    public void writeExternal(ObjectOutput out) throws IOException { // die korrekte Reihenfolge bitte einhalten!
        try {
            // The cast requires Java serialization; any other ObjectOutput implementation throws
            // ClassCastException.
            ObjectOutputStream o = (ObjectOutputStream) out;
            // A literal build and version are written rather than wfBuild and wfVersion, so a
            // loaded project is stamped with these constants on its next save.
            o.writeInt(20);
            o.writeUTF(xorDecode(""));
            o.writeUTF(regID);
            o.writeUTF(regName);
            o.writeUTF(javaVersion);
            o.writeUTF(osName);
            o.writeDouble(frameRate);
            // The root model is written last and carries the whole model graph with it.
            o.writeObject(rootWobModel);
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            e.printStackTrace();
            // The exception is rethrown after logging so the caller's writeObject fails instead of
            // producing a truncated entry silently.
            throw e;
        }
    }

    public void readExternal(ObjectInput o) throws IOException, ClassNotFoundException { // die korrekte Reihenfolge bitte einhalten!
        try {
            ObjectInputStream ois = (ObjectInputStream) o;
            wfBuild = ois.readInt();
            // Recorded globally as well as on the instance before the model graph is read.
            loadingBuild = wfBuild;
            wfVersion = ois.readUTF();
            regID = ois.readUTF();
            regName = ois.readUTF();
            javaVersion = ois.readUTF();
            osName = ois.readUTF();
            frameRate = ois.readDouble();
            // Any change to the write order in writeExternal must be mirrored here, or fields are
            // read from the wrong bytes.
            rootWobModel = (WobModel) ois.readObject();
        } catch (Exception e) {
            System.out.println(xorDecode("") + e);
            e.printStackTrace();
            throw e;
        }
    }
    // </editor-fold>

    public void createProject() {
        NewProjectDialog ldg = new NewProjectDialog(this, WF.mainFrame);
        WF.showDialog(ldg);
        // Nothing is created if the dialog was cancelled.
        if (ldg.isCancelled()) {
            return;
        }
        // Trimming and replacing spaces turns " My Demo " into My_Demo; directoryName is that name
        // plus a suffix, lowercased.
        String projectName = ldg.getName().trim().replace(' ', '_');
        String directoryName = (projectName + xorDecode("")).toLowerCase();
        File projectDir = new File(ldg.getTargetDirectory(), directoryName);

        try {
            // An existing directory is left as it is.
            projectDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Export errors are shown to the user and stop the method before any text file is
            // written.
            getRootWobModel().exportArchive(projectDir, projectName, ldg.getArchiveType());
        } catch (IOException e) {
            WF.showMessage(WF.mainFrame, String.valueOf(e));
            return;
        }

        // The generated file is placed beside the project directory in the target directory, not
        // inside it.
        File outputFile = new File(ldg.getTargetDirectory(), projectName + xorDecode(""));
        String linkedName = projectName + xorDecode("");

        // The text is assembled from fixed fragments interleaved with the project name, the root
        // model's display width and height, and the directory name.
        String content = xorDecode("") + projectName + xorDecode("")
                + xorDecode("")
                + xorDecode("") + getRootWobModel().getDisplayDimension().width + xorDecode("")
                + getRootWobModel().getDisplayDimension().height + xorDecode("") + projectName + xorDecode("")
                + xorDecode("") + directoryName
                + xorDecode("") + projectName + xorDecode("")
                + xorDecode("")
                + xorDecode("");
        // This extra fragment is included only for build type 1.
        if (BuildConfig.getBuildType() == 1) {
            content += xorDecode("");
        }
        content += xorDecode("")
                + xorDecode("") + linkedName + xorDecode("")
                + xorDecode("") + WF.getBuildInfo() + xorDecode("")
                + xorDecode("") + ldg.getDescription() + xorDecode("")
                + xorDecode("")
                + xorDecode("")
                + xorDecode("");

        // The default pattern and locale of SimpleDateFormat decide how the date appears.
        String date = new SimpleDateFormat().format(new Date());
        content += xorDecode("") + ldg.getName() + xorDecode("") + date + xorDecode("")
                + xorDecode("") + directoryName + xorDecode("")
                + xorDecode("");

        try {
            // A failed copy aborts before the text file is written, leaving the exported directory
            // in place.
            FileCopier.copy(new File(xorDecode("") + File.separator + xorDecode("")), projectDir);
        } catch (Exception e) {
            e.printStackTrace();
            WF.showMessage(WF.mainFrame, String.valueOf(e));
            return;
        }

        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)))) {
            // writeBytes keeps only the low eight bits of each char, so characters outside Latin-1
            // in the name or description are altered in the file.
            out.writeBytes(content);
            out.flush();
        } catch (IOException e) {
            System.out.println(e);
            WF.showMessage(WF.mainFrame, String.valueOf(e));
            return;
        }

            // Reached only when export, copy and write all succeeded.
            JOptionPane.showMessageDialog(WF.mainFrame,
                xorDecode("") + ldg.getTargetDirectory()
                + "", xorDecode(""),
                JOptionPane.INFORMATION_MESSAGE);

    }

    private static String xorDecode(String src) {
        char[] chars = src.toCharArray();
        // Each char is XORed with a key chosen by its index modulo 5; for example index 7 gives 7
        // % 5 = 2 and key 73. Applying the method twice returns the input.
        for (int i = 0, k = chars.length; i < k; i++) {
            char c = chars[i];
            int p = i % 5;
            switch (p) {
                case 0:
                    p = 18;
                    break;
                case 1:
                    p = 32;
                    break;
                case 2:
                    p = 73;
                    break;
                case 3:
                    p = 71;
                    break;
                case 4:
                    p = 87;
                    break;
            }
            chars[i] = (char) (c ^ p);
        }
        return new String(chars);
    }
}
