/*
 * Builds plugin state held in static fields. The constructor loads each plugin's FastAccessData,
 * merges plugin help into one master HelpSet, then creates the sorted WobAction array. This order
 * matters because help merging and action creation look up names and groups through
 * fastAccessData, and the static accessors need the constructor to have run. Plugin IDs come from
 * listing a directory and parsing each entry name after its first three characters. It also
 * installs zip packs, caches icons at three sizes, resolves dependencies recursively and hides any
 * previous help window before showing a new one.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class WobHandler
{
	/**
	 * Keyed by a decoded prefix followed by the plugin ID, so each icon size has its own entry.
	 */
	private static Hashtable imageCache = new Hashtable();
	public static HelpSet helpSet = null; 
	public static HelpBroker helpBroker;
	private static Window helpWindow;
	private static WobAction[] wobActions; 
	/**
	 * Maps an Integer plugin ID to the object deserialized from that plugin's data file.
	 */
	private static Hashtable fastAccessData;
	/**
	 * IDs already visited by getPluginDependencies; it stays null until resetPredefDeps runs.
	 */
	private static HashSet predefinedDeps;
	
	public WobHandler()
	{
		loadFastAccessData();
		generateWobHelp();
		createActions();
	}

	/**
	 * Each entry whose name parses to a number after three characters is read and stored under
	 * that number; a five-character name ending in 12 gives ID 12. An entry that fails to parse or
	 * read is logged and skipped, so the other plugins still load.
	 */
	private void loadFastAccessData()
	{
		fastAccessData = new Hashtable();

		File file = new File(decodeString("") + File.separator);
		String[] wobIDs = file.list();
		Object data;
		int id;
		ObjectInputStream stream;
		
		for (int i = 0; i < wobIDs.length; i++)
		{
			try {
				id = Integer.parseInt(wobIDs[i].substring(3));
				stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(new File(decodeString("") + File.separator + decodeString("") + id + File.separator + decodeString("")))));
				data = stream.readObject();
				fastAccessData.put(new Integer(id), data);
				stream.close();
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
		}
	}

	/**
	 * Actions with a positive ID whose data marks them as scene operators take the given flag.
	 * Every other action, including the built-in one with ID -1, is enabled.
	 */
	public static void enableOperators(boolean enable)
	{
		int anID;
		FastAccessData data;

		for (int i = 0; i < getWobActions().length; i++)
		{
			anID = getWobActions()[i].getActionId();
			if (anID > 0)
			{
				data = getFastAccessData(anID);
				if (data.isSceneOperator())
				{
					getWobActions()[i].setEnabled(enable);
				}
				else
				{
					getWobActions()[i].setEnabled(true);
				}
			}
			else
			{
				getWobActions()[i].setEnabled(true);
			}
		}
	}

	public static void disableOperators()
	{
		for (int i = 0; i < getWobActions().length; i++)
		{
			getWobActions()[i].setEnabled(false);
		}
	}
	
	public static WobAction[] getWobActions()
	{
		return wobActions;
	}

	/**
	 * Linear search by action ID; returns null when no action matches.
	 */
	public static WobAction getWobAction(int id)
	{
		for (int i = 0; i < wobActions.length; i++)
		{
			if (wobActions[i].getActionId() == id)
			{
				return wobActions[i];
			}
		}
		return null;
	}

	/**
	 * With a null pack, the user picks a zip in a chooser that starts at Preferences.dirs slot 2;
	 * the chosen file's parent is stored back there, and cancelling returns. The class loader is
	 * reloaded once a pack has opened.
	 */
	public void installWobPlugin(File pluginPack)
	{
		if (pluginPack == null)
		{
			JFileChooser fc = new JFileChooser(FileSystemView.getFileSystemView().getHomeDirectory());
			if (Preferences.dirs.elementAt(2) != null)
			{
				File dir = (File) Preferences.dirs.elementAt(2);
				if (dir.exists())
				{
					fc.setCurrentDirectory(dir);
				}
			}

			MyFileFilter filter = new MyFileFilter(decodeString(""), decodeString(""));
			filter.setDescription(decodeString(""));
			fc.setFileFilter(filter);

			if (fc.showOpenDialog(WF.mainFrame) == JFileChooser.APPROVE_OPTION)
			{
				pluginPack = fc.getSelectedFile();
				Preferences.dirs.setElementAt(pluginPack.getParentFile(), 2);
			}
			else
			{
				return;
			}
		}

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(pluginPack);
		}
		catch (Exception e) {
			System.out.println(e);
			return;
		}

		// A pack without the marker entry is a bundle: it is unzipped into the plugin area and
		// each entry is installed as its own pack. An entry that is not a zip fails to open, is
		// logged and skipped.
		if (zipFile.getEntry(decodeString("")) == null)
		{
			ZipUtil.unzip(pluginPack, new File(decodeString("") + File.separator));
			ZipEntry entry;
			Enumeration entries = zipFile.entries();
			while(entries.hasMoreElements())
			{
				entry = (ZipEntry)entries.nextElement();
				installWobPlugin(new File(decodeString("") + File.separator + entry.getName()));
			}
		}
		else
		{
			// The marker entry's comment names the destination folder for this plugin.
			String destination = zipFile.getEntry(decodeString("")).getComment();

			File dir = new File(decodeString("") + File.separator + decodeString("") + destination + File.separator);
			// The folder is created and filled only if its canonical path lies inside the base
			// directory, so a comment such as ../x is only printed.
			if (isInsideDirectory(new File(decodeString("")), dir))
			{
				dir.mkdir();

				ZipUtil.unzip(pluginPack, dir);
			}
			else
			{
				System.out.println(dir);
			}
		}

		try {
			zipFile.close();
		}
		catch (Exception e) {
			System.out.println(e);
		}

		DirClassLoader.reload();
	}

	/**
	 * A separator is added to the base before the prefix test, so /base2 does not match /base and
	 * the base itself does not count as inside. An IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File file)
	{
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		}
		catch (IOException e) {
			return false;
		}
	}

	/**
	 * First adds a built-in action with ID -1, then one action per plugin folder. Each is keyed by
	 * its group, then its name, with extra text for matching names. A duplicate key replaces the
	 * earlier action, and a plugin whose data or icon fails is logged and skipped.
	 */
	public void createActions()
	{
		File f = new File(decodeString("") + File.separator);
		String[] wobIDs = f.list();
		String group, name, shortDesc;
		int intID;
		int i;
		TreeMap wobActionMap = new TreeMap();
		WobAction action;
		String index;

		name = decodeString("");
		group = decodeString("");
		shortDesc = decodeString("");

		index = group + name;
		try {
			action = new WobAction(this, name, group, shortDesc, new ImageIcon(decodeString("") + File.separator + decodeString("")), -1);
			wobActionMap.put(index, action);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}

		for (i = 0; i < wobIDs.length; i++)
		{	
			try {
				intID = Integer.parseInt(wobIDs[i].substring(3));
				name = getName(intID);
				group = getGroup(intID);
				shortDesc = getShortDesc(intID);

				ImageIcon icon = new ImageIcon(getLargeImage(intID));

				index = group;
				if (name.equalsIgnoreCase(decodeString("")))
				{
					index = index + decodeString("");
				}
				if (group.equalsIgnoreCase(decodeString(""))) 
				{
					index = "" + index;
				}
				if (group.equalsIgnoreCase(decodeString(""))) 
				{
					index = "" + index;
				}
				index = index + name;
				action = new WobAction(this, name, group, shortDesc, icon, intID);
				wobActionMap.put(index, action);
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
		}

		//add to wobactions
		wobActions = new WobAction[wobActionMap.size()];
		// tailMap from firstKey spans the whole map, so actions come out in ascending key order.
		Iterator wobActionMapIterator =  wobActionMap.tailMap(wobActionMap.firstKey()).values().iterator();
		for (int j = 0; j < wobActions.length; j++)
		{
			wobActions[j] = (WobAction) wobActionMapIterator.next();	
		}
	}

	/**
	 * Builds the help topic ID from the plugin ID and shows it in a dialog owned by parent;
	 * helpSet must already exist from generateWobHelp.
	 */
	public static void showModalWobHelp(int wobID, JDialog parent)
	{
		String wobName = decodeString("") + wobID + decodeString("");
		if (helpWindow != null)
		{
			helpWindow.setVisible(false);
		}
		
		HelpDialog frame = new HelpDialog(parent, decodeString(""));
		helpWindow = frame;
		JHelp jhelp = new JHelp(helpSet);
		jhelp.setCurrentID(wobName);
		frame.getContentPane().add(jhelp);
		WF.showDialog(frame);
	}
	
	/**
	 * Same as showModalWobHelp but uses a standalone frame with its own icon.
	 */
	public static void showWobHelp(int wobID)
	{
		String wobName = decodeString("") + wobID + decodeString("");
		if (helpWindow != null)
		{
			helpWindow.setVisible(false);
		}
		
		HelpFrame frame = new HelpFrame(decodeString(""));
		frame.setIconImage(new ImageIcon(decodeString("") + File.separator + decodeString("")).getImage());
		helpWindow = frame;
		JHelp jhelp = new JHelp(helpSet);
		jhelp.setCurrentID("" + wobName);
		frame.getContentPane().add(jhelp);
		WF.showDialog(frame);
	}

	/**
	 * Loads the master HelpSet through a class loader rooted at the help directory. Plugin
	 * HelpSets are then merged in ascending order of plugin name. Plugins with the same name
	 * overwrite each other in the TreeMap, so only the last listed ID for that name is merged.
	 */
	public void generateWobHelp()
	{

		try {
			URL[] cp = new URL[1];
			cp[0] = new File(decodeString("") + File.separator).toURL();
			URLClassLoader urlLoader = new URLClassLoader(cp);

			URL url = HelpSet.findHelpSet(urlLoader, decodeString(""));
			helpSet = new HelpSet(urlLoader, url);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		
		helpBroker = helpSet.createHelpBroker();

		File f = new File(decodeString("") + File.separator);

		TreeMap wobIDMap = new TreeMap();
		String[] wobIDs = f.list();
		int intID;
		int i;
		HelpSet hs;

		for (i = 0; i < wobIDs.length; i++)
		{	
			try {
				intID = Integer.parseInt(wobIDs[i].substring(3));
				wobIDMap.put(getName(intID), new Integer(intID));
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
		}
		if (wobIDMap.size() > 0)
		{
			Iterator wobIDIterator = wobIDMap.tailMap(wobIDMap.firstKey()).values().iterator();
			for (; wobIDIterator.hasNext();)
			{
				hs = getHelpSet((Integer) wobIDIterator.next());
				if (hs != null)
				{
					helpSet.add(hs);
				}
			}
		}

	}

	public static Action getHelpAction()
	{
		return new HelpAction();
	}

	/**
	 * Returns null when the plugin has no help folder or its HelpSet fails to load.
	 */
	public static HelpSet getHelpSet(int id)
	{
		URL url;
		try {
			File dir = new File(decodeString("") + File.separator + decodeString("") + id + File.separator, decodeString("") + File.separator);
			if (dir.exists())
			{
				URL[] cp = new URL[1];
				cp[0] = dir.toURL();
				URLClassLoader urlLoader = new URLClassLoader(cp);

				url = HelpSet.findHelpSet(urlLoader, decodeString(""));

				return new HelpSet(urlLoader, url);
			}
			else
			{
				return null;
			}
		}
		catch (Exception hsException) {
			System.out.println(hsException);
		}
		return null;
	}
	
	private File getPluginDirectory(int id)
	{
		return new File(decodeString("") + File.separator + decodeString("") + id + File.separator + decodeString(""));
	}

	public static void resetPredefDeps()
	{
		predefinedDeps = new HashSet();
	}

	/**
	 * Gathers a plugin's own dependencies plus, recursively, those of every ID in its port set. A
	 * visited ID returns an empty set, which ends cycles: if A uses B and B uses A, the second
	 * visit to A adds nothing. Any exception prints a trace and returns null.
	 */
	public static HashSet getPluginDependencies(int id)
	{
		try {
			HashSet deps = new HashSet();

			if (predefinedDeps.contains(new Integer(id)))
			{
				return deps;
			}

			predefinedDeps.add(new Integer(id));
			deps.addAll(getFastAccessData(id).getPluginDependencies());

			int[] portBundleWobIDs = getFastAccessData(id).getPortSet();

			for (int i = 0; i < portBundleWobIDs.length; i++)
			{
				deps.addAll(getPluginDependencies(portBundleWobIDs[i]));
			}

			return deps;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getShortDesc(int id)
	{
		return getFastAccessData(id).getShortDesc();
	}
	
	public static String getGroup(int id)
	{
		return getFastAccessData(id).getGroup();
	}
	
	/**
	 * Loads through the main frame's toolkit and blocks on a MediaTracker until loading ends, then
	 * caches. An interrupted wait is logged and the image is cached anyway.
	 */
	public static Image getLargeImage(int id)
	{
		String index = decodeString("") + id;

		if (imageCache.containsKey(index))
		{
			return (Image) imageCache.get(index);
		}
		
		Image img = WF.mainFrame.getToolkit().getImage(decodeString("") + File.separator + decodeString("") + id + File.separator + decodeString(""));
		MediaTracker mediaTracker = new MediaTracker(WF.mainFrame);
		mediaTracker.addImage(img, 0);

		try {
			mediaTracker.waitForID(0);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		
		imageCache.put(index, img);
		return img;
	}
	
	/**
	 * Scales the large image to 24x24 and waits for the scaled image before caching it under its
	 * own key.
	 */
	public static Image getMediumImage(int id)
	{
		String index = decodeString("") + id;
		Image img = null;

		if (imageCache.containsKey(index))
		{
			return (Image) imageCache.get(index);
		}
		else
		{
			img = getLargeImage(id);
			img = img.getScaledInstance(24, 24, Image.SCALE_SMOOTH);
		}
		
		MediaTracker mediaTracker = new MediaTracker(WF.mainFrame);
		mediaTracker.addImage(img, 0);

		try {
			mediaTracker.waitForID(0);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		
		imageCache.put(index, img);
		return img;
	}

	/**
	 * Same as getMediumImage but scales to 16x16.
	 */
	public static Image getSmallImage(int id)
	{
		String index = decodeString("") + id;
		Image img = null;
		
		if (imageCache.containsKey(index))
		{
			return (Image) imageCache.get(index);
		}
		else
		{
			img = getLargeImage(id);
			img = img.getScaledInstance(16, 16, Image.SCALE_SMOOTH);
		}
		
		MediaTracker mediaTracker = new MediaTracker(WF.mainFrame);
		mediaTracker.addImage(img, 0);

		try {
			mediaTracker.waitForID(0);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		
		imageCache.put(index, img);
		return img;	
	}
	
	/**
	 * Returns null for an ID that loadFastAccessData did not store.
	 */
	public static FastAccessData getFastAccessData(int id)
	{
		return (FastAccessData) fastAccessData.get(new Integer(id));
	}

	public static String getName(int id)
	{
		return getFastAccessData(id).getBirthName();
	}
    /**
     * Decodes path and name constants by XOR with a key that repeats every five characters.
     */
    private static String decodeString(String str){ char[] elemCipher = str.toCharArray(); for (int i = 0, n = elemCipher.length; i < n; i++){ int currentElem = i; elemCipher[currentElem] = (char) (elemCipher[currentElem] ^ (char) (i%5==0?74:i%5==1?62:i%5==2?57:i%5==3?83:19)); } return new String(elemCipher); }
}
