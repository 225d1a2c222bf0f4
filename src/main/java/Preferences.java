import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Preferences {

    private static File prefsFile;
    private static boolean firstRun = false;
    private static String lookAndFeelName;
    private static boolean askOnExit;
    private static boolean showSplash;
    private static File viewerFile;
    private static Rectangle windowBounds;
    public static Vector dirs;

    /*=================================================================================================================*/

    public static void loadPreferences() {
        PrefsDialog pd = new PrefsDialog();
        WF.showDialog( pd );
        if ( !pd.isCancelled() ) {
            lookAndFeelName = pd.getLookAndFeelName();
            askOnExit = pd.isAskOnExit();
            showSplash = pd.isShowSplash();
            viewerFile = pd.getViewerFile();
            applyLookAndFeel( lookAndFeelName );
        }

    }

    /**
     * Opens the url with the configured viewer, asking the user for a viewer first if none is set.
     */
    public static void openUrl( URL url ) {
        if ( viewerFile == null ) {
            JOptionPane.showMessageDialog( WF.mainFrame,
                    decode( "" ), decode( "" ),
                    JOptionPane.INFORMATION_MESSAGE );
            loadPreferences();
            if ( viewerFile == null ) {
                JOptionPane.showMessageDialog( WF.mainFrame, decode( "" ), decode( "" ),
                        JOptionPane.INFORMATION_MESSAGE );
                return;
            }
        }
        try {
            Runtime.getRuntime().exec( new String[] { viewerFile.getAbsolutePath(), url.toExternalForm() } );
        } catch ( Exception e ) {
            JOptionPane.showMessageDialog( WF.mainFrame, e, decode( "" ), JOptionPane.ERROR_MESSAGE );
        }

    }

    public static boolean getShowSplash() {
        return showSplash;
    }

    public static File getViewerFile() {
        return viewerFile;
    }

    public static Rectangle getWindowBounds() {
        return windowBounds;
    }

    public static String getLookAndFeelName() {
        return lookAndFeelName;
    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean getAskOnExit() {
        return askOnExit;
    }

    public Preferences() {
        prefsFile = new File( decode( "" ) );
        askOnExit = true;
        showSplash = true;

        if ( prefsFile.exists() ) {
            try ( ObjectInputStream is = new ObjectInputStream( new BufferedInputStream( new FileInputStream( prefsFile ) ) ) ) {
                lookAndFeelName = is.readUTF();
                askOnExit = is.readBoolean();
                showSplash = is.readBoolean();
                viewerFile = ( File )is.readObject();
                dirs = ( Vector )is.readObject();
                windowBounds = ( Rectangle )is.readObject();
            } catch ( Exception e ) {
                System.out.println( e );
            }
        } else {
            // centered window, 100 pixels smaller than the screen in each direction
            int width = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
            int height = Toolkit.getDefaultToolkit().getScreenSize().height - 100;
            int x = ( Toolkit.getDefaultToolkit().getScreenSize().width - width ) / 2;
            int y = ( Toolkit.getDefaultToolkit().getScreenSize().height - height ) / 2;
            windowBounds = new Rectangle( x, y, width, height );
            // the display name of the cross-platform look and feel, as applyLookAndFeel and the dialog take it
            for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels() )
                if ( info.getClassName().equals( UIManager.getCrossPlatformLookAndFeelClassName() ) ) lookAndFeelName = info.getName();

            showSplash = false;
            askOnExit = true;
            dirs = new Vector<File>();
            dirs.setSize( 20 );

            firstRun = true;
        }
        applyLookAndFeel( lookAndFeelName );
    }

    /*=================================================================================================================*/

    private static void applyLookAndFeel( String lookAndFeelName ) {
        javax.swing.plaf.metal.MetalLookAndFeel.setCurrentTheme( new AppTheme() );
        UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        String laf = "";
        for ( int i = 0; i < lookAndFeels.length; i++ )
            if ( lookAndFeels[i].getName().equals( lookAndFeelName ) ) laf = lookAndFeels[i].getClassName();
        if ( laf.length() > 0 ) {
            try {
                UIManager.setLookAndFeel( laf );
                SwingUtilities.updateComponentTreeUI( WF.mainFrame );
                WF.mainFrame.invalidate();
                WF.mainFrame.validate();
                WF.mainFrame.repaint();
            } catch ( Exception e ) {
                System.out.println( e );
            }
        }

    }

    public static void savePreferences() {
        try ( ObjectOutputStream os = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( prefsFile ) ) ) ) {
            os.writeUTF( lookAndFeelName );
            os.writeBoolean( Preferences.getAskOnExit() );
            os.writeBoolean( Preferences.getShowSplash() );
            os.writeObject( Preferences.getViewerFile() );
            os.writeObject( Preferences.dirs );
            os.writeObject( WF.mainFrame.getBounds() );
            os.flush();
        } catch ( Exception e ) {
            System.out.println( e );
        }

    }

    /**
     * Decodes an encoded string constant.
     */
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = ( char )( chars[i] ^ key );
        }
        return new String( chars );
    }

}
