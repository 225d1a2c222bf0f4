/*
 * Tests the application's entry points. Starting it shows the main frame with its File menu and a
 * second menu. WF.checksum depends on a file's content and not on its name. Making a Project with
 * no registration key set throws.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WFTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainOpensTheMainFrameWithItsMenu()
    {
        Gui.start();
        assertTrue(WF.mainFrame.isShowing());
        JMenu file = WF.mainFrame.getJMenuBar().getMenu(0);
        assertEquals("File", file.getText());
        assertEquals("New project", file.getItem(0).getText());
        assertEquals("Exit", file.getItem(file.getItemCount() - 1).getText());
        assertEquals(1, WF.mainFrame.getJMenuBar().getMenu(1).getItemCount());
    }

    @Test
    public void checksumTellsFilesOfOtherContentApart() throws Exception
    {
        File a = tmp.newFile("a");
        File b = tmp.newFile("b");
        File c = tmp.newFile("c");
        Files.write(a.toPath(), "one".getBytes());
        Files.write(b.toPath(), "two".getBytes());
        Files.write(c.toPath(), "one".getBytes());
        // a and c hold the same bytes under different names, so equal checksums show that the name
        // does not enter the sum.
        assertNotEquals(WF.checksum(a), WF.checksum(b));
        assertEquals(WF.checksum(a), WF.checksum(c));
    }

    // no key is set, so a project cannot be made: the jobs that need one stop here
    @Test
    public void unregisteredProjectStopsAtTheRegistrationCheck()
    {
        // The constructor itself runs the registration check, which is why Gui.project avoids
        // calling it.
        assertThrows(RuntimeException.class, () -> new Project(new WobModel()));
    }
}
