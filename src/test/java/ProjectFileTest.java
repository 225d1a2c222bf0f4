/*
 * Tests how project parts are serialized and read back. Writing a wob with no name throws
 * NullPointerException, and so does writing a project, operator area or primary GUI that holds it.
 * Reading bytes in which one object type is swapped for a string fails with an exception rather
 * than returning a half-read object. Saving a package to a directory that does not exist throws
 * IOException, and a dependency file that cannot be copied is not kept.
 */
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Writing and reading the parts of a project file, and a wob's file dependencies. */
public class ProjectFileTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A primary wob's GUI, as a plugin gives it. */
    public static class Form extends PrimaryGUI
    {
        /**
         * Writes nothing, so the form adds no data of its own; what the tests exercise is the wob
         * it holds.
         */
        public void writeData(DataOutputStream out)
        {
        }

        public JComponent createGUI()
        {
            // No component is made; no test here shows the form.
            return null;
        }

        public void destroyGUI()
        {
        }
    }

    private static byte[] bytes(Object o) throws IOException
    {
        // Closing the stream flushes its buffered block data before the bytes are taken.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(o);
        oos.close();
        return bytes.toByteArray();
    }

    // reads the bytes as a file of another make gives them, where each object of the class is a string
    private static Object readMismatched(byte[] bytes, Class<?> changed) throws Exception
    {
        return new ObjectInputStream(new ByteArrayInputStream(bytes))
        {
            {
                // resolveObject is called only once this is enabled, which a subclass may do.
                enableResolveObject(true);
            }

            protected Object resolveObject(Object o)
            {
                // Each object of the given class is replaced by an empty string as it is read, so
                // whatever expects that class gets a String.
                return changed.isInstance(o) ? "" : o;
            }
        }.readObject();
    }

    private static ObjectOutputStream stream() throws IOException
    {
        return new ObjectOutputStream(new ByteArrayOutputStream());
    }

    // a wob with no name cannot be written, and neither can what holds it
    @Test
    public void aWobThatCannotBeWrittenStopsTheWritingOfWhatHoldsIt() throws Exception
    {
        WobModel unnamed = new WobModel();
        Project project = Gui.project(unnamed);
        // The four string fields are set so that the unnamed wob is what makes the write fail.
        project.regID = project.regName = project.javaVersion = project.osName = "";
        // Each write gets a new stream, so one failed write leaves nothing behind for the next.
        assertThrows(NullPointerException.class, () -> stream().writeObject(project));
        assertThrows(NullPointerException.class, () -> stream().writeObject(new OperatorAreaModel(unnamed)));
        Form form = new Form();
        form.setWobModel(unnamed);
        assertThrows(NullPointerException.class, () -> stream().writeObject(form));
    }

    @Test
    public void aFileOfAnotherMakeIsRefusedNotReadHalf() throws Exception
    {
        WobModel scene = PortTest.wob("scene", null);
        scene.setType(WobModel.SCENE);
        scene.setDisplayDimension(new Dimension(320, 240));
        // With the scene's Dimension read as a String, reading the scene throws IOException.
        assertThrows(IOException.class, () -> readMismatched(bytes(scene), Dimension.class));
        Form form = new Form();
        form.setWobModel(PortTest.wob("wob", null));
        // With the wob read as a String, reading the form fails with ClassCastException instead.
        assertThrows(ClassCastException.class, () -> readMismatched(bytes(form), WobModel.class));
    }

    @Test
    public void aPackageFileThatCannotBeOpenedStopsTheExport()
    {
        WobModel scene = PortTest.wob("scene", null);
        // The missing directory is never made, so the package file cannot be opened.
        assertThrows(IOException.class, () -> scene.saveToFile(new File(tmp.getRoot(), "missing/package"), false));
    }

    @Test
    public void aDependencyThatCannotBeCopiedIsNotKept()
    {
        WobModel wob = PortTest.wob("wob", null);
        // Clears the dependencies under 1 first, so the check starts from an empty set.
        wob.removeFileDependencies(1);
        // The source file does not exist, so the copy fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> wob.addFileDependency(new File(tmp.getRoot(), "missing"), 1, false));
        HashSet deps = new HashSet();
        wob.collectFileDependencies(deps, false);
        // The failed add leaves no entry behind.
        assertTrue(deps.isEmpty());
    }
}
