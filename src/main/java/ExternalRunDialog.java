/*
 * Starts a program through ProcessBuilder with its error stream merged into its output. A
 * background thread copies each printed line into a read-only text area and ends with the exit
 * code. run returns as soon as the process has started, and the dialog is either shown or only
 * sized.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Runs an exported wob as a program of its own and shows what it prints.
 */
public class ExternalRunDialog extends JDialog
{
    private final JTextArea output = new JTextArea();

    public ExternalRunDialog(JFrame owner)
    {
        super(owner, "Run");
        output.setEditable(false);
        getContentPane().add(new JScrollPane(output));
    }

    // runs the program with the arguments from firstArgument on, in a dialog of the given size
    public void run(String program, int width, int height, String[] arguments, int firstArgument, boolean show) throws IOException
    {
        ArrayList command = new ArrayList();
        command.add(program);
        // Arguments before firstArgument are skipped; for example, arguments {"-x", "a", "b"} with
        // firstArgument 1 run the program with a and b.
        for(int i = firstArgument; i < arguments.length; i++)
            command.add(arguments[i]);
        // start throws IOException if the program cannot be started, before the text area is
        // cleared.
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        output.setText("");
        new Thread()
        {
            public void run()
            {
                try
                {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    // Reading ends when the process closes its output; waitFor then gives the exit
                    // code.
                    for(String line; (line = reader.readLine()) != null;)
                        output.append(line + "\n");
                    output.append("[exit " + process.waitFor() + "]\n");
                }
                catch(Exception e)
                {
                    // Any failure while reading or waiting is written into the output instead of
                    // being thrown.
                    output.append(e + "\n");
                }
            }
        }.start();
        setSize(width, height);
        if(show)
            WF.showDialog(this);
    }
}
