/*
 * Test helpers that start the application's main window, search a container's components for a
 * type or for a button by its text, poll the open windows until one of a type is showing, and run
 * work on a background thread or on the event dispatch thread. They also build a Project linked to
 * a root wob.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import sun.reflect.ReflectionFactory;

/** Starts the program once for the tests and finds and drives its windows. */
class Gui
{
    /**
     * Synchronized so that two callers cannot both pass the null check at once and call main
     * twice.
     */
    static synchronized void start()
    {
        if(WF.mainFrame == null)
            WF.main(new String[0]);
    }

    /**
     * Depth-first: each child is tested, then searched in turn, so a matching container is listed
     * before the matches inside it. An empty container gives an empty list.
     */
    static <T> List<T> find(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for(Component child : c.getComponents())
        {
            if(type.isInstance(child))
                found.add(type.cast(child));
            if(child instanceof Container)
                found.addAll(find((Container) child, type));
        }
        return found;
    }

    /**
     * Returns the first match in find's depth-first order; a null text throws on equals.
     */
    static AbstractButton button(Container c, String text)
    {
        for(AbstractButton b : find(c, AbstractButton.class))
            if(text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    // waits for a shown window of the type and returns it
    static <T extends Window> T waitFor(Class<T> type) throws InterruptedException
    {
        // 200 tries 50 ms apart give a window about ten seconds to show before the test fails.
        for(int i = 0; i < 200; i++)
        {
            for(Window w : Window.getWindows())
                if(type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }

    static Thread inBackground(Runnable r)
    {
        Thread t = new Thread(r);
        t.start();
        return t;
    }

    // a project behind the registration check: allocated without its constructor, so no key is made
    static Project project(WobModel root) throws Exception
    {
        // The serialization constructor runs only Object's no-argument constructor, so none of
        // Project's own constructor code runs and its fields start at their defaults.
        Constructor<?> c = ReflectionFactory.getReflectionFactory().newConstructorForSerialization(Project.class, Object.class.getConstructor());
        Project p = (Project) c.newInstance();
        // Both links are set, project to root and root to project, so code going either way finds
        // the other.
        p.rootWobModel = root;
        root.setProject(p);
        return p;
    }

    static void onEdt(Runnable r) throws Exception
    {
        // Blocks until r has run on the event dispatch thread; calling this from that thread
        // itself throws an Error.
        SwingUtilities.invokeAndWait(r);
    }
}
