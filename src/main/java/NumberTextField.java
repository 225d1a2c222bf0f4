import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NumberTextField extends JTextField
    implements Serializable
{
    static final long serialVersionUID = -5020867453621882696L;
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_INTEGER = 1;
    private int type;
    private double min;
    private double max;
    private JComponent ownerComponent;

    private void initNTF()
    {
        ownerComponent = this;
        setType(TYPE_DOUBLE);
    }

    public boolean check()
    {
        String s = getText().trim();
        if(type == TYPE_DOUBLE)
        {
            if(s.equals(""))
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min + decode("") + max, decode(""), JOptionPane.ERROR_MESSAGE);
                requestFocus();
                return false;
            }
            try
            {
                double d = Double.parseDouble(s);
                if(d > max)
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(ownerComponent, getName() + decode("") + max, decode(""), JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                    return false;
                }
                if(d < min)
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min, decode(""), JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                    return false;
                }
            }
            catch(Exception ex)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode(""), decode(""), JOptionPane.ERROR_MESSAGE);
                requestFocus();
                return false;
            }
            return true;
        }
        if(s.equals(""))
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min + decode("") + max, decode(""), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            return false;
        }
        try
        {
            int i = Integer.parseInt(s);
            if(i > max)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + (int)max, decode(""), JOptionPane.ERROR_MESSAGE);
                requestFocus();
                return false;
            }
            if(i < min)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + (int)min, decode(""), JOptionPane.ERROR_MESSAGE);
                requestFocus();
                return false;
            }
        }
        catch(Exception ex)
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(ownerComponent,getName() + decode(""), decode(""), JOptionPane.ERROR_MESSAGE);
            requestFocus();
            return false;
        }
        return true;
    }

    public String getName()
    {
        if(super.getName() == null)
            return decode("");
        else
            return super.getName();
    }

    public NumberTextField()
    {
        initNTF();
    }

    public int getInteger()
    {
        try
        {
            return Integer.parseInt(getText().trim());
        }
        catch(Exception ex)
        {
            if(0 >= min && 0 <= max)
                return 0;
            else
                return (int)min;
        }
    }

    public double getDouble()
    {
        try
        {
            return Double.parseDouble(getText().trim());
        }
        catch(Exception ex)
        {
            if(0 >= min && 0 <= max)
                return 0.0D;
            else
                return min;
        }
    }

    public NumberTextField(String s)
    {
        super(s);
        initNTF();
    }

    public NumberTextField(int i)
    {
        super(i);
        initNTF();
    }

    public NumberTextField(String s, int i)
    {
        super(s, i);
        initNTF();
    }

    public void setType(int i)
    {
        type = i;
        if(i == TYPE_DOUBLE)
        {
            min = -Double.MAX_VALUE;
            max = Double.MAX_VALUE;
        }
        else
        {
            min = Integer.MIN_VALUE;
            max = Integer.MAX_VALUE;
        }
    }

    public void setMin(double d)
    {
        min = d;
    }

    public void setMax(double d)
    {
        max = d;
    }

    // XOR-masks each character with a repeating five-value key.
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int i = chars.length;
        for(int j = 0; j < i; j++)
        {
            int k = j;
            char c = chars[k];
            int key;
            switch(j % 5)
            {
            case 0:
                key = 98;
                break;

            case 1:
                key = 33;
                break;

            case 2:
                key = 116;
                break;

            case 3:
                key = 112;
                break;

            default:
                key = 123;
                break;
            }
            chars[k] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
